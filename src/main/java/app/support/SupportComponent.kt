package app.support

/**
 * The support part of the app's component. Its screens (the support e-mail screen) take their
 * address as an argument, so it holds no members of its own yet.
 */
interface SupportComponent
