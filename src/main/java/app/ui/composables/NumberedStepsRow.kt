/*
 * Lays out one NumberedStep per entry of stateList in a horizontal row, resolving each entry's
 * colour resource ids to colours during composition.
 */
package app.ui.composables

import kotlinx.collections.immutable.ImmutableList
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

@Composable
fun NumberedStepsRow(
    stateList: ImmutableList<StepColors>,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier =
            modifier
                .defaultMinSize(minHeight = 56.dp)
                .padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Steps are numbered starting at 1
        for (i in 1..stateList.size) {
            // Entry i - 1 colours badge i, so a list of Done, InProgress and Upcoming shows badges
            // 1, 2 and 3 in those states; an empty list emits no badges.
            NumberedStep(
                number = i,
                backgroundColor = colorResource(stateList[i - 1].getBackgroundColor()),
                textColor = colorResource(stateList[i - 1].getTextColor()),
                strokeColor = colorResource(stateList[i - 1].getStrokeColor()),
            )
            // The spacer follows every badge, the last included, so the row ends with 24 dp of
            // trailing space.
            Spacer(modifier = Modifier.width(24.dp))
        }
    }
}
