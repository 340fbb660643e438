package calrivik;

/**
 * Dependency graph entry point that yields the screen's view model.
 */
public interface ScreenComponent {
    ScreenViewModel getViewModel();
}
