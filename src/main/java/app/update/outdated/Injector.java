/*
 * Single-method entry point that yields an AppVersionOutdatedViewModel.
 */
package app.update.outdated;

interface Injector {
    AppVersionOutdatedViewModel create();
}
