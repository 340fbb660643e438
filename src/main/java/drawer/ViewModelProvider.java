/*
 * Supplies the navigation drawer view model; AppComponent.Builder.build returns its
 * implementation.
 */
package drawer;

public interface ViewModelProvider {
    NavigationDrawerViewModel getMainViewModel();
}
