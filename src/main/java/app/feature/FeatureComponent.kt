package app.feature

/**
 * A slice of the app's component (app.di3.MainComponent extends it); it adds no member of its own.
 */
interface FeatureComponent
