package location2

/**
 * The ride-creation map's service areas as CompositeMapDelegate joins them: the areas of the current
 * step and the passenger's area, what PassengerAreaProvider gives as an AreaFlowSource.
 */
typealias ServiceAreaDelegate = AreaFlowSource
