package app.rides

import app.payment10.RideFilterType

/** What the rides component (RidesComponentFactory) reads of its caller: the filter of the list (BookingListModule). */
interface AppComponent {
    fun getRideFilterType(): RideFilterType
}
