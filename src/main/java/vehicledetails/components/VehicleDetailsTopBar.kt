/*
 * Draws a full-width header row with a title on the left and a theme-tinted close icon on the
 * right that calls the supplied callback when tapped.
 */
package vehicledetails.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import icons.R
import strings.R as StringsR
import text.ref.ErrorMessage
import resource.resolve
import textstyle.getThemeColors

@Composable
internal fun VehicleDetailsTopBar(title: ErrorMessage, onCloseButton: () -> Unit) = Row(
    modifier = Modifier.fillMaxWidth(),
    verticalAlignment = Alignment.CenterVertically
) {
    // Weight 1f gives the title all the width the icon leaves free, which pushes the icon to the
    // end of the row.
    Text(
        text = title.resolve(),
        modifier = Modifier
            .padding(top = 4.dp)
            .weight(1f),
        style = MaterialTheme.typography.titleLarge
    )
    // Padding comes before clickable, so the tap area covers only the icon inside the padding and
    // not the padded margin.
    Image(
        painter = painterResource(id = R.drawable.ic_close),
        contentDescription = stringResource(id = StringsR.string.close),
        modifier = Modifier
            .padding(8.dp)
            .clickable(onClick = onCloseButton),
        colorFilter = ColorFilter.tint(getThemeColors().iconTint)
    )
}
