package app.registration2;

import gh.o_2;
import gh.u_2;
import Uh.g_2;
import app.base.viewmodel.ScreenBase;

/**
 * Subclasses supply the three sources and handle start, stop and presenting a profile.
 */
public abstract class BaseViewModel extends ScreenBase {
    public abstract o_2 getAddressSource();
    public abstract u_2 getPaymentSource();
    public abstract g_2 getFlowSource();
    public abstract void onStart();
    public abstract void onStop();
    public abstract void present(SignUpProfile profile);
}
