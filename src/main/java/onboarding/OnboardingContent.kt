/*
 * Draws the onboarding screen in Compose: a centred logo, a title, three numbered steps and a
 * continue button pinned to the bottom. OnboardingContent lays out the column and hands each step
 * row to Step, which draws the number in a filled circle beside its text. The logo is looked up by
 * resource name at composition time, and the only outward action is the onClickContinue callback,
 * run when the button is pressed.
 */
package onboarding

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.composables.RoundedFilledButton
import textstyle.WhiteLabelColors
import textstyle.appColors

@Composable
fun OnboardingContent(
    onClickContinue: () -> Unit,
) {
    // System bar insets are applied first, so the 40dp top and 16dp bottom padding are added
    // inside the status and navigation bar areas.
    Column(
        modifier = Modifier
            .systemBarsPadding()
            .padding(
                top = 40.dp,
                bottom = 16.dp,
            )
            .padding(horizontal = 16.dp),
    ) {
        Image(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            painter = painterResource(id = getLogoResId(LocalContext.current)),
            contentDescription = null
        )
        Spacer(
            modifier = Modifier.height(32.dp),
        )
        Text(
            text = stringResource(id = R.string.onboarding_title),
            style = MaterialTheme.typography.h1
        )
        Spacer(
            modifier = Modifier.height(32.dp)
        )
        // Step numbers are passed explicitly rather than derived from position, so reordering
        // these calls means changing the numbers too.
        Step(1, R.string.onboarding_step_1)
        Step(2, R.string.onboarding_step_2)
        Step(3, R.string.onboarding_step_3)
        // The weighted spacer takes all leftover height and pushes the button to the bottom; if
        // the content fills the screen, it shrinks to nothing.
        Spacer(modifier = Modifier.weight(1f))
        RoundedFilledButton(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            text = stringResource(id = R.string.onboarding_continue),
            onClick = { onClickContinue() }
        )
    }
}

@Composable
private fun Step(
    stepNumber: Int,
    @StringRes textRes: Int
) {
    // The row, padding included, is at least 56dp tall, so one-line steps keep even spacing while
    // longer text can still grow it.
    Row(
        modifier = Modifier
            .defaultMinSize(minHeight = 56.dp)
            .padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The Box stacks the empty 22dp circle and the number, centring the digit on the circle.
        Box(
            contentAlignment = Alignment.Center,
        ) {
            Surface(
                modifier = Modifier.size(22.dp),
                shape = CircleShape,
                color = appColors.stepNumberBackground
            ) {}
            Text(
                text = stepNumber.toString(),
                color = appColors.stepNumberForeground
            )
        }

        Spacer(
            modifier = Modifier.width(32.dp)
        )

        Text(text = stringResource(id = textRes))
    }
}

// Resolves the logo drawable by its resource name; yields 0 if no such drawable exists.
@DrawableRes
private fun getLogoResId(context: Context): Int =
    context.resources.getIdentifier("onboarding_logo", "drawable", context.packageName)

/** The numbered step's circle: the theme's primary colour, with the number on it in its content colour. */
private val WhiteLabelColors.stepNumberBackground get() = materialPrimary
private val WhiteLabelColors.stepNumberForeground get() = materialOnPrimary
