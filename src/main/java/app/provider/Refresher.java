/*
 * Single action that triggers a refresh and returns nothing.
 */
package app.provider;

public interface Refresher {
    void refresh();
}
