/*
 * Lays out a surface with a row holding an optional extended button beside a bold, end-aligned
 * heading, then an optional centered subtitle, then a caller-supplied button slot centered at the
 * bottom. showFab decides whether the extended button is composed at all, while fabEnabled only
 * toggles its enabled state. Whether the subtitle reacts to taps depends solely on whether
 * onSubtitleClick is null.
 */
package app.ui.composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import resources.R
import textstyle.appColors

@Composable
fun DetailedInteractiveBox(topText: String, subText: String, fabText: String, fabIcon: ImageVector, showFab: Boolean, fabEnabled: Boolean, button: @Composable () -> Unit, onFabClick: () -> Unit, modifier: Modifier = Modifier, onSubtitleClick: (() -> Unit)? = null) {
    Surface(modifier = modifier) { Column(modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp)) {
        Row {
            if (showFab) {
            ExtendedRoundedButton(text = fabText, icon = rememberVectorPainter(fabIcon), enabled = fabEnabled, onClick = onFabClick)
            }
            // weight(1f) gives the heading all width left over after the button, so TextAlign.End
            // keeps it against the end edge whether or not the button is shown.
            Text(text = topText, modifier = Modifier.weight(1f).align(Alignment.CenterVertically), style = MaterialTheme.typography.h5.copy(fontWeight = FontWeight.Bold), textAlign = TextAlign.End)
            }
        // An empty subText removes the subtitle along with its 8dp vertical padding.
        if (subText.isNotEmpty()) {
            // The subtitle is only clickable and highlighted when a click handler is given
            Text(text = subText, modifier = Modifier.padding(vertical = 8.dp).align(Alignment.CenterHorizontally).clickable(enabled = onSubtitleClick != null, role = Role.Button, onClick = { onSubtitleClick?.invoke() }), style = MaterialTheme.typography.body2.copy(fontWeight = FontWeight.Medium), textAlign = TextAlign.Center, color = if (onSubtitleClick != null) { (appColors.link) } else { (colorResource(R.color.subtitle_disabled)) })
            }
        // The slot is invoked inside a Box so it is centered horizontally in the Column whatever
        // its own width.
        Box(modifier = Modifier.align(Alignment.CenterHorizontally)) { (button)() }     }
    }
  }
