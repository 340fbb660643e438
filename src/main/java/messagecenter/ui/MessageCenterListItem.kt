/*
 * Draws one row of the marketing message inbox and routes its gestures. A tap on an unselected row
 * opens the message. A tap on a selected row sends a titled action with the row's id, and a long
 * press sends a subtitled action with it. The bridge functions call the same composables and
 * callbacks with untyped arguments and cast them back.
 */
package messagecenter.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.onboarding.MarketingMessage
import app.onboarding.SnackbarMessage
import app.onboarding.ViewEvent
import java.text.DateFormat
import java.util.Date
import textstyle.AppTheme

typealias ClickEvent = ViewEvent

/**
 * One inbox row: a tap opens the message (or deselects it while selected), a long press selects
 * it. An unread message's title is bold; a bordered row has a divider below it.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun messageCenterListItem(
    item: SnackbarMessage,
    bordered: Boolean,
    onEvent: (ClickEvent) -> Unit,
    onClickMessage: (MarketingMessage) -> Unit,
) {
    val background = if (item.isSelected()) AppTheme.themeColors.disabledBackground else AppTheme.themeColors.background
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .combinedClickable(
                onClick = {
                    if (item.isSelected()) onEvent(ViewEvent.TitledAction(setOf(item.id))) else onClickMessage(item.message)
                },
                onLongClick = { onEvent(ViewEvent.SubtitledAction(setOf(item.id))) },
            ),
    ) {
        // The background is set on the inner column, so the divider below it keeps the normal
        // colour even when the row is selected.
        listItemForeground(item, background)
        if (bordered) Divider()
    }
}

@Composable
private fun listItemForeground(item: SnackbarMessage, background: Color) {
    // background comes before padding, so the colour fills the padded area too.
    Column(modifier = Modifier.fillMaxWidth().background(background).padding(horizontal = 16.dp, vertical = 12.dp)) {
        Text(
            text = item.message.title,
            style = MaterialTheme.typography.body1,
            fontWeight = if (item.message.isRead) FontWeight.Normal else FontWeight.Bold,
        )
        // The date is read as epoch milliseconds. A medium-date, short-time formatter in the
        // default locale is created on each composition.
        Text(
            text = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(Date(item.message.date)),
            style = MaterialTheme.typography.caption,
        )
    }
}

// Entry points of the compiled row lambdas (ScreenContentLambda, ScreenToggleLambda, ViewActionProvider, ViewStateProvider).

@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
@Composable
fun listItemForegroundBridge(view: SnackbarMessage, background: Long, onEvent: Function1<*, *>, onClickMessage: Function1<*, *>, changed: Int): Any {
    // The colour arrives as a Color's packed bits and is rebuilt with toULong, so the caller must
    // pass Color.value rather than an ARGB int.
    listItemForeground(view, Color(background.toULong()))
    return Unit
}

@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
@Composable
fun messageCenterListItemBridge(view: SnackbarMessage, bordered: Boolean, onEvent: Function1<*, *>, onClickMessage: Function1<*, *>, changed: Int): Any {
    // Both casts are unchecked. A callback with another parameter type fails with
    // ClassCastException only when the row invokes it.
    messageCenterListItem(view, bordered, onEvent as (ClickEvent) -> Unit, onClickMessage as (MarketingMessage) -> Unit)
    return Unit
}

@Suppress("UNCHECKED_CAST")
fun invokeWithItemId(callback: Function1<*, *>, view: SnackbarMessage): Any? = (callback as (String) -> Any?)(view.id)

@Suppress("UNCHECKED_CAST")
fun invokeWithItem(callback: Function1<*, *>, view: SnackbarMessage): Any? = (callback as (MarketingMessage) -> Any?)(view.message)
