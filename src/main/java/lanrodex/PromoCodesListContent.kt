/*
 * Lists redeemed promo codes under a title, and renders nothing when the list is empty.
 * PromoCodesListContent lays out the title and a LazyColumn, and buildLazyList fills that column
 * with one renderItem per promo plus a trailing spacer. Each item is clickable only when it has a
 * url, and a click opens that url through the captured Context. The trailing arrow appears under
 * the same condition as the click, and the description line appears only when a description is
 * present.
 */
package lanrodex

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.common.navigation.openUrl
import app.list.ListItemWithResIcon
import promocode.RedeemedPromoCode
import resources.R as Res
import resource.resolve
import theme.AppTheme

@Composable
@Suppress("LongMethod")
fun PromoCodesListContent(
    promos: List<RedeemedPromoCode>,
    modifier: Modifier = Modifier,
) {
    // Returning early emits no title, spacer or list for an empty input.
    if (promos.isEmpty()) return

    // Captured once here and passed down, because onClick runs outside composition where
    // LocalContext cannot be read.
    val context = LocalContext.current

    Column {
        // The caller's modifier is applied only to this title, not to the Column or the list.
        Text(
            text = stringResource(R.string.menu_title_promo_codes),
            style = MaterialTheme.typography.subtitle1,
            modifier = modifier.padding(horizontal = 16.dp),
            color = AppTheme.getThemeColors().onBackgroundPrimary,
        )
        Spacer(modifier = Modifier.height(16.dp))
        LazyColumn {
            buildLazyList(promos, context)
        }
    }
}

private fun LazyListScope.buildLazyList(
    items: List<RedeemedPromoCode>,
    context: Context,
) {
    // Items are looked up by index; for 3 promos this renders indices 0 to 2, and the spacer below
    // makes 4 lazy items in total.
    items(items.size) {
        val item = items[it]
        renderItem(item, context)
    }
    // Bottom spacing after the last row, added once rather than per item.
    item {
        Spacer(modifier = Modifier.height(16.dp))
    }
}

@Composable
private fun LazyItemScope.renderItem(
    item: RedeemedPromoCode,
    context: Context,
) {
    // Clicks are disabled when url is null; the null check inside onClick also lets url be used as
    // non-null.
    ListItemWithResIcon(
        modifier = Modifier
            .clickable(
                onClickLabel = stringResource(Res.string.personal_discounts_voucher_label),
                role = Role.Button,
                onClick = {
                    val url = item.url
                    if (url != null) {
                        context.openUrl(
                            url = url,
                        )
                    }
                },
                enabled = item.url != null,
            )
            .padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
        icon = R.drawable.icon_marketing,
        text = {
            Text(text = item.title.resolve())
        },
        headlineContent = item.description?.let { description ->
            {
                // headlineContent is null when description is null, so no description slot is
                // shown.
                Text(text = description.resolve())
            }
        },
        trailingContent = if (item.url != null) {
            {
                // Shown only when url is non-null, so the arrow appears exactly on the rows that
                // can be clicked.
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                    contentDescription = null,
                )
            }
        } else {
            null
        },
        enabled = item.singleLineDescription,
    )
    // Each row, including the last, is followed by a divider.
    Divider(color = Color.LightGray, thickness = 1.dp)
}
