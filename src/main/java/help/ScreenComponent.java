/*
 * Component interface whose single method hands out a ScreenViewModel.
 */
package help;

public interface ScreenComponent {
    ScreenViewModel getViewModel();
}
