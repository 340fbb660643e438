package calrivik;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

public abstract class FragmentUtil {
    /**
     * Returns a CalriVikFragment, with the ride id argument set before it is
     * shown.
     */
    public static final Fragment createDialog(String str) {
        CalriVikFragment calriVikFragment = new CalriVikFragment();
        calriVikFragment.setRideIdArg(str);
        return calriVikFragment;
    }
}
