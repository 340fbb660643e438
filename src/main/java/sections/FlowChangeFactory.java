/*
 * A Dagger factory for BookingSheetRouter: the constructor and create() store ten raw providers.
 * Each get() pulls one value from every provider, casts it to the type newInstance expects, and
 * passes all ten to the router's constructor in one fixed order. The knot comes first, then one
 * sheet content per step. Nothing is cached, so each get() builds a new router.
 */
package sections;

import app.offers.bottomsheet.MapContentModel;
import app.offers.bottomsheet.LocationSelectionState;
import app.offers.bottomsheet.PanelContentModel;
import app.offers.bottomsheet.BookingOptionsContentModel;
import app.offers.bottomsheet.StationPickerContentModel;
import app.offers.bottomsheet.ConfirmRideBottomSheetContent;
import app.offers.bottomsheet.ProductContentModel;
import app.offers.bottomsheet.BookingContentModel;
import de.halfbit.knot3.CompositeKnot;
import location2.BookingSheetRouter;

/**
 * Provider for BookingSheetRouter, which picks the bottom sheet of each ride-creation step. The sheets go by the
 * classes their factories build; the router names them by the aliases of app/offers/bottomsheet.
 */
public final class FlowChangeFactory implements dagger.internal.Factory {
    /**
     * The field order matches the parameter order of the constructor, create() and newInstance,
     * and the order of the casts in get(); change all of them together when adding or removing a
     * sheet.
     */
    private final javax.inject.Provider knotProvider;
    /**
     * Cast to ProductContentModel in get() and passed second, after the knot.
     */
    private final javax.inject.Provider productSelectionContentProvider;
    /**
     * Its value is cast to MapContentModel in get() and passed third.
     */
    private final javax.inject.Provider timeSelectionContentProvider;
    /**
     * Cast to ConfirmRideBottomSheetContent in get() and passed fourth.
     */
    private final javax.inject.Provider prebookingTimeContentProvider;
    /**
     * This and the next provider both yield LocationSelectionState, so swapping them would still
     * compile; origin must stay fifth and destination sixth.
     */
    private final javax.inject.Provider originSelectionBottomSheetContentProvider;
    private final javax.inject.Provider destinationSelectionBottomSheetContentProvider;
    private final javax.inject.Provider fixedStationBottomSheetContentProvider;
    private final javax.inject.Provider optionsBottomSheetContentProvider;
    /**
     * Cast to PanelContentModel in get() and passed ninth.
     */
    private final javax.inject.Provider offersBottomSheetContentProvider;
    /**
     * The last argument, cast to BookingContentModel.
     */
    private final javax.inject.Provider bookingBottomSheetContentProvider;

    /**
     * Only stores the providers; no value is fetched until get().
     */
    public FlowChangeFactory(javax.inject.Provider knotProvider, javax.inject.Provider productSelectionContentProvider, javax.inject.Provider timeSelectionContentProvider, javax.inject.Provider prebookingTimeContentProvider, javax.inject.Provider originSelectionBottomSheetContentProvider, javax.inject.Provider destinationSelectionBottomSheetContentProvider, javax.inject.Provider fixedStationBottomSheetContentProvider, javax.inject.Provider optionsBottomSheetContentProvider, javax.inject.Provider offersBottomSheetContentProvider, javax.inject.Provider bookingBottomSheetContentProvider) {
        this.knotProvider = knotProvider;
        this.productSelectionContentProvider = productSelectionContentProvider;
        this.timeSelectionContentProvider = timeSelectionContentProvider;
        this.prebookingTimeContentProvider = prebookingTimeContentProvider;
        this.originSelectionBottomSheetContentProvider = originSelectionBottomSheetContentProvider;
        this.destinationSelectionBottomSheetContentProvider = destinationSelectionBottomSheetContentProvider;
        this.fixedStationBottomSheetContentProvider = fixedStationBottomSheetContentProvider;
        this.optionsBottomSheetContentProvider = optionsBottomSheetContentProvider;
        this.offersBottomSheetContentProvider = offersBottomSheetContentProvider;
        this.bookingBottomSheetContentProvider = bookingBottomSheetContentProvider;
    }

    /**
     * Takes the same ten providers in the same order as the constructor.
     */
    public static FlowChangeFactory create(javax.inject.Provider knotProvider, javax.inject.Provider productSelectionContentProvider, javax.inject.Provider timeSelectionContentProvider, javax.inject.Provider prebookingTimeContentProvider, javax.inject.Provider originSelectionBottomSheetContentProvider, javax.inject.Provider destinationSelectionBottomSheetContentProvider, javax.inject.Provider fixedStationBottomSheetContentProvider, javax.inject.Provider optionsBottomSheetContentProvider, javax.inject.Provider offersBottomSheetContentProvider, javax.inject.Provider bookingBottomSheetContentProvider) {
        return new FlowChangeFactory(knotProvider, productSelectionContentProvider, timeSelectionContentProvider, prebookingTimeContentProvider, originSelectionBottomSheetContentProvider, destinationSelectionBottomSheetContentProvider, fixedStationBottomSheetContentProvider, optionsBottomSheetContentProvider, offersBottomSheetContentProvider, bookingBottomSheetContentProvider);
    }

    /**
     * Hands its arguments to the router unchanged and in order, so the same-typed origin and
     * destination contents keep their positions.
     */
    public static BookingSheetRouter newInstance(CompositeKnot knot, ProductContentModel productSelectionContent, MapContentModel timeSelectionContent, ConfirmRideBottomSheetContent prebookingTimeContent, LocationSelectionState originSelectionBottomSheetContent, LocationSelectionState destinationSelectionBottomSheetContent, StationPickerContentModel fixedStationBottomSheetContent, BookingOptionsContentModel optionsBottomSheetContent, PanelContentModel offersBottomSheetContent, BookingContentModel bookingBottomSheetContent) {
        return new BookingSheetRouter(knot, productSelectionContent, timeSelectionContent, prebookingTimeContent, originSelectionBottomSheetContent, destinationSelectionBottomSheetContent, fixedStationBottomSheetContent, optionsBottomSheetContent, offersBottomSheetContent, bookingBottomSheetContent);
    }

    @Override
    public BookingSheetRouter get() {
        // Fetches from every provider in field order on each call; a provider that yields an
        // object of another type throws ClassCastException at its cast.
        return newInstance((CompositeKnot) this.knotProvider.get(), (ProductContentModel) this.productSelectionContentProvider.get(), (MapContentModel) this.timeSelectionContentProvider.get(), (ConfirmRideBottomSheetContent) this.prebookingTimeContentProvider.get(), (LocationSelectionState) this.originSelectionBottomSheetContentProvider.get(), (LocationSelectionState) this.destinationSelectionBottomSheetContentProvider.get(), (StationPickerContentModel) this.fixedStationBottomSheetContentProvider.get(), (BookingOptionsContentModel) this.optionsBottomSheetContentProvider.get(), (PanelContentModel) this.offersBottomSheetContentProvider.get(), (BookingContentModel) this.bookingBottomSheetContentProvider.get());
    }
}
