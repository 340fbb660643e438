/*
 * Renders a fixed-height, full-width placeholder card clipped to TicketShape, with a centred
 * message, and outlines it with a dashed stroke. The drawBehind step passes the theme border
 * colour to drawDashedBorder, which strokes the path TicketShape.createPath builds for the current
 * draw size.
 */
package app.payments.sheet

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.shapes.TicketShape
import app.tickets.TicketStrings
import textstyle.AppTheme

@Composable
fun NoActiveTickets() {
    val c = AppTheme.themeColors
    val border = c.border
    val textColor = c.textPrimary

    Box(
        modifier = Modifier
            .height(132.dp)
            .fillMaxWidth()
            .graphicsLayer {
                // The graphics layer clips to this shape, and drawBehind comes after it in the
                // chain, so the dashed stroke is drawn inside the clipped layer.
                shape = TicketShape()
                clip = true
            }
            .drawBehind { drawDashedBorder(border, this) },
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = stringResource(TicketStrings.noActiveTicketsMessage),
            color = textColor,
            style = MaterialTheme.typography.labelLarge
        )
    }
}

// Dashed outline following the ticket shape
private fun drawDashedBorder(color: Color, scope: DrawScope) = with(scope) {
    // The width converts 2 dp through the scope's density, but the 10f on and 10f off dash
    // intervals are raw pixels, so dash length does not scale with density.
    val stroke = Stroke(
        width = 2.dp.toPx(),
        pathEffect = PathEffect.dashPathEffect(floatArrayOf(10f, 10f))
    )
    // Because size is the current draw area, the path is rebuilt at the box's measured size on
    // each draw pass.
    drawPath(path = TicketShape.createPath(size), color = color, style = stroke)
}
