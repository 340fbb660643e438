/*
 * Screen contract with a refresh action plus observable title and item streams.
 */
package location2;

import io.reactivex.rxjava3.core.Observable;

public interface ListScreen {
    void refresh();

    Observable getTitleFlow();

    Observable getItemsFlow();
}
