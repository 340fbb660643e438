/*
 * Creates a new EditNameFragment each time createFragment is called.
 */
package feature.account.editname;

public abstract class FragmentFactory {
    public static final androidx.fragment.app.Fragment createFragment() {
        return new EditNameFragment();
    }
}
