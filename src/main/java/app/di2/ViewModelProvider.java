/*
 * Component interface that hands out a BaseViewModel on request.
 */
package app.di2;

public interface ViewModelProvider {
    BaseViewModel getViewModel();
}
