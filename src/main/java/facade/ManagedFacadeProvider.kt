package facade

import app.startup.AppDependencies
import app.user.DeletePreferencesAction
import app.user.EnvironmentFileWriter
import app.user.LogoutHandler
import app.user.LogoutUserAction
import location.LocationModule

/** What ends a session on the device: logging out (every logout listener hears it) and deleting the stored preferences. */
interface ManagedFacadeProvider {
    val logoutUserAction: LogoutUserAction
    val deletePreferencesAction: DeletePreferencesAction

    companion object {
        /** Over the app's holders, set at start-up. */
        fun get(): ManagedFacadeProvider = object : ManagedFacadeProvider {
            override val logoutUserAction: LogoutUserAction = LogoutHandler(LocationModule.instance.originListener())
            override val deletePreferencesAction: DeletePreferencesAction = EnvironmentFileWriter(AppDependencies.instance.context)
        }
    }
}
