/*
 * Single-method component contract through which callers obtain a MainViewModel.
 */
package app.di.main;

public interface MainComponent {

  MainViewModel getViewModel();

}
