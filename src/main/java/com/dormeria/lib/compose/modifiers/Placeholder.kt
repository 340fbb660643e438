package com.dormeria.lib.compose.modifiers

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color

/**
 * While [visible] answers true, the element is covered by a solid block of [color] instead of its content (a
 * stand-in for content that is still loading).
 */
fun Modifier.placeholder(color: Color, visible: () -> Boolean): Modifier = drawWithContent {
    if (visible()) drawRect(color) else drawContent()
}
