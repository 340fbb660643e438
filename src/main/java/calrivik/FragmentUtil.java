package calrivik;

import androidx.fragment.app.DialogFragment;

public abstract class FragmentUtil {
    /**
     * Returns a CalriVikFragment as a DialogFragment, with the ride id argument set before it is
     * shown.
     */
    public static final DialogFragment createDialog(String str) {
        CalriVikFragment calriVikFragment = new CalriVikFragment();
        calriVikFragment.setRideIdArg(str);
        return calriVikFragment;
    }
}
