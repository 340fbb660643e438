package app.registration2;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import kotlinx.coroutines.flow.Flow;
import app.base.viewmodel.ScreenBase;

/**
 * Subclasses supply the three sources and handle start, stop and presenting a profile.
 */
public abstract class BaseViewModel extends ScreenBase {
    public abstract Observable getAddressSource();
    public abstract Single getPaymentSource();
    public abstract Flow getFlowSource();
    public abstract void onStart();
    public abstract void onStop();
    public abstract void present(SignUpProfile profile);
}
