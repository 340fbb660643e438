/*
 * Returns an existing boolean state flow unchanged as the location-permission action's result.
 */
package location.permission

import kotlinx.coroutines.flow.StateFlow

internal class FlowSupplier(
    private val flow: StateFlow<Boolean>
) : GetLocationPermissionAction {

    override operator fun invoke() = flow
}
