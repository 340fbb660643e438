package app.payment10;

/**
 * Contract for items that report a string id and an integer count.
 */
public interface IdentifiedItem {
    int getCount();

    String getId();
}
