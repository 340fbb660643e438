/*
 * Holds four composable lambdas as fields of an object, so each is created once and the same
 * instance is handed out on every use. The first and last both show LoadingItem inside a lazy list
 * item. The second shows the booking list header caption, and the third shows the booking list
 * icon.
 */
package app.rides

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.list.ListCaption
import icons.R as IconsR
import resources.R
import theme.appColors

// Composable lambdas shared by the booking list screen.
internal object BookingListComposables {
    /**
     * Same body as lambda4: it shows LoadingItem in the receiving lazy item scope.
     */
    val lambda1: @Composable LazyItemScope.() -> Unit = { LoadingItem() }

    /**
     * The caption is painted with the theme background color and spans the full width.
     */
    val lambda2: @Composable LazyItemScope.() -> Unit = {
        ListCaption(
            text = stringResource(R.string.booking_list_header),
            modifier = Modifier.background(appColors.background).fillMaxWidth(),
        )
    }

    /**
     * Has no LazyItemScope receiver, so it can be called outside a lazy list item.
     */
    val lambda3: @Composable () -> Unit = {
        Image(
            painter = painterResource(IconsR.drawable.booking_list_icon),
            contentDescription = stringResource(R.string.booking_list_icon_description),
        )
    }

    val lambda4: @Composable LazyItemScope.() -> Unit = { LoadingItem() }
}
