/*
 * Builds FormPresenter instances: the caller supplies a RedirectTarget on each get, while the
 * ApiLookup, SelvaTecSubmitAction, DateFormatter and Locale come from four providers fixed at
 * construction. get queries each provider anew, casts the results, and passes all five values to
 * createPresenter, which constructs a new FormPresenter every time. The class implements no
 * factory interface, so callers invoke get(RedirectTarget) directly.
 */
package app.registration2;

import app.format.DateFormatter;
import java.util.Locale;
import selvatec.form.ApiLookup;
import selvatec.form.SelvaTecSubmitAction;

public final class ScreenPresenterFactory {
    private final javax.inject.Provider apiLookupProvider;
    private final javax.inject.Provider selvaTecSubmitActionProvider;
    private final javax.inject.Provider dateFormatterProvider;
    private final javax.inject.Provider localeProvider;

    /**
     * All four parameters share the type javax.inject.Provider, so swapping two compiles silently and only fails
     * at the casts in get().
     */
    public ScreenPresenterFactory(javax.inject.Provider apiLookupProvider, javax.inject.Provider selvaTecSubmitActionProvider, javax.inject.Provider dateFormatterProvider, javax.inject.Provider localeProvider) {
        this.apiLookupProvider = apiLookupProvider;
        this.selvaTecSubmitActionProvider = selvaTecSubmitActionProvider;
        this.dateFormatterProvider = dateFormatterProvider;
        this.localeProvider = localeProvider;
    }

    public static ScreenPresenterFactory create(javax.inject.Provider apiLookupFactory, javax.inject.Provider selvaTecSubmitActionFactory, javax.inject.Provider dateFormatterFactory, javax.inject.Provider localeFactory) {
        return new ScreenPresenterFactory(apiLookupFactory, selvaTecSubmitActionFactory, dateFormatterFactory, localeFactory);
    }

    public static FormPresenter createPresenter(RedirectTarget redirectTarget, ApiLookup apiLookup, SelvaTecSubmitAction selvaTecSubmitAction, DateFormatter dateFormatter, Locale locale) {
        // Argument order matches the FormPresenter constructor; get must pass its values in this
        // same order.
        return new FormPresenter(redirectTarget, apiLookup, selvaTecSubmitAction, dateFormatter, locale);
    }

    public FormPresenter get(RedirectTarget redirectTarget) {
        // Values are read at call time, so whatever the locale provider returns now is used, not a
        // value captured when this factory was built.
        return createPresenter(redirectTarget, (ApiLookup) this.apiLookupProvider.get(), (SelvaTecSubmitAction) this.selvaTecSubmitActionProvider.get(), (DateFormatter) this.dateFormatterProvider.get(), (Locale) this.localeProvider.get());
    }
}
