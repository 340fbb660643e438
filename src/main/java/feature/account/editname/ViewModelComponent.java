/*
 * Declares a single method that supplies a ScreenViewModel instance.
 */
package feature.account.editname;

public interface ViewModelComponent {
    ScreenViewModel viewModel();
}
