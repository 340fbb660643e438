package vehicledetails.components

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import textstyle.AppTheme

/**
 * Composable function to display a detail item for the vehicle.
 *
 * @param title The main text to display as the detail title.
 * @param iconRes the icon to show to the left of the detail title.
 * @param modifier The modifier to be applied to the detail item container, default is [Modifier].
 * @param subtitle The sub text to display as the detail description, default is null.
 * @param contentDescription The detail item content description for accessibility services, default is null.
 */
@Composable
fun VehicleDetailsItem(
    title: String,
    iconRes: Int,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    contentDescription: String? = null
) {
    // The description is set on the whole row so accessibility services read one label instead of
    // each text separately; a null description becomes an empty string.
    val modifierWithSemantics = modifier.semantics {
        this.contentDescription = contentDescription.orEmpty()
    }

    Row(
        modifier = modifierWithSemantics
    ) {
        // The icon has no description of its own, as the row's semantics already describe the
        // item.
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            tint = AppTheme.colors.iconTint
        )
        // Fixed 32dp gap between the icon and the text column.
        Spacer(modifier = Modifier.width(32.dp))
        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(
                text = title,
                style = MaterialTheme.typography.body1
            )
            // Without a subtitle, neither the text nor its 8dp spacer is laid out, so title-only
            // items stay compact.
            if (subtitle != null) {
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = subtitle,
                    style = MaterialTheme.typography.body2,
                    color = AppTheme.colors.textSecondary
                )
            }
        }
    }
}
