/*
 * Draws the ride options bottom sheet in one of three forms, chosen from the view state: nothing,
 * a loading indicator, or a ready state that is either the full booking form or a full-sheet
 * driver note editor. The form stacks route, time, passengers, one row per ride option, the driver
 * note and a continue button, and every row is built on the same icon-plus-content row layout.
 * Each user action leaves through the single onClickEvent callback as an OptionsClickEvent. Ride
 * option changes are sent to analytics first, and only text typed into fields is held as local
 * state until it is sent.
 */
package app.offers.bottomsheet

import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Edit
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsProperty
import app.analytics.RideOptionIdProperty
import app.analytics.RideOptionValueProperty
import app.common.R as CommonR
import app.design.R as DesignR
import app.designsystem.AppSwitch
import app.designsystem.AppTextField
import app.designsystem.Dropdown
import app.designsystem.PrimaryButton
import app.designsystem.SecondaryButton
import app.designsystem.TextFieldHint
import app.booking.model2.DriverNote as DriverNoteState
import app.offers.R
import location2.RideDetailsViewState as OptionsViewState
import app.options.driverNoteText
import app.rideoptionicons.rideOptionIcon
import app.rideoptions.RideOption
import app.rideoptions.toRideOption
import app.offers.bottomsheet.BookingSheetEvent as OptionsClickEvent
import app.textresource.TextResource
import app.textui.resolveText
import app.theme.appColors
import app.tracking.track
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.drop

/**
 * Picks what to draw from the view state's subtype. Empty draws nothing at all, so the sheet has
 * no content while in that state. Ready is split once more on isEditingDriverNote.
 */
@Suppress("CyclomaticComplexMethod")
@Composable
fun OptionsContent(
    viewState: OptionsViewState,
    onClickEvent: (OptionsClickEvent) -> Unit,
) {
    when (viewState) {
        is OptionsViewState.Empty -> Unit
        is OptionsViewState.Loading -> ProgressView()
        is OptionsViewState.Ready -> {
            // The editor replaces the whole form rather than sitting inside it, so no route,
            // option or continue rows are shown while a note is being edited. Its save and cancel
            // results both come back as DriverNoteChanged.
            if (viewState.isEditingDriverNote) {
                EditDriverNote(
                    note = driverNoteText(viewState.driverNote),
                    onNoteChange = { onClickEvent(OptionsClickEvent.DriverNoteChanged(it)) },
                )
            } else {
                ReadyView(
                    viewState = viewState,
                    onClickEvent = onClickEvent,
                )
            }
        }
    }
}

@Composable
private fun ProgressView(
    modifier: Modifier = Modifier,
) {
    // The 200 dp minimum height keeps the sheet from collapsing to the height of one text line
    // while loading.
    Column(
        modifier = modifier
            .background(MaterialTheme.colors.surface)
            .fillMaxWidth()
            .heightIn(min = 200.dp)
            .padding(horizontal = 16.dp, vertical = 32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(CommonR.string.loading),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body1,
        )
        Spacer(Modifier.height(16.dp))
        LinearProgressIndicator(
            modifier = Modifier.fillMaxWidth(),
            color = appColors().progress,
        )
    }
}

@Composable
private fun ReadyView(
    viewState: OptionsViewState.Ready,
    onClickEvent: (OptionsClickEvent) -> Unit,
) {
    // The rows run top to bottom in the order they are called here. The 16 dp spacer before the
    // continue button is the only gap between rows.
    Column(
        modifier = Modifier
            .background(appColors().sheetBackground)
            .fillMaxWidth()
            .padding(top = 16.dp),
    ) {
        Route(
            origin = viewState.origin,
            destination = viewState.destination,
            onOriginClick = { onClickEvent(OptionsClickEvent.Origin) },
            onDestinationClick = { onClickEvent(OptionsClickEvent.Destination) },
        )
        Time(
            message = viewState.time,
            onClick = { onClickEvent(OptionsClickEvent.Time) },
        )
        Passengers(
            message = viewState.passenger,
            isChild = viewState.showGroup,
            onClick = { onClickEvent(OptionsClickEvent.Passenger) },
        )
        // The options are converted with toRideOption on every recomposition of this view. The
        // change callback passes option.option from the converted item back into
        // RideOptionChanged.
        RideOptionContent(
            options = viewState.rideOptions.map { it.toRideOption() }.toImmutableList(),
            onOptionChanged = { option, value ->
                onClickEvent(OptionsClickEvent.RideOptionChanged(option.option, value))
            },
        )
        DriverNote(
            note = viewState.driverNote,
            onClick = { onClickEvent(OptionsClickEvent.DriverNote) },
        )
        Spacer(Modifier.height(16.dp))
        ContinueButton(
            onClick = { onClickEvent(OptionsClickEvent.Continue) },
        )
    }
}

@Composable
private fun RideOptionContent(
    options: ImmutableList<RideOption>,
    onOptionChanged: (RideOption, Any) -> Unit,
) {
    Column {
        // The handler is typed (Any) -> Unit, which Kotlin accepts where a (Boolean), (Int) or
        // (String) handler is expected, because function parameters are contravariant. Being
        // remembered with option as its key, it is built again only when the option is no longer
        // equal to the remembered one.
        options.forEach { option ->
            // Every change is tracked before it is forwarded
            val onValueChange: (Any) -> Unit = remember(option) {
                { value ->
                    track(
                        AnalyticsEvent.RideOptionChanged,
                        listOf<AnalyticsProperty>(
                            RideOptionIdProperty(option.id),
                            RideOptionValueProperty(value),
                        ),
                    )
                    // Forwarding happens after tracking, so the analytics event is recorded even
                    // when the callback throws.
                    onOptionChanged(option, value)
                }
            }
            // A null value is shown as off, 0 or an empty field. Nothing is sent back until the
            // user changes it.
            when (option) {
                is RideOption.Boolean ->
                    BooleanRideOptionContent(
                        label = option.label,
                        value = option.value ?: false,
                        icon = painterResource(rideOptionIcon(option.icon)),
                        onValueChange = onValueChange,
                    )
                is RideOption.Integer ->
                    IntegerRideOptionContent(
                        label = option.label,
                        value = option.value ?: 0,
                        icon = painterResource(rideOptionIcon(option.icon)),
                        onValueChange = onValueChange,
                    )
                is RideOption.Text ->
                    StringRideOptionContent(
                        label = option.label,
                        value = option.value ?: "",
                        icon = painterResource(rideOptionIcon(option.icon)),
                        onValueChange = onValueChange,
                    )
            }
        }
    }
}

@Composable
private fun BooleanRideOptionContent(
    label: String,
    value: Boolean,
    icon: Painter,
    onValueChange: (Boolean) -> Unit,
) {
    SingleRideOptionContent(
        text = label,
        icon = icon,
    ) {
        AppSwitch(checked = value, onCheckedChange = onValueChange)
    }
}

@Composable
private fun IntegerRideOptionContent(
    label: String,
    value: Int,
    icon: Painter,
    onValueChange: (Int) -> Unit,
) {
    SingleRideOptionContent(
        text = label,
        icon = icon,
    ) {
        // The choices are the 13 integers 0 through 12. The current value is matched as its
        // string, so a null value shows as "0".
        Dropdown(
            selected = value.toString(),
            items = (0..12).toImmutableList(),
            itemLabel = { it.toString() },
            onSelected = onValueChange,
            modifier = Modifier.width(96.dp),
        )
    }
}

@Composable
private fun StringRideOptionContent(
    label: String,
    value: String,
    icon: Painter,
    onValueChange: (String) -> Unit,
) {
    // The field is seeded from value only on first composition. Later values passed in do not
    // replace what the user has typed.
    var text by remember { mutableStateOf(value) }

    SingleRideOptionContent(
        text = null,
        icon = icon,
        content = {
            AppTextField(
                value = text,
                label = TextResource.fromString(label),
                onValueChange = { text = it },
                modifier = Modifier.fillMaxWidth(),
            )
        },
    )

    // Keyed on Unit, so one collector lives as long as this composable and reads the latest text
    // through snapshotFlow. Changes closer together than 200 ms are merged, so typing "abc"
    // quickly sends only "abc". The first emission is the seeded value, which is skipped so only
    // user edits are sent.
    LaunchedEffect(Unit) {
        snapshotFlow { text }
            .drop(1)
            .debounce(200L)
            .collect { onValueChange(it) }
    }
}

@Composable
private fun Route(
    origin: TextResource,
    destination: TextResource,
    onOriginClick: () -> Unit,
    onDestinationClick: () -> Unit,
) {
    // The Box stacks the three-dots image over the origin and destination column, vertically
    // centred between the two rows. It uses the same 16 dp horizontal inset as the rows beside it.
    Box {
        Column {
            Origin(origin, onOriginClick)
            Destination(destination, onDestinationClick)
        }
        ThreeDots(Modifier.align(Alignment.CenterStart))
    }
}

@Composable
private fun ThreeDots(
    modifier: Modifier = Modifier,
) {
    // The image is decorative, so it has no content description.
    Image(
        painter = painterResource(DesignR.drawable.ic_three_dots),
        contentDescription = null,
        modifier = modifier.padding(horizontal = 16.dp),
    )
}

@Composable
private fun EditDriverNote(
    note: String,
    onNoteChange: (String?) -> Unit,
) {
    // The focus requester is remembered so the same instance stays attached to the text field and
    // can be used by the delayed effect below.
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    // The draft is seeded from note once and then lives only here, until Save sends it.
    var text by remember { mutableStateOf(note) }

    Column(
        modifier = Modifier
            .background(appColors().sheetBackground)
            .padding(16.dp),
    ) {
        Text(
            text = stringResource(R.string.driver_note),
            style = MaterialTheme.typography.h6,
        )
        Spacer(Modifier.height(16.dp))
        AppTextField(
            value = text,
            label = TextResource.None,
            onValueChange = {
                if (it.length <= 250) {
                    text = it
                }
            },
            modifier = Modifier.focusRequester(focusRequester),
            placeholder = TextResource.fromResource(R.string.driver_note_hint),
            supportingText = TextFieldHint(
                text = TextResource.fromString("${text.length}/250"),
                color = { appColors().hintText },
                alignment = Alignment.End,
                padding = 8.dp,
            ),
            singleLine = false,
            minHeight = 180.dp,
        )
        Spacer(Modifier.height(16.dp))
        Row(modifier = Modifier.fillMaxWidth()) {
            SecondaryButton(
                text = stringResource(CommonR.string.action_cancel),
                onClick = { onNoteChange(null) },
            )
            Spacer(Modifier.width(8.dp))
            PrimaryButton(
                text = stringResource(CommonR.string.action_save),
                onClick = {
                    keyboardController?.hide()
                    onNoteChange(text)
                },
            )
        }
    }

    // Preview and inspection rendering skips the focus request, so no effect is launched there.
    if (!LocalInspectionMode.current) {
        LaunchedEffect(Unit) {
            // Focus is requested only after a 300 ms pause rather than on the first frame, and
            // that focus is what raises the keyboard on the text field.
            delay(300)
            focusRequester.requestFocus()
        }
    }
}

@Composable
private fun DriverNote(
    note: DriverNoteState,
    onClick: () -> Unit,
) {
    // Disabled draws no row. Enabled shows the generic driver note label, while Text shows the
    // saved note itself, and both rows send the same DriverNote event when tapped.
    when (note) {
        is DriverNoteState.Disabled -> Unit
        is DriverNoteState.Enabled -> {
            SingleOption(
                text = stringResource(R.string.driver_note),
                icon = rememberVectorPainter(Icons.Outlined.Edit),
                onClick = onClick,
            )
        }
        is DriverNoteState.Text -> {
            SingleOption(
                text = note.text,
                icon = rememberVectorPainter(Icons.Outlined.Edit),
                onClick = onClick,
            )
        }
    }
}

@Composable
private fun ContinueButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(bottom = 8.dp),
    ) {
        PrimaryButton(
            text = stringResource(CommonR.string.action_continue),
            modifier = Modifier.align(Alignment.Center),
            onClick = onClick,
        )
    }
}

@Composable
private fun Passengers(
    message: TextResource,
    isChild: Boolean,
    onClick: () -> Unit,
) {
    // When isChild is true, a child variant of the icon from this module's resources is used;
    // otherwise the shared design icon is used.
    SingleOption(
        text = resolveText(message),
        icon = painterResource(
            if (isChild) {
                R.drawable.ic_passengers_child
            } else {
                DesignR.drawable.ic_passengers
            },
        ),
        onClick = onClick,
    )
}

@Composable
private fun Origin(
    message: TextResource,
    onClick: () -> Unit,
) {
    SingleOption(
        text = resolveText(message),
        icon = painterResource(DesignR.drawable.ic_origin),
        onClick = onClick,
    )
}

@Composable
private fun Time(
    message: TextResource,
    onClick: () -> Unit,
) {
    SingleOption(
        text = resolveText(message),
        icon = painterResource(DesignR.drawable.ic_time),
        onClick = onClick,
    )
}

@Composable
private fun Destination(
    message: TextResource,
    onClick: () -> Unit,
) {
    SingleOption(
        text = resolveText(message),
        icon = painterResource(DesignR.drawable.ic_destination),
        onClick = onClick,
    )
}

@Composable
private fun SingleOption(
    text: String,
    icon: Painter,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
) {
    // Clicks are disabled only when no handler is given. Every caller in this document passes one.
    val clickable = onClick != null
    SingleRideOptionContent(
        text = text,
        icon = icon,
        modifier = modifier
            .height(56.dp)
            .clickable(
                enabled = clickable,
                onClick = { onClick?.invoke() },
            ),
        content = {},
    )
}

@Composable
private fun SingleRideOptionContent(
    text: String?,
    icon: Painter,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // The horizontal Center arrangement only takes effect when no child has a weight. When text is
    // present, its weight of 1 takes the free width and pushes content to the end of the row.
    Row(
        modifier = modifier.padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = icon,
            contentDescription = null,
            tint = appColors().iconTint,
        )
        Spacer(Modifier.width(32.dp))
        // A null text draws no label, which leaves the space after the icon and the 32 dp gap to
        // content. The string option's text field uses this to fill the row.
        text?.let {
            Text(
                text = it,
                modifier = Modifier
                    .weight(1f)
                    .padding(end = 8.dp),
                style = MaterialTheme.typography.body1,
            )
        }
        // Content always comes last. SingleOption passes an empty block, so its rows show only the
        // icon and text.
        content()
    }
}
