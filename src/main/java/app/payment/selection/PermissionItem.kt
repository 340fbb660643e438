/*
 * Holds display data for one permission row: title, description, granted flag, type and an
 * optional link with its own title and URL.
 */
package app.payment.selection

import registration.UiEvent.ConsentEvent.OnPermissionChecked.PermissionType
import text.ref.ErrorMessage

data class PermissionItem(
    val title: ErrorMessage,
    val description: ErrorMessage,
    val isGranted: Boolean,
    val permissionType: PermissionType,
    val link: Link? = null,
) {
    data class Link(
        val title: ErrorMessage,
        val url: String,
    )
}
