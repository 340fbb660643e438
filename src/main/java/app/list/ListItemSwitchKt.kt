/*
 * Draws a settings-style row with a title and a switch on one line and a description below. The
 * outer Column stacks the two lines from the top start, and the inner Row spreads the title and
 * the Switch across the full width. Both texts are ErrorMessage values turned into strings by
 * StringResolver. The checked state is not held here: the caller passes checked and gets each
 * toggle through switchOnCheckedChange, so the switch moves only when the caller passes back the
 * new value.
 */
package app.list

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import app.ui.composables.Switch
import resource.StringResolver
import text.ref.ErrorMessage
import textstyle.AppTheme

@Composable
fun ListItemSwitch(
    title: ErrorMessage,
    description: ErrorMessage,
    checked: Boolean,
    modifier: Modifier = Modifier,
    titleStyle: TextStyle = MaterialTheme.typography.bodyLarge,
    descriptionStyle: TextStyle = MaterialTheme.typography.bodySmall,
    titleColor: Color = AppTheme.getThemeColors().textPrimary,
    descriptionColor: Color = AppTheme.getThemeColors().textPrimary,
    switchOnCheckedChange: (Boolean) -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1f gives the title all the width the switch leaves, so a long title wraps
            // instead of pushing the switch off the row.
            Text(
                text = StringResolver.resolve(title),
                modifier = Modifier.weight(1f),
                color = titleColor,
                style = titleStyle
            )
            Switch(checked = checked, onCheckedChange = switchOnCheckedChange)
        }
        Text(
            text = StringResolver.resolve(description),
            color = descriptionColor,
            style = descriptionStyle
        )
    }
}
