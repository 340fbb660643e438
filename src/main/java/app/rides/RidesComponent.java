/*
 * A component contract with one accessor that yields the rides view model.
 */
package app.rides;

public interface RidesComponent {

    RidesViewModel getViewModel();

}
