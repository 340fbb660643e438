/*
 * Builds an ErrorMessage from the status string resource, either alone (short form) or, in the
 * long form, joined with a second message built from ErrorCode.OPTIONAL.
 */
package account.email;

import app.ids.StringIds;

import errors.ErrorCode;

import text.ref.ErrorMessage;

public abstract class MessageFactory {
   public static final ErrorMessage createStatusMessage(boolean shortForm) {
      return buildStatusMessage(shortForm);
   }

   // The long form appends the error text to the status message
   private static final ErrorMessage buildStatusMessage(boolean shortForm) {
      ErrorMessage.LocalizedTextCreator creator;
      if(shortForm) {
         creator = ErrorMessage.CREATOR;
         int resId = StringIds.statusMessage;
         return creator.ofResId(resId);
      } else {
         creator = ErrorMessage.CREATOR;
         int statusResId = StringIds.statusMessage;
         ErrorMessage status = creator.ofResId(statusResId);
         ErrorMessage error = creator.ofResId(ErrorCode.OPTIONAL);
         // The two messages fill the two %s slots in order, status first, separated by one space.
         return creator.ofString("%s %s", new Object[]{status, error});
      }
   }
}
