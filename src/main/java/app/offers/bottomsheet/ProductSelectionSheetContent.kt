/*
 * Draws the product sheet from the state's selected product: a title row with a close button, the
 * product's name and optional description, then a full-width confirm button. Confirming passes the
 * chosen product's id to onConfirm, and closing calls onClose directly.
 */
package app.offers.bottomsheet

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.composables.RoundedFilledButton
import ridecreation.R

/**
 * The product sheet: the product chosen on the map (its name and description, or a hint to choose one there), a
 * button that confirms it and a close button that goes back to the step the selection started from.
 */
@Composable
fun ProductSelectionSheetContent(
    state: ProductSelectionState,
    onConfirm: (String) -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Null means no product is chosen yet. That switches the name line to the hint, hides the
    // description and disables the button below.
    val product = state.selectedProduct
    Column(modifier = modifier.fillMaxWidth().padding(16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The title takes weight 1 so the close button stays at the row's end.
            Text(
                text = stringResource(R.string.product_selection_title),
                style = MaterialTheme.typography.h6,
                modifier = Modifier.weight(1f),
            )
            IconButton(onClick = onClose) {
                Icon(painterResource(R.drawable.ic_close), stringResource(R.string.close))
            }
        }
        Text(text = product?.name ?: stringResource(R.string.product_selection_hint), style = MaterialTheme.typography.subtitle1)
        product?.description?.let { Text(text = it, style = MaterialTheme.typography.body2) }
        Spacer(Modifier.height(16.dp))
        // With no product, the button shows the title text and is disabled, and the null check in
        // onClick keeps a click from calling onConfirm without an id. With a product named Bus,
        // the label is the confirm string formatted with Bus, and a tap passes that product's id.
        RoundedFilledButton(
            text = product?.let { stringResource(R.string.product_selection_confirm, it.name) }
                ?: stringResource(R.string.product_selection_title),
            modifier = Modifier.fillMaxWidth(),
            enabled = product != null,
            onClick = { product?.let { onConfirm(it.id) } },
        )
    }
}
