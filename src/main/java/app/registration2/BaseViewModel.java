package app.registration2;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import kotlinx.coroutines.flow.Flow;
import app.base.viewmodel.ScreenBase;
import app.destination.Destination;
import java.util.Optional;
import text.ref.ErrorMessage;

/**
 * Subclasses supply the form's state, its errors and where it leads, and take its start, edits and submit.
 */
public abstract class BaseViewModel extends ScreenBase {
    public abstract Observable<ErrorMessage> getErrorEvents();
    public abstract Single<Optional<Destination>> getNavigationEvents();
    public abstract Flow<RegistrationState> getState();
    public abstract void loadRegistration();
    public abstract void onContinueClicked();
    public abstract void onFieldChanged(FieldChange change);
}
