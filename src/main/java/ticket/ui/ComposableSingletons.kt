/*
 * Holds composable lambdas for a ticket list item as object fields, so each lambda is created once
 * and the same instance is handed out on every use. listItemContent draws a full-width row with
 * title and subtitle text beside an image. dialogContent passes that same lambda as the content of
 * a translucent Surface, for use where an AnimatedVisibilityScope receiver is expected. Both read
 * their colors from AppTheme when they compose.
 */
package ticket.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import textstyle.AppTheme
import ticket.R

internal object ComposableSingletons {
    /**
     * Top alignment lines the image box's top up with the title when the text column is taller
     * than the image.
     */
    val listItemContent: @Composable () -> Unit = {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(20.dp),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            // weight(1f) gives this column the width left after the 18dp spacer and the image box
            // are measured, so long text wraps instead of pushing the image off the row.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.SpaceEvenly,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = stringResource(R.string.ticket_list_item_title),
                    color = AppTheme.getThemeColors().textColor(),
                    style = MaterialTheme.typography.h3
                )
                Text(
                    text = stringResource(R.string.ticket_list_item_subtitle),
                    color = AppTheme.getThemeColors().textColor(),
                    style = MaterialTheme.typography.body2
                )
            }
            // Fixed 18dp gap; together with the box's 10dp padding, the image sits 28dp from the
            // text.
            Spacer(modifier = Modifier.size(18.dp))
            Box(
                modifier = Modifier.padding(10.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // A null contentDescription marks the image as decorative, so accessibility
                // services skip it.
                Image(
                    painter = painterResource(R.drawable.ticket_list_item_image),
                    contentDescription = null
                )
            }
        }
    }

    // Translucent surface that shows the list item content inside an AnimatedVisibility.
    val dialogContent: @Composable (AnimatedVisibilityScope.() -> Unit) = {
        Surface(
            modifier = Modifier.fillMaxWidth().alpha(0.8f),
            shape = ListItemShape(false),
            color = AppTheme.getThemeColors().surfaceColor(),
            content = listItemContent
        )
    }
}
