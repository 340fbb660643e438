package pool;

/**
 * Receives one chunk (a sub-list) at a time from app.events.BatchUtils.
 */
public interface BatchAction {
    void accept(Object chunk);
}
