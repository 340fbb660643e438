/*
 * Immutable Requirable whose required flag is fixed when it is constructed.
 */
package app.validation;

public final class RequiredInfo implements Requirable {
   private final boolean required;

   public RequiredInfo(boolean required) {
      this.required = required;
   }

   @Override
   public boolean isRequired() {
      return this.required;
   }
}
