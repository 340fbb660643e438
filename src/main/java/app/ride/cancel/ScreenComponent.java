/*
 * Exposes one method that yields a ScreenViewModel; the implementation is built by
 * DaggerScreenComponent's builder.
 */
package app.ride.cancel;

public interface ScreenComponent {
    ScreenViewModel viewModel();
}
