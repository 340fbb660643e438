/*
 * Two static boolean checks. isMultiPoint asks whether a Result2 holds a list with more than one
 * item. isEmptyLeg asks whether a BookingState is a ProductSelection with no current product and
 * no previous step.
 */
package app.ride.booking;

import app.booking.model2.BookingState;
import result.Result2;
import result.ResultFactory;

import java.util.List;

public abstract class ShapeChecks {
   public static final boolean isMultiPoint(Result2 result) {
      return hasMultipleItems(result);
   }

   public static final boolean isEmptyLeg(BookingState state) {
      return isUnassigned(state);
   }

   private static final boolean hasMultipleItems(Result2 result) {
      List items = (List)ResultFactory.getOrNull(result);
      // A null payload counts as size 0, so it gives false, just as an empty or one-item list
      // does. For example, a list of two items gives true.
      int size = items != null ? items.size() : 0;
      return size > 1;
   }

   private static final boolean isUnassigned(BookingState state) {
      boolean unassigned;
      if (state instanceof BookingState.ProductSelection) {
         // Both the current product id and the previous step must be null. Any other BookingState
         // subtype yields false.
         if (((BookingState.ProductSelection)state).getCurrentProductId() == null && ((BookingState.ProductSelection)state).getPreviousStep() == null) {
            unassigned = true;
         } else {
            unassigned = false;
         }
      } else {
         unassigned = false;
      }

      return unassigned;
   }
}
