package app.navigation2

/**
 * The process-wide flag that the failed-payments primer was offered: StartupDetector sets it on its
 * first check, so the primer shows at most once while the app runs.
 */
internal object ApiService {
    @Volatile
    private var skipPriming = false

    fun setSkipPriming(skip: Boolean) {
        skipPriming = skip
    }

    fun shouldSkipPriming(): Boolean = skipPriming
}
