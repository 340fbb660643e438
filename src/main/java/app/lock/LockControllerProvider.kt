/*
 * Global access point for the app's single lock controller.
 */
package app.lock

interface LockControllerProvider {
    fun getLockController(): LockController

    companion object {
        /**
         * Must be assigned before first read, or access throws.
         */
        lateinit var instance: LockControllerProvider
    }
}
