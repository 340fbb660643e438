package modifiers

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/** Draws the content as a card: a shadow of [elevation], the [color] background with [cornerRadius] corners, then [padding]. */
fun Modifier.card(color: Color, padding: Dp, elevation: Dp, cornerRadius: Dp): Modifier {
    val shape = RoundedCornerShape(cornerRadius)
    return shadow(elevation, shape).background(color, shape).padding(padding)
}
