package location2;

/**
 * Anything that can be dismissed.
 */
public interface Refreshable {
    void dismiss();
}
