package services

/** The services slice of the app's component, under the name that ServiceLookup hands out. */
typealias AppComponent = ServiceProvider
