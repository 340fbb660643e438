/*
 * Holds one RegistrationStep, exposed read-only as initialStep.
 */
package registration

import delegates.RegistrationStep

class InitialStepHolder(val initialStep: RegistrationStep)
