/*
 * Holds six composable lambdas as fixed values of one object, so the same instances can be reused
 * wherever they are passed. Four take LazyItemScope and serve as lazy list item content: a title
 * caption, the NoActiveTickets card, a subtitle caption and a bottom spacer. The other two are
 * plain composables showing the no-active-tickets text and its subtitle.
 */
package app.payments.sheet

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.list.ListCaption
import app.tickets.TicketStrings

internal object VouchersReadyStateSingletons {
    val lambda1: @Composable LazyItemScope.() -> Unit = {
        val text = stringResource(TicketStrings.vouchersTitle)
        ListCaption(text, Modifier.padding(top = 8.dp))
    }

    val lambda2: @Composable LazyItemScope.() -> Unit = {
        NoActiveTickets()
    }

    val lambda3: @Composable LazyItemScope.() -> Unit = {
        val text = stringResource(TicketStrings.vouchersSubtitle)
        ListCaption(text)
    }

    /**
     * The Spacer has no size of its own, so navigationBarsPadding alone gives it the height of the
     * navigation bar inset, keeping earlier items clear of the system bar.
     */
    val lambda4: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.navigationBarsPadding())
    }

    val lambda5: @Composable () -> Unit = {
        Text(
            stringResource(TicketStrings.noActiveTickets),
        )
    }

    val lambda6: @Composable () -> Unit = {
        Text(
            stringResource(TicketStrings.noActiveTicketsSubtitle),
        )
    }
}
