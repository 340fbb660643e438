package location2

/** What cancels a ride still in creation on the ride-creation screen: [RideCreationFeature] (a CancelRide action). */
interface RideCreationCancellation
