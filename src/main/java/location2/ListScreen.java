package location2;

import gh.o_2;

/**
 * A list screen that can be refreshed and exposes title and item streams.
 */
public interface ListScreen {
    void refresh();

    o_2 getTitleFlow();

    o_2 getItemsFlow();
}
