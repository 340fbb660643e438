/*
 * Renders passenger option items as a padded column and picks a control for each option kind: a
 * switch for boolean options, a 0/1 dropdown for integer options, and a text field for string
 * options. Every edit goes back through one callback along with its item. Each control sits in a
 * shared container that draws the item's icon, then its info text. When the option is not empty,
 * the container also draws a description and a tappable link that opens in a custom tab. String
 * edits are kept in local state and reported only after a debounce.
 */
package sylavo

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import components.LabeledTextField
import components.OutlineSelectionDropdownMenu
import app.ui.composables.Switch
import displaytext.DisplayText
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.flow.debounce
import navigation.launchCustomTab
import app.passenger2.PassengerItem
import app.booking.model.PassengerOption
import app.booking.model.isEmpty
import theme.AppTheme

/**
 * The new value is passed as Any: a Boolean, Int or String depending on the option kind, so
 * callers must cast it the same way.
 */
@Composable
fun PassengerSelectionOptionsContent(
    optionItems: ImmutableList<PassengerItem.Option>,
    onItemChanged: (PassengerItem.Option, Any) -> Unit
) {
    Column(Modifier.padding(horizontal = 16.dp)) {
        optionItems.forEach { entry ->
            Spacer(Modifier.height(8.dp))
            // Branches on the option's runtime type, and each option composable casts item.option
            // to that same type, so the branches and the casts must stay in step.
            when (entry.option) {
                is PassengerOption.BooleanPassengerOption -> BooleanOption(
                    item = entry,
                    onChecked = { onItemChanged(entry, it) }
                )

                is PassengerOption.IntegerPassengerOption -> IntegerOption(
                    item = entry,
                    onSelected = { onItemChanged(entry, it) }
                )

                is PassengerOption.StringPassengerOption -> StringOption(
                    item = entry,
                    onValueChanged = { onItemChanged(entry, it) }
                )
            }
            Spacer(Modifier.height(8.dp))
        }
    }
}

@Composable
private fun BooleanOption(
    item: PassengerItem.Option,
    onChecked: (Boolean) -> Unit
) {
    // This cast throws if the item holds another option kind, so this composable relies on the
    // dispatch above.
    val option = item.option as PassengerOption.BooleanPassengerOption
    OptionContainer(item) {
        Text(
            text = option.name,
            modifier = Modifier.weight(1f)
        )
        Spacer(Modifier.width(16.dp))
        // A null value shows as off. The switch only reports the toggle, so it changes on screen
        // only once the caller supplies an updated option.
        Switch(
            checked = option.value ?: false,
            onCheckedChange = onChecked
        )
    }
}

@Composable
private fun IntegerOption(
    item: PassengerItem.Option,
    onSelected: (Int) -> Unit
) {
    val option = item.option as PassengerOption.IntegerPassengerOption
    OptionContainer(item) {
        Text(
            text = option.name,
            modifier = Modifier.weight(1f)
        )
        Spacer(Modifier.width(16.dp))
        // Only 0 and 1 can be chosen. A null value displays as "0".
        val items = persistentListOf(0, 1)
        OutlineSelectionDropdownMenu(
            selected = (option.value ?: 0).toString(),
            items = items,
            itemToString = { it.toString() },
            onSelected = onSelected,
            modifier = Modifier.width(96.dp)
        )
    }
}

/**
 * The 56 dp indent on the secondary texts equals the 24 dp icon plus the 32 dp spacer, so those
 * texts line up with the control.
 */
@Composable
private fun OptionContainer(
    item: PassengerItem.Option,
    content: @Composable RowScope.() -> Unit
) {
    Column {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(
                painter = painterResource(item.icon),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = AppTheme.themeColors.onSurfaceWeak
            )
            Spacer(Modifier.width(32.dp))
            content()
        }
        // Info text is shown even when the option is empty. Description and link are not.
        item.option.info?.let {
            Text(
                text = it,
                modifier = Modifier.padding(start = 56.dp),
                color = AppTheme.themeColors.onSurfaceWeak
            )
        }
        if (!item.option.isEmpty) {
            item.option.description?.let {
                Text(
                    text = it,
                    modifier = Modifier.padding(start = 56.dp),
                    color = AppTheme.themeColors.onSurfaceWeak
                )
            }
            // LocalContext is read only when a link exists, and the captured context is what the
            // click handler uses to open the URL.
            item.option.link?.let { link ->
                val context = LocalContext.current
                Text(
                    text = link.text,
                    modifier = Modifier
                        .clickable { openLink(context, link) }
                        .padding(start = 56.dp),
                    color = AppTheme.themeColors.materialPrimary
                )
            }
        }
    }
}

@Composable
private fun StringOption(
    item: PassengerItem.Option,
    onValueChanged: (String) -> Unit
) {
    val option = item.option as PassengerOption.StringPassengerOption
    // remember has no key, so the field takes option.value once. A later change to the option from
    // outside does not reset the typed text.
    val state = remember { mutableStateOf(option.value ?: "") }
    OptionContainer(item) {
        LabeledTextField(
            value = state.value,
            label = DisplayText.of(option.name),
            onValueChange = { state.value = it },
            modifier = Modifier.fillMaxWidth(),
        )
    }

    // Reports the typed text only after input has paused for 200 ms.
    LaunchedEffect(Unit) {
        // snapshotFlow emits the current text first, so the starting value is also reported after
        // 200 ms. Each change restarts the wait: typing "a" then "b" within 200 ms yields a single
        // call with "ab".
        snapshotFlow { state.value }
            .debounce(200)
            .collect { onValueChanged(it) }
    }

}

/**
 * Opens the link's URL through launchCustomTab on the given context.
 */
private fun openLink(
    context: Context,
    link: PassengerOption.Link
) {
    context.launchCustomTab(link.url)
}
