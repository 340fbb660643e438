/*
 * Defines onboarding steps as singleton objects nested in a marker interface. Each step has a
 * private constructor and a public INSTANCE. equals treats every instance of the same class as
 * equal, hashCode returns a fixed constant, and toString returns the step's name. Two references
 * to the same kind of step therefore compare equal and hash alike.
 */
package autonomous.onboarding;

interface OnboardingStep {

    final class EmergencyStop implements OnboardingStep {

        /**
         * This is the only instance the shown code creates, since the constructor is private.
         */
        public static final OnboardingStep.EmergencyStop INSTANCE = new OnboardingStep.EmergencyStop();

        private EmergencyStop() {
        }

        @Override
        public boolean equals(final Object other) {
            if(this == other) {
                return true;
            }
            if(!(other instanceof OnboardingStep.EmergencyStop)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return -1986743749;
        }

        @Override
        public String toString() {
            return "EmergencyStop";
        }
    }

    final class FastenSeatbelt implements OnboardingStep {

        public static final OnboardingStep.FastenSeatbelt INSTANCE = new OnboardingStep.FastenSeatbelt();

        private FastenSeatbelt() {
        }

        @Override
        public boolean equals(final Object other) {
            if(this == other) {
                return true;
            }
            if(!(other instanceof OnboardingStep.FastenSeatbelt)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return -1913543251;
        }

        @Override
        public String toString() {
            return "FastenSeatbelt";
        }
    }


}
