/*
 * A condition that reports whether the onboarding has been marked seen, reading the persisted flag
 * on each call.
 */
package autonomous.onboarding

import coroutines.api.Condition

class SeenStatusCondition(
    private val persistence: PersistenceRepository
) : Condition, SafetyCheck {

    override fun invoke(): Boolean = persistence.get()
}
