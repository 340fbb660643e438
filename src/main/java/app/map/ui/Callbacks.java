/*
 * Listener contract with show, hide and reset hooks; DefaultCallbacks offers static no-op show and
 * hide helpers that take a Callbacks.
 */
package app.map.ui;

public interface Callbacks {

    public abstract class DefaultCallbacks {
        public static void applyShow(Callbacks callbacks) {
        }

        public static void applyHide(Callbacks callbacks) {
        }
    }

    void onHide();

    void onReset();

    void onShow();
}
