/*
 * Lays out the promo code screen as one column: the code field, its error line, the redeem button
 * and the list of suggested codes. The typed code is held only in this composable; every edit
 * reports SubmitRequested, and the button hands the current text to onEvent as ConfirmRequested.
 * Field and button are both disabled while state.isLoading. Each result from results, whose
 * Boolean is ignored, appears as a snackbar.
 */
package lanrodex

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.Flow
import promocode.PromoCodeErrorCodes
import promocode.PromoState
import resource.resolve
import text.ref.ErrorMessage

/**
 * The promo code screen's body: the code field (filled with the code a link brought), its error, the redeem button
 * and the codes redeemed so far. The message of each redemption shows in the snackbar.
 */
@Composable
fun PersonalDiscountPromoContent(
    promoCode: String?,
    state: PromoState,
    snackbarHostState: SnackbarHostState,
    results: Flow<Pair<ErrorMessage, Boolean>>,
    onEvent: (AddressFormatter) -> Unit,
) {
    // The text survives recreation, and promoCode only seeds the first composition, so a later
    // promoCode does not replace what was typed; null starts the field empty.
    var code by rememberSaveable { mutableStateOf(promoCode.orEmpty()) }
    Column(modifier = Modifier.padding(vertical = 16.dp)) {
        OutlinedTextField(
            value = code,
            onValueChange = {
                code = it
                onEvent(AddressFormatter.SubmitRequested)
            },
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            enabled = !state.isLoading,
            label = { Text(stringResource(PromoCodeErrorCodes.iconDescription)) },
            leadingIcon = {
                Icon(
                    painter = painterResource(R.drawable.icon_marketing),
                    contentDescription = null,
                    modifier = Modifier.padding(4.dp),
                )
            },
            isError = state.formError != null,
            singleLine = true,
        )
        // The same non-null formError that shows this line also marks the field as an error.
        state.formError?.let { error ->
            Text(
                text = error.resolve(),
                color = MaterialTheme.colors.error,
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
            )
        }
        // The code is sent as typed, untrimmed and possibly empty.
        Button(
            onClick = { onEvent(AddressFormatter.ConfirmRequested(code)) },
            enabled = !state.isLoading,
            modifier = Modifier.fillMaxWidth().padding(16.dp),
        ) {
            Text(stringResource(PromoCodeErrorCodes.defaultTextId))
        }
        Spacer(modifier = Modifier.height(8.dp))
        PromoCodesListContent(state.suggestedCodes.toList())
    }
    // Read here because the effect's block is not composable but resolve needs a context.
    val context = LocalContext.current
    // Keyed on Unit, collection starts once and runs until the screen leaves composition; a
    // different results flow passed later is not collected. showSnackbar suspends until dismissed,
    // so messages show one after another.
    LaunchedEffect(Unit) {
        results.collect { (message, _) -> snackbarHostState.showSnackbar(message.resolve(context)) }
    }
}
