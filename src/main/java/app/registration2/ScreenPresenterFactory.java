package app.registration2;

import app.format.DateFormatter;
import java.util.Locale;
import selvatec.form.ApiLookup;
import selvatec.form.SelvaTecSubmitAction;

/**
 * Builds a FormPresenter from one RedirectTarget given per call plus four values fetched from the
 * stored objects.
 */
public final class ScreenPresenterFactory {
    private final Jh.a_2 apiLookupProvider;
    private final Jh.a_2 selvaTecSubmitActionProvider;
    private final Jh.a_2 dateFormatterProvider;
    private final Jh.a_2 localeProvider;

    /**
     * All four parameters share the type Jh.a_2, so swapping two compiles silently and only fails
     * at the casts in get().
     */
    public ScreenPresenterFactory(Jh.a_2 apiLookupProvider, Jh.a_2 selvaTecSubmitActionProvider, Jh.a_2 dateFormatterProvider, Jh.a_2 localeProvider) {
        this.apiLookupProvider = apiLookupProvider;
        this.selvaTecSubmitActionProvider = selvaTecSubmitActionProvider;
        this.dateFormatterProvider = dateFormatterProvider;
        this.localeProvider = localeProvider;
    }

    public static ScreenPresenterFactory create(Jh.a_2 apiLookupFactory, Jh.a_2 selvaTecSubmitActionFactory, Jh.a_2 dateFormatterFactory, Jh.a_2 localeFactory) {
        return new ScreenPresenterFactory(apiLookupFactory, selvaTecSubmitActionFactory, dateFormatterFactory, localeFactory);
    }

    /**
     * Argument order must match the FormPresenter constructor exactly.
     */
    public static FormPresenter createPresenter(RedirectTarget redirectTarget, ApiLookup apiLookup, SelvaTecSubmitAction selvaTecSubmitAction, DateFormatter dateFormatter, Locale locale) {
        return new FormPresenter(redirectTarget, apiLookup, selvaTecSubmitAction, dateFormatter, locale);
    }

    /**
     * Calls get() on each stored object on every call. A value of the wrong type throws
     * ClassCastException here.
     */
    public FormPresenter get(RedirectTarget redirectTarget) {
        return createPresenter(redirectTarget, (ApiLookup) this.apiLookupProvider.get(), (SelvaTecSubmitAction) this.selvaTecSubmitActionProvider.get(), (DateFormatter) this.dateFormatterProvider.get(), (Locale) this.localeProvider.get());
    }
}
