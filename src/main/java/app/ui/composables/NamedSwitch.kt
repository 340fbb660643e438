/*
 * Renders a labelled toggle row with a title, an optional subtitle under it and a switch at the
 * end. A tap anywhere on the row reports the inverted checked value. The caller owns the state:
 * the row only reads checked and passes the new value to onCheckedChange. The switch therefore
 * moves only after the caller passes the updated checked back in.
 */
package app.ui.composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import textstyle.AppTheme

@Composable
fun NamedSwitch(
    title: String,
    checked: Boolean,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    textStyle: TextStyle = MaterialTheme.typography.body2,
    onCheckedChange: (Boolean) -> Unit,
) {
    Row(
        modifier =
            modifier
                .clickable(
                    onClickLabel = title,
                    onClick = { onCheckedChange(!checked) },
                ).semantics(mergeDescendants = false) {
                    // Role.Switch lets accessibility services announce the row as a switch, with
                    // title as the click label; this semantics block does not merge descendants.
                    role = Role.Switch
                }.padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1 gives the text column all the width the switch leaves free, so a long title
        // wraps instead of pushing the switch off the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(text = title, style = textStyle)
            // With a null subtitle neither the spacer nor the second text is emitted, so the
            // column holds only the title.
            subtitle?.let {
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = it,
                    color = AppTheme.getThemeColors().secondaryTextColor(),
                    style = MaterialTheme.typography.caption,
                )
            }
        }
        // The whole row handles the click, so the switch itself gets no callback
        Switch(
            checked = checked,
            onCheckedChange = null,
            modifier = Modifier.padding(start = 8.dp),
        )
    }
}
