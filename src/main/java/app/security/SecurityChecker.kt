/*
 * Runs a list of security checks and reports the message of each one that fails, defaulting to
 * emulator, hook, debug, tamper and signature checks.
 */
package app.security

class SecurityChecker(
    private val securityChecks: List<SecurityCheck> = defaultSecurityChecks,
) : SecurityChecks {

    /**
     * Messages keep the list's order; no failures yields an empty list.
     */
    override fun getFailedCheckMessages(): List<String> = securityChecks
        .filter(SecurityCheck::isFailed)
        .map(SecurityCheck::failureMessage)

    private companion object {
        private val defaultSecurityChecks = listOf(
            SecurityCheck.EmulatorCheck(),
            SecurityCheck.HookCheck(),
            SecurityCheck.DebugCheck(),
            SecurityCheck.TamperCheck(),
            SecurityCheck.SignatureCheck(),
        )
    }
}
