/*
 * Creates the shared permission state, which starts as not granted, and hands it out typed as a
 * read-only StateFlow.
 */
package location.permission

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

internal class PermissionFlowFactory {

    fun toFlow(flow: MutableStateFlow<Boolean>): StateFlow<Boolean> = flow

    fun createPermissionFlow() = MutableStateFlow(false)
}
