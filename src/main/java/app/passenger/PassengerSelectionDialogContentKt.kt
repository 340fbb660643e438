/*
 * Builds the dialog where a passenger is chosen, named and given travel options, and feeds every
 * user action back as a SelectionEvent through one onClick callback.
 * PassengerSelectionDialogContent reads all it shows from a PassengerState and keeps no state of
 * its own besides the pager: title, passenger pager, optional name fields, option list and
 * Cancel/Confirm buttons are stacked in a Surface capped at 80% of the screen height. The
 * scrollable middle gets the height left after the three fixed rows (48, 56 and 48 dp).
 * PassengerSelector reports the chosen page both from its arrow buttons and from hand swipes once
 * they settle. defaultState and optionItems form a ready-made sample state.
 */
package app.passenger

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import components.DialogTextButton
import components.InputTextField
import app.passenger2.PassengerItem
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.booking.Passenger
import app.booking.model.PassengerOption.BooleanPassengerOption
import app.booking.model.PassengerOption.IntegerPassengerOption
import app.booking.model.PassengerOption.Link
import app.booking.model.PassengerOption.OptionType
import app.booking.model.PassengerType
import app.booking.model.PassengerType.PassengerKind
import resource.resolve
import resources.R
import text.ref.ErrorMessage as BackendDrivenText
import textstyle.TextStyles
import theme.AppTheme
import sylavo.PassengerSelectionOptionsContent as OptionContainer

/**
 * Seven sample options, each pairing an option with a pictogram resource: six are
 * BooleanPassengerOption and one, the child seat entry, is IntegerPassengerOption. Only the
 * bicycle entry fills the fourth to sixth arguments, with a subtitle, a description and a Link;
 * the others pass null there.
 */
private val optionItems = listOf(
    PassengerItem.Option(
        BooleanPassengerOption(
            "bahncard",
            OptionType.BAHNCARD,
            "BahnCard",
            null,
            null,
            null,
            null,
        ),
        R.drawable.db_pictogram_actuator_ticket_32,
    ),
    PassengerItem.Option(
        BooleanPassengerOption(
            "bike",
            OptionType.BICYCLE,
            "Bike",
            "Special offer!",
            "If you carry a bike with that ride, you get a discount off the ride of 100%! \uD83D\uDE80",
            Link(
                "Terms & Conditions",
                "https://www.mobility.example"
            ),
            null,
        ),
        R.drawable.db_pictogram_actuator_bicycle_int_32,
    ),
    PassengerItem.Option(
        BooleanPassengerOption(
            "blue_badge",
            OptionType.DISABLED_PASS,
            "Blue badge",
            null,
            null,
            null,
            null,
        ),
        R.drawable.db_pictogram_actuator_wheelchair_accessibility_32,
    ),
    PassengerItem.Option(
        IntegerPassengerOption(
            "childseat",
            OptionType.CHILDSEAT,
            "Childseats",
            null,
            null,
            null,
            null,
        ),
        R.drawable.db_pictogram_actuator_family_slash_create_32,
    ),
    PassengerItem.Option(
        BooleanPassengerOption(
            "public_transport_ticket",
            OptionType.PUBLIC_TRANSPORT_TICKET,
            "Public transport ticket",
            null,
            null,
            null,
            null,
        ),
        R.drawable.db_pictogram_actuator_ticket_32,
    ),
    PassengerItem.Option(
        BooleanPassengerOption(
            "walker",
            OptionType.WALKER,
            "Walker",
            null,
            null,
            null,
            null,
        ),
        R.drawable.db_pictogram_actuator_wheelchair_accessibility_32,
    ),
    PassengerItem.Option(
        BooleanPassengerOption(
            "wheelchair",
            OptionType.WHEELCHAIR,
            "Wheelchair",
            null,
            null,
            null,
            null,
        ),
        R.drawable.db_pictogram_actuator_family_slash_create_32,
    ),
)

/**
 * Sample state: the name fields are Available and prefilled with the same first and last name as
 * currentPassenger, the passenger list is empty, page 0 is selected and arrows are shown.
 */
internal val defaultState = PassengerState(
    title = BackendDrivenText.of("Add passenger"),
    cancelButtonText = BackendDrivenText.of("Cancel"),
    confirmButtonText = BackendDrivenText.of("Confirm"),
    optionItems = optionItems.toImmutableList(),
    passengerItems = listOf<PassengerItem.Passenger>().toImmutableList(),
    nameInputFields = NameInputState.Available(
        firstName = "John",
        lastName = "Doe"
    ),
    currentPassenger = Passenger(
        name = Passenger.Name("John", "Doe"),
        type = PassengerType(
            id = "123",
            type = PassengerKind.ADULT,
            name = "John",
            info = null
        ),
        options = listOf(),
    ),
    selectedPassengerIndex = 0,
    showArrows = true
)

// Height left for the LazyColumn once the heights of the other dialog elements are taken from the dialog height
@Composable
private fun calculateHeightOfLazyColumn(
    top: Dp = 48.dp,
    middle: Dp = 56.dp,
    bottom: Dp = 48.dp,
    screen: Dp = LocalConfiguration.current.screenHeightDp.dp * 0.8f,
): Dp {
    // Dp divided by Dp gives a plain Float, so this is the fraction of the screen share left over,
    // and multiplying by screen.value turns it back into dp; the result equals screen minus the
    // three rows. Example: a screen height of 800 dp gives screen = 640 dp, 1 - 152/640 = 0.7625,
    // and 0.7625 * 640 = 488 dp.
    val lazyColumnHeight = 1 - (top + middle + bottom) / screen
    return (lazyColumnHeight * screen.value).dp
}

/**
 * Index of the page after the current one, wrapping around: with 3 items, page 2 gives (2 + 1) % 3
 * = 0. items must not be empty, since a remainder by zero throws.
 */
private fun PagerState.nextPageIndex(items: List<PassengerItem.Passenger>): Int {
    return (currentPage + 1) % items.size
}

/**
 * Reports currentPage as read after the animation returns rather than the requested page, so the
 * callback gets the page the pager actually shows.
 */
private suspend fun PagerState.scrollToPageAndNotify(page: Int, onSelected: (Int) -> Unit) {
    animateScrollToPage(page)
    onSelected(currentPage)
}

/**
 * Index of the page before the current one, wrapping around: with 3 items, page 0 is treated as 3
 * and gives 2, while page 2 gives 1.
 */
private fun PagerState.previousPageIndex(items: List<PassengerItem.Passenger>): Int {
    val currentIndex = if (currentPage == 0) items.size else currentPage
    return currentIndex - 1
}

/**
 * Shows the subtitle in brackets after the title only when it differs from
 * BackendDrivenText.EMPTY; a title A with subtitle B yields "A (B)", otherwise the title is
 * returned unchanged.
 */
private fun PassengerItem.Passenger.optionLabel(): BackendDrivenText =
    if (this.subtitle != BackendDrivenText.EMPTY) {
        BackendDrivenText.of("%s (%s)", this.title, this.subtitle)
    } else {
        this.title
    }

@Composable
internal fun PassengerSelectionDialogContent(
    state: PassengerState,
    onClick: (SelectionEvent) -> Unit,
) {
    // Dismissing the dialog from outside or via back sends the same Cancel event as the Cancel
    // button, so both paths end up handled alike.
    Dialog(
        onDismissRequest = { onClick(SelectionEvent.Cancel) },
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
        )
    ) {
        // With the platform default width turned off in DialogProperties, this 85% width decides
        // the dialog width; the 80% height cap is the same figure calculateHeightOfLazyColumn uses
        // as its default screen value.
        Surface(
            modifier = Modifier
                .fillMaxWidth(0.85f)
                .heightIn(max = LocalConfiguration.current.screenHeightDp.dp * 0.8f),
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {

                Title(state.title.resolve())

                // The pager takes its starting page from state.selectedPassengerIndex and reports
                // changes only as PassengerSelected events; the arrows appear only when
                // state.showArrows is true.
                PassengerSelector(
                    index = state.selectedPassengerIndex,
                    pageCount = { state.passengerItems.size },
                    items = state.passengerItems.filterIsInstance<PassengerItem.Passenger>().toImmutableList(),
                    enabled = state.showArrows,
                    onSelected = { onClick(SelectionEvent.PassengerSelected(it)) },
                )

                // Capping the list at the leftover height keeps title, selector and buttons
                // visible while the name fields and options scroll inside it.
                LazyColumn(modifier = Modifier.heightIn(max = calculateHeightOfLazyColumn())) {

                    item {
                        // The 1 dp minimum height keeps this item from collapsing to zero height
                        // while the name fields are hidden.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .heightIn(min = 1.dp),
                            contentAlignment = Alignment.Center,
                            content = {
                                AnimatedNameInputFields(
                                    visible = state.nameInputFields is NameInputState.Available,
                                    nameInputState = state.nameInputFields,
                                    onClick = onClick,
                                )
                            },
                        )
                    }

                    // Only Option entries are passed on; each change comes back as OptionSelected
                    // carrying the changed item and its new value.
                    item {
                        OptionContainer(
                            optionItems = state.optionItems.filterIsInstance<PassengerItem.Option>().toImmutableList(),
                            onItemChanged = { optionItem, value ->
                                onClick(SelectionEvent.OptionSelected(optionItem, value))
                            }
                        )
                    }
                }
                // Whether Confirm can be pressed is decided by state.isConfirmEnabled(); Cancel is
                // always enabled.
                TextButtons(
                    enabled = state.isConfirmEnabled(),
                    cancelText = state.cancelButtonText,
                    confirmText = state.confirmButtonText,
                    onCancel = { onClick(SelectionEvent.Cancel) },
                    onConfirm = { onClick(SelectionEvent.Confirm) },
                )
            }
        }
    }
}

@Composable
private fun AnimatedNameInputFields(
    visible: Boolean,
    nameInputState: NameInputState,
    onClick: (SelectionEvent) -> Unit,
) {
    // Fields fade and grow in when the state turns Available, and fade and shrink out when it
    // stops being so.
    AnimatedVisibility(
        visible = visible,
        enter = fadeIn() + expandVertically(),
        exit = fadeOut() + shrinkVertically(),
    ) {
        // During the exit animation the state may already be something other than Available, so
        // the safe cast yields null and the fields show empty strings while they disappear.
        val nameInput = nameInputState as? NameInputState.Available
        NameInputFields(
            firstName = nameInput?.firstName ?: "",
            lastName = nameInput?.lastName ?: "",
            onFirstNameChanged = { firstName -> onClick(SelectionEvent.FirstNameChanged(firstName)) },
            onLastNameChanged = { lastName -> onClick(SelectionEvent.LastNameChanged(lastName)) },
        )
    }
}

@Composable
private fun NameInputFields(
    firstName: String,
    lastName: String,
    onFirstNameChanged: (String) -> Unit,
    onLastNameChanged: (String) -> Unit,
) {
    // Holds no text of its own: the shown values come only from firstName and lastName, and each
    // edit is handed to the callbacks, so a change appears only once the caller passes the new
    // value back. Next on the first field and Done on the second set the keyboard action for each.
    Column(
        modifier = Modifier.padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        content = {
            InputTextField(
                value = firstName,
                label = BackendDrivenText.fromResource(R.string.first_name),
                onValueChange = { onFirstNameChanged(it) },
                modifier = Modifier.fillMaxWidth(),
                imeAction = ImeAction.Next,
            )
            Spacer(modifier = Modifier.height(8.dp))
            InputTextField(
                value = lastName,
                label = BackendDrivenText.fromResource(R.string.last_name),
                onValueChange = { onLastNameChanged(it) },
                modifier = Modifier.fillMaxWidth(),
                imeAction = ImeAction.Done,
            )
            Spacer(modifier = Modifier.height(8.dp))
        },
    )
}

@Composable
private fun Title(text: String) {
    // The fixed 48 dp height is the top value calculateHeightOfLazyColumn subtracts; changing one
    // without the other shifts the list height.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp),
        contentAlignment = Alignment.TopStart,
        content = {
            Text(
                style = TextStyles.titleLarge,
                text = text,
                modifier = Modifier.padding(start = 24.dp, top = 24.dp),
            )
        }
    )
}

@Composable
private fun TextButtons(
    enabled: Boolean,
    cancelText: BackendDrivenText,
    confirmText: BackendDrivenText,
    onCancel: () -> Unit,
    onConfirm: () -> Unit,
) {
    // The 48 dp row height matches the bottom value subtracted in calculateHeightOfLazyColumn.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically,
        content = {
            DialogTextButton(
                text = cancelText.resolve(),
                onClick = { onCancel() },
                textStyle = TextStyles.labelLarge,
            )
            DialogTextButton(
                text = confirmText.resolve(),
                enabled = enabled,
                onClick = { if (enabled) onConfirm() },
                textStyle = TextStyles.labelLarge
            )
        }
    )
}

@Composable
internal fun PassengerSelector(
    index: Int,
    pageCount: () -> Int,
    items: ImmutableList<PassengerItem.Passenger>,
    enabled: Boolean,
    onSelected: (index: Int) -> Unit,
) {
    // index is used as the initial page only when this state is first remembered; later values of
    // index do not move the pager on their own. pageCount is a lambda, so the page count is read
    // again whenever the pager needs it.
    val pagerState = rememberPagerState(initialPage = index, pageCount = pageCount)
    // Scope bound to this composable, so a running arrow scroll is cancelled when the selector
    // leaves the composition.
    val coroutineScope = rememberCoroutineScope()
    // A swipe by hand does not go through scrollToPageAndNotify: each drag ends in a fling to a
    // page, and the page settled on after it is reported here. The buttons' scrolls are no drags,
    // so the buttons still report their pages once.
    LaunchedEffect(pagerState) {
        pagerState.interactionSource.interactions
            .filter { it is DragInteraction.Stop || it is DragInteraction.Cancel }
            .collect {
                // Waits first for a scroll to begin and then for it to end, so the page is
                // reported after the fling has settled and not at the instant the finger lifts; if
                // scrolling is already running, dropWhile lets it through at once.
                snapshotFlow { pagerState.isScrollInProgress }.dropWhile { !it }.first { !it }
                // settledPage is the page the pager came to rest on, reported once for each
                // finished drag.
                onSelected(pagerState.settledPage)
            }
    }
    // The 56 dp height is the middle value calculateHeightOfLazyColumn subtracts for this
    // selector.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .padding(top = 8.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
        content = {
            // Back button
            if (enabled) {
                // Steps back one page, wrapping from the first page to the last, and reports the
                // reached page through onSelected once the animation returns.
                IconButton(
                    onClick = {
                        coroutineScope.launch {
                            pagerState.scrollToPageAndNotify(
                                pagerState.previousPageIndex(items),
                                onSelected
                            )
                        }
                    },
                    modifier = Modifier.size(48.dp),
                    content = { Icon(Icons.Default.ArrowBack, contentDescription = null) }
                )
            }
            // Passenger Kind and Options
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.weight(1f)
            ) { page ->
                val label = items[page].optionLabel().resolve()
                // Each page shows the passenger's icon tinted with the theme's onSurfacePrimary
                // colour, followed by its label from optionLabel.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically,
                    content = {
                        Icon(
                            painter = painterResource(items[page].icon),
                            contentDescription = null,
                            tint = AppTheme.colors.onSurfacePrimary
                        )
                        Spacer(Modifier.width(8.dp))
                        Text(text = label)
                    },
                )
            }
            // Forward button
            if (enabled) {
                // Steps forward one page, wrapping from the last page to the first, and reports
                // the reached page through onSelected once the animation returns.
                IconButton(
                    onClick = {
                        coroutineScope.launch {
                            pagerState.scrollToPageAndNotify(
                                pagerState.nextPageIndex(items),
                                onSelected
                            )
                        }
                    },
                    modifier = Modifier.size(48.dp),
                    content = { Icon(Icons.Default.ArrowForward, contentDescription = null) }
                )
            }
        }
    )
}
