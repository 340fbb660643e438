/*
 * Renders the vehicle details screen from a VehicleDetailsState: a centred spinner while in
 * Bootstrap, and for Loaded an image above a rounded, scrollable details sheet, plus a
 * confirmation dialog while the state marks it visible. A separate composable draws the floating
 * call button, whose tap only asks the caller to show the dialog through
 * onShowCallDriverDialog(true). The dialog's buttons hide it again through onHideCallDriverDialog,
 * so the dialog's visibility is owned by whoever supplies the state, not by these composables.
 * Error messages arrive on a Flow and are shown one at a time as snackbars that stay until
 * dismissed.
 */
package app.vehicle.details

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.analytics.events.DialogueCallDriverCallCtaTap
import app.analytics.events.DialogueCallDriverCancelCtaTap
import app.analytics.events.RideShuttleCallDriverCtaTap
import text.ref.ErrorMessage
import app.ui.composables.AlertDialogWithTextButtons
import app.ui.composables.FloatingActionButton as FloatingActionButton2
import vehicledetails.components.VehicleDetailsTopBar as ErrorMessageView
import vehicledetails.components.ShuttleImage
import vehicledetails.components.VehicleDetails
import kotlinx.coroutines.flow.Flow
import ride.vehicledetails.VehicleDetailsState
import textstyle.AppTheme as IokiTheme
import com.dormeria.feature.vehicle.details.R
import di.analytics.logEvent
import common.R as CommonR
import icons.R as IconsR

/**
 * Lays out the Loaded screen in a ConstraintLayout split by a horizontal guideline, with the image
 * constrained above it and the details Surface constrained below it.
 */
@Composable
private fun VehicleDetailsContainer(
    state: VehicleDetailsState.Loaded,
    onCallDriverClick: () -> Unit
) {
    // Remembered so the details list keeps its scroll offset across recompositions.
    val scrollState = rememberScrollState()
    ConstraintLayout {
        val (image, details) = createRefs()
        // The image takes the upper 30 %, the details sheet the rest
        val guideline = createGuidelineFromTop(0.3f)

        ShuttleImage(
            shuttleImageUrl = state.imageUrl,
            contentDescription = state.errorMessage,
            modifier = Modifier
                .constrainAs(image) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(guideline)
                }
                .fillMaxWidth()
                .fillMaxHeight()
        )

        // One shape is passed to both shadow and clip, so the shadow outline follows the same
        // rounded top corners as the clipped content.
        val shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
        Surface(
            modifier = Modifier
                .constrainAs(details) {
                    top.linkTo(guideline)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                    // fillToConstraints sizes the sheet to exactly the span from the guideline to
                    // the parent's bottom, for example 560dp of an 800dp tall layout.
                    height = Dimension.fillToConstraints
                }
                .fillMaxWidth()
                .shadow(4.dp, shape)
                .clip(shape)
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 16.dp, end = 16.dp)
            ) {
                // A null errorMessage falls back to ErrorMessage.NONE, so the top bar always
                // receives a title value.
                ErrorMessageView(
                    title = state.errorMessage
                        ?: ErrorMessage.NONE,
                    onCallDriverClick
                )
                Spacer(modifier = Modifier.height(24.dp))
                // weight(1f) gives the details the Column height left after the top bar and the
                // 24dp spacer, so verticalScroll has a bounded height and long content scrolls
                // inside the sheet.
                VehicleDetails(
                    state.vehicle,
                    Modifier
                        .fillMaxWidth()
                        .verticalScroll(scrollState)
                        .weight(1f)
                )
            }
        }
    }
}

@Composable
fun VehicleDetailsContent(
    state: VehicleDetailsState,
    snackbarHostState: SnackbarHostState,
    messages: Flow<ErrorMessage>,
    onHideCallDriverDialog: () -> Unit,
    onClick: (VehicleDetailsEvent) -> Unit
) {

    when (state) {
        is VehicleDetailsState.Bootstrap -> Box(
            modifier = Modifier
                .fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator()
        }
        is VehicleDetailsState.Loaded -> {
            VehicleDetailsContainer(
                state = state,
                onCallDriverClick = {
                    onClick.invoke(VehicleDetailsEvent.NavigateBack)
                }
            )
            // The dialog is composed only while this flag is true; each button clears it by
            // calling onHideCallDriverDialog rather than by holding local state.
            if (state.isCallDriverDialogVisible) {
                val callDriverTitle =
                    stringResource(id = R.string.call_driver_title)
                val callDriverText =
                    stringResource(id = R.string.call_driver_text)
                val callDriverConfirm =
                    stringResource(id = R.string.call_driver_confirm)
                val callDriverCancel =
                    stringResource(id = CommonR.string.call_driver_cancel)
                // Confirm logs its event, hides the dialog, then sends CallDriverClicked; the
                // cancel button logs and hides; a dismiss request from outside the buttons only
                // hides, without logging.
                AlertDialogWithTextButtons(
                    title = callDriverTitle,
                    text = callDriverText,
                    confirmButtonText = callDriverConfirm,
                    dismissButtonText = callDriverCancel,
                    onClickConfirmButton = {
                        logEvent(DialogueCallDriverCallCtaTap)
                        onHideCallDriverDialog()
                        onClick.invoke(VehicleDetailsEvent.CallDriverClicked)
                    },
                    onDismissRequest = {
                        onHideCallDriverDialog()
                    },
                    onClickDismissButton = {
                        logEvent(DialogueCallDriverCancelCtaTap)
                        onHideCallDriverDialog()
                    }
                )
            }
        }
    }

    // LocalContext is read during composition, because composition locals cannot be read inside
    // the coroutine below.
    val context = LocalContext.current
    // Keyed on Unit, so collection starts once when this composable enters composition and does
    // not restart on recomposition or when new arguments are passed; it is cancelled when the
    // composable leaves.
    LaunchedEffect(Unit) {
        // showSnackbar suspends until the snackbar is dismissed or its action is tapped, and with
        // Indefinite duration each later message waits until the user closes the current one.
        messages.collect { errorMessage ->
            snackbarHostState.showSnackbar(
                message = errorMessage.resolve(context),
                actionLabel = context.getString(CommonR.string.error_dismiss),
                duration = SnackbarDuration.Indefinite
            )
        }
    }
}

/**
 * Draws the floating call button, only for a Loaded state whose isFabVisible is true.
 */
@Composable
fun VehicleDetailsFabContent(
    state: VehicleDetailsState,
    onShowCallDriverDialog: (Boolean) -> Unit
) {
    when (state) {
        is VehicleDetailsState.Loaded -> {
            if (state.isFabVisible) {
                FloatingActionButton2(
                    onClick = {
                        if (state.isCallDriverEnabled) {
                            logEvent(RideShuttleCallDriverCtaTap)
                            onShowCallDriverDialog(true)
                        }
                    },
                    enabled = state.isCallDriverEnabled,
                    modifier = Modifier.padding(end = 16.dp, bottom = 16.dp)
                ) {
                    Icon(
                        painter = painterResource(id = IconsR.drawable.ic_call_driver),
                        contentDescription = stringResource(id = R.string.call_driver_fab),
                        tint = if (state.isCallDriverEnabled) {
                            Color.White
                        } else {
                            IokiTheme.colors.disabled
                        }
                    )
                }
            }
        }
        else -> Unit
    }
}
