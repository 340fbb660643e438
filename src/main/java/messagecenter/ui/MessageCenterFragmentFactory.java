/*
 * Returns a new MessageCenterFragment on every createFragment call, typed as a plain Fragment.
 */
package messagecenter.ui;

public abstract class MessageCenterFragmentFactory {
    public static final androidx.fragment.app.Fragment createFragment() {
        return new MessageCenterFragment();
    }
}
