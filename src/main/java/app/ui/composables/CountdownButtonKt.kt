/*
 * Wraps ProgressButton as a text button whose colors arrive as Long values and are turned into
 * Compose colors with Color(Long) before being passed on.
 */
package app.ui.composables

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import kotlin.time.Duration
import progressbutton.ProgressButton

@Composable
fun CountdownButton(text: String, backgroundColor: Long, contentColor: Long, modifier: Modifier = Modifier, onClick: () -> Unit = {}, progressColor: Duration = Duration.ZERO, countdownColor: Long = contentColor): Unit {
    // progressColor is forwarded as animationDelay, and countdownColor becomes primaryColor, which
    // falls back to contentColor when the caller leaves it out.
    ProgressButton(modifier, Color(backgroundColor), animationDelay = progressColor, contentColor = Color(contentColor), primaryColor = Color(countdownColor), onClick = onClick) {
      // The label is centered in a full-width box with 26dp insets on both sides.
      Box(contentAlignment = Alignment.Center, modifier = Modifier.padding(start = 26.dp, end = 26.dp).fillMaxWidth()) {
        Text(text = text)
      }
    }
  }
