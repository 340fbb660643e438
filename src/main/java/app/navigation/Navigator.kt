package app.navigation

/**
 * What app.di3.MainComponent.navigator() hands out; the component gives one instance to every caller.
 */
interface Navigator
