/*
 * Gives the registration's step contents short local names for the design system's composables and
 * for fields of colour, payment and consent types. Every function and property here only forwards.
 * Wrappers pass their arguments on and rename parameters where the called part names them
 * differently. Extension getters read one field, or make one call, each time they are accessed.
 * The lowercase content functions hand the view state and the event callback to the matching
 * capitalised composable. Link builds a tappable Text, and MarketingText is a Link that uses the
 * caption typography unless a style is given.
 */
package registration

import androidx.compose.foundation.clickable
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import app.payment.selection.AddPaymentMethodItem
import app.payment.selection.PermissionItem
import app.payment.selection.SelectableItem
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.Flow
import text.ref.ErrorMessage
import textstyle.WhiteLabelColors
import app.list.ListItemWithResIcon as ListItemWithIcon
import app.ui.composables.NamedSwitch as Switch
import app.ui.composables.RadioGroup as Options
import app.ui.composables.TextButton as PlainTextButton

/*
 * The registration's step contents call the design system's parts and read their states under these names; each
 * hands on to the part or field that does the work.
 */

/** The screen's events, under the name the step contents take them by. */
typealias ScreenEvent = UiEvent

/** The registration's content for the fragment's view state, its snackbars' flows and its event handler. */
@Composable
internal fun registrationContent(
    viewState: ScreenState,
    snackBarHostState: androidx.compose.material.SnackbarHostState,
    errors: Flow<ErrorMessage>,
    messages: Flow<ErrorMessage>,
    onEvent: (UiEvent) -> Unit,
) = RegistrationContent(viewState, snackBarHostState, messages, errors, onEvent)

/**
 * Passes the details state and callback on unchanged; the payments and permissions wrappers below
 * follow the same pattern.
 */
@Composable
internal fun registrationDetailsContent(content: ScreenState.ContentState.Details, onChangeEvent: (UiEvent) -> Unit) =
    RegistrationDetailsContent(content, onChangeEvent)

@Composable
internal fun registrationPaymentsContent(content: ScreenState.ContentState.Payments, onChangeEvent: (UiEvent) -> Unit) =
    RegistrationPaymentsContent(content, onChangeEvent)

@Composable
internal fun registrationPermissionsContent(content: ScreenState.ContentState.Permissions, onChangeEvent: (UiEvent) -> Unit) =
    RegistrationPermissionsContent(content, onChangeEvent)

/**
 * Each colour getter reads the white-label scheme again on every access, so nothing is cached
 * here.
 */
internal val WhiteLabelColors.progressColor: Color get() = progressIndicator
internal val WhiteLabelColors.textColor: Color get() = textColor()
internal val WhiteLabelColors.titleText: Color get() = textPrimary

/**
 * Returns the payments state's own list as it is, without filtering or copying.
 */
internal fun ScreenState.ContentState.Payments.getSelectableItems() = selectableItems
/**
 * The name is a text reference, so it is resolved to a string only where it is drawn.
 */
internal val SelectableItem.text: ErrorMessage get() = name
/**
 * The item carries its ready-made event, so a tap can pass it straight to onEvent.
 */
internal val AddPaymentMethodItem.clickEvent: UiEvent get() = event
internal val AddPaymentMethodItem.text: ErrorMessage get() = label
internal val PermissionItem.granted: Boolean get() = isGranted

/** A text that opens something when tapped (the details step's links). */
@Composable
internal fun Link(text: String, modifier: Modifier = Modifier, style: TextStyle, color: Color, onClick: () -> Unit) =
    Text(text = text, modifier = modifier.clickable(onClick = onClick), style = style, color = color)

/** The consent step's link to the privacy policy. */
@Composable
internal fun MarketingText(text: String, style: TextStyle = MaterialTheme.typography.caption, color: Color, onClick: () -> Unit) =
    Link(text = text, style = style, color = color, onClick = onClick)

/**
 * Renames isChecked to checked and onToggle to onCheckedChange and passes everything else
 * unchanged. Modifier may be omitted, but textStyle has no default.
 */
@Composable
internal fun NamedSwitch(
    title: String,
    isChecked: Boolean,
    modifier: Modifier = Modifier,
    textStyle: TextStyle,
    onToggle: (Boolean) -> Unit,
) = Switch(title = title, checked = isChecked, modifier = modifier, textStyle = textStyle, onCheckedChange = onToggle)

/**
 * Which options count as selected is decided entirely by the caller's isSelected predicate;
 * nothing is stored here. Each option's label is a text reference produced by itemText.
 */
@Composable
internal fun <T> RadioGroup(
    items: ImmutableList<T>,
    itemText: (T) -> ErrorMessage,
    isSelected: (T) -> Boolean,
    onOptionSelected: (T) -> Unit,
    modifier: Modifier = Modifier,
) = Options(options = items, optionsText = itemText, isSelected = isSelected, onOptionSelected = onOptionSelected, modifier = modifier)

/**
 * The caller's textStyle is passed on as style.
 */
@Composable
internal fun TextButton(text: String, modifier: Modifier = Modifier, textStyle: TextStyle, onClick: () -> Unit) =
    PlainTextButton(text = text, modifier = modifier, style = textStyle, onClick = onClick)

/**
 * The resource id goes to the list item as its icon, and text is a composable slot.
 */
@Composable
internal fun ListItemWithResIcon(modifier: Modifier = Modifier, resource: Int, text: @Composable () -> Unit) =
    ListItemWithIcon(modifier = modifier, icon = resource, text = text)
