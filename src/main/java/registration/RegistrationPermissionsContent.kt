/*
 * Renders the consent step: one switch per permission item, an optional link under that item, then
 * back and continue buttons. Each switch shows item.granted and reports a toggle as a ToggleEvent
 * carrying the item's permissionType and the new checked value. The switch's shown value therefore
 * follows the supplied state rather than the tap itself. While state.isUpdating is true, only
 * continue is disabled.
 */
package registration

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import commonresources.R as CommonR
import registration.MarketingText
import app.ui.composables.RoundedFilledButton
import app.ui.composables.TextButton
import app.list.ListItemSwitch
import textresolver.resolve
import theme.buttonTextStyle as textButtonStyle
import theme.appColors as themeColors

@Composable
internal fun RegistrationPermissionsContent(
  state: ScreenState.ContentState.Permissions,
  onChangeEvent: (UiEvent) -> Unit,
) {
  val scrollState = rememberScrollState()
  Column(
    modifier = Modifier
      .fillMaxSize()
      .padding(horizontal = 16.dp)
      .verticalScroll(scrollState),
  ) {
    // Items appear in list order, each as a full-width switch with vertical padding. Any link is
    // placed directly below its own item's switch.
    state.items.forEach { item ->
      ListItemSwitch(
        title = item.title,
        description = item.description,
        checked = item.granted,
        modifier = Modifier
          .fillMaxWidth()
          .padding(vertical = 16.dp),
        titleColor = themeColors.textPrimary,
      ) { isChecked ->
        onChangeEvent(
          UiEvent.ConsentEvent.ToggleEvent(
            permissionType = item.permissionType,
            isChecked = isChecked,
          ),
        )
      }
      // The link title and url are read only when a link exists. An item without one shows just
      // its switch. Clicking the link sends OnPrivacyInfoClicked with that item's url.
      if (item.link != null) {
        MarketingText(
          text = item.link.title.resolve(),
          style = MaterialTheme.typography.caption,
          color = themeColors.link,
          onClick = {
            onChangeEvent(UiEvent.ConsentEvent.OnPrivacyInfoClicked(url = item.link.url))
          },
        )
      }
    }

    // Pushes the buttons below to the bottom of the screen
    Spacer(modifier = Modifier.weight(1f))

    Row(
      modifier = Modifier
        .padding(top = 16.dp, bottom = 16.dp)
        .fillMaxWidth(),
      horizontalArrangement = Arrangement.End,
    ) {
      TextButton(
        text = stringResource(CommonR.string.action_back),
        modifier = Modifier.padding(end = 16.dp),
        textStyle = textButtonStyle,
        onClick = { onChangeEvent(UiEvent.ConsentEvent.ConsentBackPressed) },
      )

      // Continue is disabled while state.isUpdating is true, but back stays enabled. Its label is
      // a fixed common string, not taken from state.
      RoundedFilledButton(
        text = stringResource(CommonR.string.action_continue),
        onClick = { onChangeEvent(UiEvent.ConsentEvent.ConsentContinuePressed) },
        enabled = !state.isUpdating,
      )
    }
  }
}
