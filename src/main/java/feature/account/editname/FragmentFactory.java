package feature.account.editname;

public abstract class FragmentFactory {
    /**
     * Each call returns a new, unconfigured fragment instance.
     */
    public static final androidx.fragment.app.q_2 createFragment() {
        return new EditNameFragment();
    }
}
