/*
 * Builds the body of a bottom sheet: a drag handle, a title, an optional progress bar and a
 * SearchField whose state is remembered from ticketUrl. The progress bar reads the state's
 * expanded flag through derivedStateOf. The column is capped at 80% of screen height, scrolls
 * vertically and animates size changes over 500 ms. These changes happen as the bar appears or
 * disappears, or as the field's content changes height.
 */
package app.payments.sheet

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.tickets.TicketStrings
import app.ui.composables.SearchField
import app.ui.composables.rememberSearchFieldState
import textstyle.AppTheme

@Composable
fun UserTicketBottomSheet(
    ticketUrl:String
) {
    val searchFieldState = rememberSearchFieldState(ticketUrl)
    val config = LocalConfiguration.current
    // With screenHeightDp at 800, the cap is 640 dp; heightIn bounds only the maximum, so shorter
    // content keeps the sheet shorter.
    val baseHeight = (config.screenHeightDp.dp) * 0.8f

    val showLoader by remember { derivedStateOf { searchFieldState.expanded } }

    val surface = AppTheme.themeColors.surface
    val accent = AppTheme.themeColors.accent

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .animateContentSize(tween(500))
            .heightIn(max = baseHeight)
            .background(surface)
            .padding(horizontal = 16.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top
    ) {
        Spacer(Modifier.height(16.dp))

        // Drag handle
        Box(
            Modifier
                .width(24.dp)
                .height(4.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(Color.DarkGray)
                .align(Alignment.CenterHorizontally)
        )

        Spacer(Modifier.height(4.dp))

        Text(
            text = stringResource(TicketStrings.ticketInfo),
            color = accent,
            style = MaterialTheme.typography.headlineLarge
        )

        Spacer(Modifier.height(16.dp))

        // While the search state reports expanded, a full-width bar and a further 16 dp spacer are
        // added, shifting the field down by both.
        if(showLoader){
            LinearProgressIndicator(Modifier.fillMaxWidth())
            Spacer(Modifier.height(16.dp))
        }

        // The onViewCreated callback receives the web view that SearchField creates, and the
        // settings below are applied to that view.
        SearchField(
            state = searchFieldState,
            modifier = Modifier.fillMaxWidth(),
            onViewCreated = { webView ->
                webView.settings.javaScriptEnabled = true
                webView.settings.builtInZoomControls = true
            }
        )
    }
}
