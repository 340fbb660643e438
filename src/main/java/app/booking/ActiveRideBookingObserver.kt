package app.booking

/**
 * Slice of the app component for the booking of the active ride. No member of it is read yet:
 * MainComponent extends it so that the one component stands for it.
 */
interface ActiveRideBookingObserver
