package app.payment2;

import kotlinx.coroutines.flow.Flow;

public interface PaymentRequestType {
   /**
    * Takes no arguments; each invoke returns a Flow produced by the implementation.
    */
   public Flow invoke();
}
