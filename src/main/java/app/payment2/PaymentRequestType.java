package app.payment2;

import Uh.g_2;

public interface PaymentRequestType {
   /**
    * Takes no arguments; each invoke returns a g_2 produced by the implementation.
    */
   public g_2 invoke();
}
