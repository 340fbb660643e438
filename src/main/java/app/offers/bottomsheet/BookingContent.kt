/*
 * Renders a booking bottom sheet from a BookingContentModel: a header picked by its subtype, an
 * itinerary of the hops when there are any, and a bottom section. The bottom section turns on
 * model.bookable. When it is null, nothing is drawn. When it is true, a booking button with a
 * countdown appears. When it is false, either a button that opens publicTransportUriString through
 * ACTION_VIEW or a plain hint text appears. All data comes from the model, and only the click
 * lambda and the countdown durations are remembered across recompositions.
 */
package app.offers.bottomsheet

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import di.provider.BookingBottomModel
import di.provider.BookingContentModel
import di.provider.BookingHeader
import di.provider.BookingHeader.EmptyBookingHeader
import di.provider.BookingHeader.RideBookingHeader
import di.provider.BookingHeader.EldeZoBookingHeader
import buttons.BookingButton
import app.belvelin.ButtonProperties
import app.ui.composables.RoundedFilledButton
import app.ride.booking.Countdown
import app.itinerary.Itinerary
import mapping.toTransportModeModels
import app.payment4.PaymentContext
import app.payment4.PaymentMethod
import text.ref.ErrorMessage
import textresolver.resolve
import ridecreation.R
import theme.AppTheme
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.seconds
import publictransport.R as PublicTransportR

/**
 * The two 16dp spacers are emitted unconditionally, so an empty header and an empty hop list still
 * leave a 32dp gap above the bottom section.
 */
@Composable
internal fun BookingContent(
  model: BookingContentModel,
) {
  Column(
    modifier = Modifier
      .fillMaxWidth()
      .background(color = AppTheme.colors.pageBackground),
  ) {
    Header(
      header = model.bookingHeader,
    )
    Spacer(modifier = Modifier.height(16.dp))
    // toTransportModeModels is only called when there is at least one hop, so Itinerary never
    // receives an empty list from here.
    if (model.hops.isNotEmpty()) {
      Itinerary(
        models = model.hops.toTransportModeModels(),
        modifier = Modifier.padding(horizontal = 16.dp),
      )
    }
    Spacer(modifier = Modifier.height(16.dp))
    Bottom(model.bottomModel)
  }
}

@Composable
private fun Bottom(
  model: BookingBottomModel,
) {
  // A null bookable returns early, so this composable emits nothing and the sheet ends after the
  // second spacer.
  val bottom = model.bookable ?: return

  // Branch order matters: bookable true wins even if a URI is set, and for false a non-null URI
  // selects the download button over the hint text.
  when {
    bottom -> {
      BookRideBottom(
        buttonText = model.fareText.resolve(),
        isCreditButtonVisible = model.isFareChargeable,
        credits = model.dateAndPassengerText.resolve(),
        countdown = model.rideValid,
        onButtonClick = model.onBookClicked,
      )
    }
    model.publicTransportUriString != null -> {
      val context = LocalContext.current
      // Keyed on model and context, so the same lambda instance survives recompositions until
      // either changes. It reads publicTransportUriString when clicked, not when created.
      val launchDownload =
        remember(model, context) {
          {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(model.publicTransportUriString)
            try {
              // If no installed app can handle the view intent, startActivity throws
              // ActivityNotFoundException. That is caught here and shown as a short toast rather
              // than crashing the sheet.
              ContextCompat.startActivity(context, intent, null)
            } catch (e: ActivityNotFoundException) {
              Toast.makeText(context, context.getString(PublicTransportR.string.publicTransport_touchpoint_error), Toast.LENGTH_SHORT).show()
            }
          }
        }
      PublicTransportBottom(onGetOnboardingClick = launchDownload)
    }
    else -> {
      UsePublicTransportAppBottom()
    }
  }
}

@Composable
private fun Header(
  header: BookingHeader,
) {
  // Each header subtype maps to its own composable, and EmptyBookingHeader draws nothing, leaving
  // only the spacer below.
  when (header) {
    is RideBookingHeader -> {
      RideHeader(header)
    }
    is EldeZoBookingHeader -> {
      EldeZoHeader(header)
    }
    is EmptyBookingHeader -> {
      // no content
    }
  }
}

/**
 * Places the primary text and the time on one row, 12dp apart, with the secondary text 2dp below.
 */
@Composable
private fun RideHeader(
  header: RideBookingHeader,
) {
  Column(modifier = Modifier.padding(horizontal = 16.dp)) {
    Row {
      Text(
        text = header.primary.resolve(),
        style = MaterialTheme.typography.titleMedium,
      )
      Spacer(modifier = Modifier.width(12.dp))
      Text(
        text = header.time.resolve(),
        style = MaterialTheme.typography.titleMedium,
        color = AppTheme.colors.backgroundBodyColor,
      )
    }
    Spacer(modifier = Modifier.height(2.dp))
    Text(
      text = header.secondary.resolve(),
      lineHeight = 4.sp,
      style = MaterialTheme.typography.bodyMedium,
    )
  }
}

@Composable
private fun EldeZoHeader(
  header: EldeZoBookingHeader,
) {
  Column(
    modifier = Modifier.padding(horizontal = 16.dp),
  ) {
    Text(
      text = header.primary.resolve(),
      style = MaterialTheme.typography.titleMedium,
    )
    Spacer(modifier = Modifier.height(2.dp))
    Text(
      text = header.secondary.resolve(),
      lineHeight = 4.sp,
      style = MaterialTheme.typography.bodyMedium,
    )
    Spacer(modifier = Modifier.height(8.dp))
    // Produces the resource label, a space, then tertiary in bold, for example "label value".
    // Unlike primary and secondary, tertiary is appended as it is, without resolve().
    Text(
      text = buildAnnotatedString {
        append(stringResource(R.string.rideBooking_rideInfo_primary))
        append(" ")
        // the style stays open until the end of the text
        pushStyle(SpanStyle(fontWeight = FontWeight.Bold))
        append(header.tertiary)
      },
    )
  }
}

@Composable
private fun PublicTransportBottom(
  onGetOnboardingClick: () -> Unit,
) {
  Column(
    modifier = Modifier.fillMaxWidth(),
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    Text(
      text = stringResource(R.string.publicTransport_touchpoint_description),
      modifier = Modifier.align(Alignment.CenterHorizontally),
      color = AppTheme.colors.backgroundBodyColor,
      style = MaterialTheme.typography.bodyMedium,
    )
    Spacer(modifier = Modifier.height(16.dp))
    RoundedFilledButton(
      text = stringResource(PublicTransportR.string.publicTransport_touchpoint_button_getOnboarding),
      onClick = onGetOnboardingClick,
    )
  }
}

@Composable
private fun UsePublicTransportAppBottom() {
  Text(
    text = stringResource(R.string.rideBooking_usePublicTransportApp),
    modifier = Modifier.fillMaxWidth(),
    color = AppTheme.colors.backgroundBodyColor,
    textAlign = TextAlign.Center,
    style = MaterialTheme.typography.bodyMedium,
  )
}

@Composable
private fun BookRideBottom(
  buttonText: String,
  isCreditButtonVisible: Boolean,
  credits: String,
  countdown: Countdown,
  onButtonClick: (PaymentMethod?) -> Unit,
) {
  // Countdown is turned into three durations, remembered per countdown value. Infinite sets all
  // three to 100 days. Limited passes delayInSec as startDelay, timeInSec as duration and
  // timeRestInSec as restDuration, so delayInSec = 5 becomes a 5-second startDelay.
  val (timeout, delay, timerUnit) =
    remember(countdown) {
      when (countdown) {
        Countdown.Infinite -> Triple(100.days, 100.days, 100.days)
        is Countdown.Limited -> {
          Triple(
            first = countdown.delayInSec.seconds,
            second = countdown.timeInSec.seconds,
            third = countdown.timeRestInSec.seconds,
          )
        }
      }
    }
  // isLoading is fixed to false here, and the PaymentMethod the button reports, possibly null, is
  // passed straight to onButtonClick.
  BookingButton(
    modifier = Modifier.fillMaxWidth(),
    text = buttonText,
    withCreditsText = credits,
    creditType = PaymentContext.RIDE,
    isLoading = false,
    showCreditButton = isCreditButtonVisible,
    progressButton =
      ButtonProperties.ProgressButton(
        startDelay = timeout,
        duration = delay,
        restDuration = timerUnit,
        text = ErrorMessage.fromResource(R.string.rideBooking_progress_error),
        modifier = Modifier.fillMaxWidth(),
      ),
    onClick = onButtonClick,
  )
}
