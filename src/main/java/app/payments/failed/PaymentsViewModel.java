package app.payments.failed;

import androidx.lifecycle.g0_2;

import coroutines.CoroutineScope;

/**
 * Abstract so callers depend on this type, not on the concrete failed payments model.
 */
public abstract class PaymentsViewModel extends g0_2 {

    public abstract CoroutineScope getStateFlow();

}
