package calrivik;

/**
 * Dependency graph entry point that yields the screen's view model.
 */
public interface ScreenComponent {
    ScreenViewModel getViewModel();

    /** The same view model, under the name CalriVikViewModelFactory reads. */
    default ScreenViewModel viewModel() {
        return getViewModel();
    }
}
