/*
 * Renders the navigation drawer from a DrawerState: nothing while it is loading, and once it is
 * ready a full-height column with the user's name, an optional product switch, a scrolling menu, a
 * divider, a log-out row and a footer. No navigation happens here. Every tappable element sends a
 * NavEvent through the single onClicked callback that DrawerContent passes down, and that event
 * carries the data the caller needs, such as the destination and analytics event or the imprint
 * URL. The version text arrives beside the state rather than inside it and is passed through to
 * Footer.
 */
package drawer

import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.products.Logo
import app.ui.composables.linkText
import coil3.compose.AsyncImage
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import resource.StringResolver.resolve
import strings.AppStrings
import text.ref.ErrorMessage
import textstyle.getThemeColors as appColors

@Composable
fun DrawerContent(
    state: DrawerState,
    version: ErrorMessage,
    onClicked: (NavEvent) -> Unit,
) {
    // The Loading branch emits no UI, so the drawer stays blank until the state becomes Ready.
    when (state) {
        is DrawerState.DrawerLoading -> Unit
        is DrawerState.DrawerReady -> DrawerReadyContent(state, version, onClicked)
    }
}

@Composable
private fun DrawerReadyContent(
    state: DrawerState.DrawerReady,
    version: ErrorMessage,
    onClicked: (NavEvent) -> Unit,
) {
    // fillMaxSize gives the column a fixed height, which the weight on Items needs in order to
    // split the leftover space.
    Column(Modifier.fillMaxSize()) {
        Name(
            firstName = state.firstName,
            lastName = state.lastName,
        )
        // The switch shows only where the operator runs more than one product.
        if (state.isProductSelectionVisible)
        ProductSelectionButton(
            productName = state.selectedProductName,
            onClick = { onClicked(NavEvent.ProductSelected) },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
        )
        // weight(1f) lets the list take all the height the other children leave. This keeps the
        // divider, log-out row and footer pinned to the bottom while the list scrolls in between.
        // The ImmutableList parameter type lets Compose treat the list argument as stable.
        Items(
            items = state.items.toImmutableList(),
            onClicked = onClicked,
            modifier = Modifier.weight(1f),
        )
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp),
            color = appColors().divider,
            thickness = 1.dp,
        )
        LogOut(
            onClicked = onClicked,
        )
        Footer(
            logo = state.productLogo,
            environment = state.environment,
            imprintUrl = state.imprintUrl,
            version = version,
            onClicked = onClicked,
        )
    }
}

/**
 * Shows first and last name on two separate lines in the h3 style with letter spacing removed. The
 * 3dp bottom padding on the first line sets the gap between the two names.
 */
@Composable
private fun Name(firstName: ErrorMessage, lastName: ErrorMessage, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .padding(top = 38.5.dp, bottom = 8.5.dp),
    ) {
        Text(
            text = resolve(firstName),
            style = MaterialTheme.typography.h3.copy(letterSpacing = 0.0.sp),
            modifier = Modifier.padding(
                start = 16.dp,
                end = 16.dp,
                bottom = 3.dp,
            ),
        )
        Text(
            text = resolve(lastName),
            style = MaterialTheme.typography.h3.copy(letterSpacing = 0.0.sp),
            modifier = Modifier.padding(
                start = 16.dp,
                end = 16.dp,
            ),
        )
    }
}

@Composable
private fun Items(
    items: ImmutableList<DrawerState.DrawerReady.DrawerMenuItem>,
    modifier: Modifier = Modifier,
    onClicked: (NavEvent) -> Unit,
) {
    LazyColumn(modifier) {
        // Each entry shows its notification dot from showNotificationDot. A tap sends ItemClicked
        // with that entry's own destination and analytics event, so the caller handles both the
        // navigation and the tracking.
        items(items) { item ->
            DrawerMenuItem(
                text = item.text,
                icon = item.iconRes,
                activeBadge = item.showNotificationDot,
                style = MaterialTheme.typography.body1.copy(
                    letterSpacing = 0.0.sp,
                    lineHeight = 19.2.sp,
                ),
                onClick = { onClicked(NavEvent.ItemClicked(item.destination, item.analyticsEvent)) },
            )
        }
    }
}

@Composable
private fun LogOut(modifier: Modifier = Modifier, onClicked: (NavEvent) -> Unit) {
    // clickable comes before height and padding in the chain, so the touch target covers the whole
    // 48dp row, padding included.
    Row(
        modifier = modifier
            .clickable(role = Role.Button) {
                onClicked(NavEvent.LogOutClicked)
            }
            .height(48.dp)
            .padding(horizontal = 16.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The description is null because the text beside the icon already labels the row.
        Icon(
            painter = painterResource(DrawerIcons.LogOut),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = appColors().onBackground,
        )
        // The 32dp start padding matches the version text in the footer, so both texts line up in
        // one column after the 24dp icons.
        Text(
            text = stringResource(DrawerStrings.LogOut),
            color = appColors().onBackground,
            style = MaterialTheme.typography.body1.copy(
                letterSpacing = 0.0.sp,
                lineHeight = 19.2.sp,
            ),
            modifier = Modifier
                .padding(start = 32.dp, top = 1.5.dp),
        )
    }
}

@Composable
private fun Footer(
    logo: Logo?,
    imprintUrl: String,
    environment: ErrorMessage,
    version: ErrorMessage,
    modifier: Modifier = Modifier,
    onClicked: (NavEvent) -> Unit,
) {
    // Uses the same 48dp height and 16dp side padding as the log-out row, so the footer icon sits
    // directly under the log-out icon.
    Row(
        modifier = modifier
            .height(48.dp)
            .padding(horizontal = 16.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The bundled icon stands in while the logo loads or when it fails to load.
        AsyncImage(
            model = pickLabel(logo, isSystemInDarkTheme()),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            placeholder = painterResource(DrawerIcons.LayersFill),
            error = painterResource(DrawerIcons.LayersFill),
            alignment = Alignment.Center,
        )
        Text(
            text = resolve(version),
            modifier = Modifier.padding(
                start = 32.dp,
                top = 1.5.dp,
            ),
            color = appColors().primary,
            style = MaterialTheme.typography.caption.copy(
                fontWeight = FontWeight.ExtraLight,
                letterSpacing = 0.0.sp,
                lineHeight = 14.4.sp,
            ),
        )
        // The environment label follows the version with an 8dp gap and shares its caption style.
        Text(
            text = resolve(environment),
            modifier = Modifier.padding(
                start = 8.dp,
                top = 1.5.dp,
            ),
            color = appColors().primary,
            style = MaterialTheme.typography.caption.copy(
                fontWeight = FontWeight.ExtraLight,
                letterSpacing = 0.0.sp,
                lineHeight = 14.4.sp,
            ),
        )

        // The weighted spacer takes up the free width and pushes the imprint link to the row's
        // end.
        Spacer(Modifier.weight(1f))

        // A tap only sends ImprintClicked with the URL; opening it is left to whoever handles the
        // event.
        linkText(
            text = stringResource(AppStrings.Imprint),
            modifier = Modifier.padding(top = 1.5.dp),
            textStyle = MaterialTheme.typography.caption.copy(
                fontWeight = FontWeight.ExtraLight,
                letterSpacing = 0.0.sp,
                lineHeight = 14.4.sp,
            ),
            color = appColors().primary,
            onClick = { onClicked(NavEvent.ImprintClicked(imprintUrl)) },
        )
    }
}

/**
 * Picks the logo URL for the current theme. When primary is true, as it is when the system is in
 * dark theme, darkModeUrl is returned; otherwise lightModeUrl is returned. A null logo gives null
 * in both cases.
 */
private fun pickLabel(logo: Logo?, primary: Boolean): String? {
    return if (primary) logo?.darkModeUrl else logo?.lightModeUrl
}
