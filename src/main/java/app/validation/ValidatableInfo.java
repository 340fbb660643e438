/*
 * Immutable holder of a required flag with value equality; the hash code comes from
 * Boolean.hashCode of the flag.
 */
package app.validation;

public final class ValidatableInfo {
   private final boolean required;

   public ValidatableInfo(boolean required) {
      this.required = required;
   }

   public boolean isRequired() {
      return this.required;
   }

   @Override
   public boolean equals(Object other) {
      // The same reference is equal at once. Otherwise another ValidatableInfo with the same flag
      // is equal, so new ValidatableInfo(true) equals new ValidatableInfo(true) but not new
      // ValidatableInfo(false). Null and other types give false.
      if(this != other) {
         boolean sameType;
         if(other instanceof ValidatableInfo) {
            sameType = true;
         } else {
            sameType = false;
         }

         if(sameType) {
            ValidatableInfo info = (ValidatableInfo)other;
            boolean ownRequired = this.required;
            boolean otherRequired = info.required;
            if(ownRequired != otherRequired) {
               return false;
            }
         } else {
            return false;
         }
      }

      return true;
   }

   @Override
   public int hashCode() {
      return Boolean.hashCode(this.required);
   }

   @Override
   public String toString() {
      return "ValidatableInfo(isRequired=" + this.required + ")";
   }
}
