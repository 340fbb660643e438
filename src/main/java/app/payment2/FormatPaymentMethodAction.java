/*
 * Declares how a payment method is rendered into an ErrorMessage in one of two display modes. A
 * static helper supplies the default mode when none is given.
 */
package app.payment2;

import app.payment4.PaymentMethod;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import text.ref.ErrorMessage;

public interface FormatPaymentMethodAction {
   public ErrorMessage render(PaymentMethod paymentMethod, DisplayMode displayMode);

   public abstract class Defaults {
      public static ErrorMessage render(FormatPaymentMethodAction receiver, PaymentMethod paymentMethod, DisplayMode displayMode, int mask, Object object) {
         // A non-null last argument is rejected with UnsupportedOperationException before any
         // rendering happens.
         if (object != null) {
               throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: invoke");
         } else {
               // Bit value 2 in mask marks displayMode as not supplied, so mask 2 renders with
               // TITLE_ONLY while mask 0 keeps the passed mode.
               if ((mask & 2) != 0) {
                  displayMode = DisplayMode.TITLE_ONLY;
               }

               return receiver.render(paymentMethod, displayMode);
         }
      }
   }

   public static enum DisplayMode {
      TITLE_ONLY,
      DETAILED;

      private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

   }
}
