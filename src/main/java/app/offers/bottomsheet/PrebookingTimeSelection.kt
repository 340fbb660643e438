package app.offers.bottomsheet

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.booking.model2.DateTimeValidity
import location2.EldeZoContent
import textresolver.resolve

/** What the prebooking time sheet's rows report; PrebookingSheetContentKt hands each to the time step. */
sealed interface TimeSelectionClickEvent {
    data object DateClicked : TimeSelectionClickEvent

    data object TimeClicked : TimeSelectionClickEvent

    /** The ride series switch, turned to [value]. */
    data class EldeZoChanged(val value: Boolean) : TimeSelectionClickEvent

    /** The series summary: its dates are to be chosen. */
    data object EldeZoClicked : TimeSelectionClickEvent
}

/**
 * The prebooking time sheet's rows (PrebookingTimeSelectionContent.kt holds the first commit's form of them, as
 * decompiled Compose that stays out of the build): the date and the time, each marked where the backend refused it,
 * then, where the product offers ride series, the series switch and, while it is on, the series summary.
 */
object PrebookingTimeSelectionContent {
    @Composable
    fun showPrebookingTimeSelection(
        timeText: String,
        dateText: String,
        validity: DateTimeValidity,
        series: EldeZoContent?,
        onClick: (TimeSelectionClickEvent) -> Unit,
    ) {
        // A day without service marks the date; a refused time on a day with service marks the time.
        val dateRefused = validity is DateTimeValidity.Invalid.OtherDay || validity is DateTimeValidity.Invalid.NoNextAvailability
        val timeRefused = validity is DateTimeValidity.Invalid.SameDay || validity is DateTimeValidity.Invalid.NoNextAvailability
        Column(Modifier.fillMaxWidth()) {
            Option(dateText, dateRefused) { onClick(TimeSelectionClickEvent.DateClicked) }
            Option(timeText, timeRefused) { onClick(TimeSelectionClickEvent.TimeClicked) }
            if (series != null) {
                Option(stringResource(R.string.prebooking_option), false, trailing = { Switch(checked = series.userEnabled, onCheckedChange = null) }) {
                    onClick(TimeSelectionClickEvent.EldeZoChanged(!series.userEnabled))
                }
                if (series.userEnabled) {
                    Text(
                        series.subText.resolve(),
                        Modifier.fillMaxWidth().clickable { onClick(TimeSelectionClickEvent.EldeZoClicked) }.padding(vertical = 12.dp),
                        style = MaterialTheme.typography.body2,
                    )
                }
            }
        }
    }

    @Composable
    private fun Option(text: String, refused: Boolean, trailing: @Composable () -> Unit = {}, onClick: () -> Unit) {
        Row(Modifier.fillMaxWidth().heightIn(min = 48.dp).clickable(onClick = onClick), verticalAlignment = Alignment.CenterVertically) {
            Text(text, style = MaterialTheme.typography.body1)
            Spacer(Modifier.weight(1f))
            if (refused) Icon(Icons.Default.Warning, contentDescription = null, tint = MaterialTheme.colors.error)
            trailing()
        }
    }
}
