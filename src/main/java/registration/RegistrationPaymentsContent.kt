/*
 * Renders the payment step of registration as one scrolling column: a radio list of selectable
 * payment methods, one clickable row per entry in addItems, an optional clear-selection button,
 * and back and continue buttons at the end. The composable keeps no state of its own beyond the
 * scroll position. The highlighted method and the continue label come from state, and every tap is
 * forwarded through onViewClicked as a UiEvent. A new selection therefore appears only after the
 * caller supplies an updated state.
 */
package registration

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import commonresources.R as CommonR
import app.ui.composables.RadioGroup
import app.ui.composables.RoundedFilledButton
import app.ui.composables.TextButton
import kotlinx.collections.immutable.toImmutableList
import registration.ListItemWithResIcon
import textresolver.resolve
import theme.buttonTextStyle as textButtonStyle

@Composable
internal fun RegistrationPaymentsContent(
  state: ScreenState.ContentState.Payments,
  onViewClicked: (UiEvent) -> Unit,
) {
  val scrollState = rememberScrollState()
  Column(
    modifier = Modifier
      .fillMaxSize()
      .verticalScroll(scrollState),
  ) {
    // An item counts as selected when its paymentMethod equals that of state.selectedItem, so a
    // different instance with the same method is still highlighted. Choosing an option only
    // reports the tapped item and does not change the highlight here.
    RadioGroup(
      items = state.getSelectableItems().toImmutableList(),
      itemText = { it.text },
      isSelected = { it.paymentMethod == state.selectedItem?.paymentMethod },
      onOptionSelected = {
        onViewClicked(UiEvent.PaymentEvent.OnPreferredPaymentMethodPressed(item = it))
      },
      modifier = Modifier.padding(top = 24.dp),
    )
    // Each add row carries its own clickEvent, which is forwarded unchanged. The rows can
    // therefore trigger different events without this composable knowing what they do.
    state.addItems.forEach { item ->
      ListItemWithResIcon(
        modifier = Modifier
          .fillMaxWidth()
          .clickable {
            onViewClicked(item.clickEvent)
          },
        resource = item.icon,
      ) {
        Text(text = item.text.resolve())
      }
    }

    // Pushes the buttons below to the bottom of the screen
    Spacer(modifier = Modifier.weight(1f))

    // The clear-selection button is present only when the state's flag is set. When it is hidden,
    // the back and continue row sits directly under the spacer.
    if (state.isClearSelectionButtonVisible) {
      TextButton(
        text = stringResource(R.string.clear_selection),
        modifier = Modifier.align(Alignment.CenterHorizontally),
        textStyle = textButtonStyle,
        onClick = { onViewClicked(UiEvent.PaymentEvent.OnClearSelectionPressed) },
      )
    }

    // Arrangement.End keeps back and continue grouped at the right edge, with back placed before
    // continue.
    Row(
      modifier = Modifier
        .fillMaxWidth()
        .padding(16.dp),
      horizontalArrangement = Arrangement.End,
    ) {
      TextButton(
        text = stringResource(CommonR.string.action_back),
        modifier = Modifier.padding(end = 16.dp),
        textStyle = textButtonStyle,
        onClick = { onViewClicked(UiEvent.PaymentEvent.PaymentBackPressed) },
      )

      // Unlike back, the continue label is resolved from state, so the caller decides its wording.
      RoundedFilledButton(
        text = state.continueText.resolve(),
        onClick = { onViewClicked(UiEvent.PaymentEvent.PaymentContinuePressed) },
      )
    }
  }
}
