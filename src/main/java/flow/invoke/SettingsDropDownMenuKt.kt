/*
 * Shows a Material dropdown with three address settings: change home, change work and clear saved
 * addresses. Whether it is shown follows the enabled flag. The menu keeps no state, and dismissal
 * and each choice reach the caller only as AddressSearchEvent values through onClick. Because
 * expanded is tied to enabled, the caller must set enabled to false when it receives the dismiss
 * event, or the menu stays open.
 */
package flow.invoke

import androidx.compose.material.DropdownMenu
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import app.addresssearch.event.AddressSearchEvent
import feature.ride.location.R

@Composable
fun SettingsDropDownMenu(
    enabled: Boolean,
    offset: DpOffset = DpOffset(0.dp, 0.dp),
    onClick: (AddressSearchEvent) -> Unit,
) {
    // onDismissRequest fires when the user taps outside the menu or presses back.
    DropdownMenu(
        expanded = enabled,
        onDismissRequest = {
            onClick(AddressSearchEvent.OnDismissSettingsDropDownMenuClick)
        },
        offset = offset,
    ) {
        // Every item closes the menu first, then reports its own event.
        IconTextDropdownMenuItem(
            icon = painterResource(R.drawable.ic_home),
            text = stringResource(R.string.change_home_address),
            onClick = {
                onClick(AddressSearchEvent.OnDismissSettingsDropDownMenuClick)
                onClick(AddressSearchEvent.OnChangeHomeAddressClick)
            },
        )
        // Sends the same dismiss event before the work-address event, so the caller sees the same
        // order as for the home item.
        IconTextDropdownMenuItem(
            icon = painterResource(R.drawable.ic_work),
            text = stringResource(R.string.change_work_address),
            onClick = {
                onClick(AddressSearchEvent.OnDismissSettingsDropDownMenuClick)
                onClick(AddressSearchEvent.OnChangeWorkAddressClick)
            },
        )
        // Clearing saved addresses is only reported here and happens nowhere in this menu.
        IconTextDropdownMenuItem(
            icon = painterResource(R.drawable.ic_clear),
            text = stringResource(R.string.clear_saved_addresses),
            onClick = {
                onClick(AddressSearchEvent.OnDismissSettingsDropDownMenuClick)
                onClick(AddressSearchEvent.OnClearSavedAddresses)
            },
        )
    }
}
