package app.statuspage;

import data.ItemStream;

/**
 * Supplies the stream of items for the status page.
 */
public interface ItemProvider {
    ItemStream getItems();
}
