/*
 * Lays out the opted-out screen as one centered column: a notification icon, an explanatory text
 * and an enable button pinned to the bottom. The caller's modifier supplies size and padding. The
 * button is enabled only while optingIn is true, and clicks go straight to the caller's callback.
 */
package messagecenter.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Notifications
import app.ui.composables.TextButton
import textstyle.AppTheme
import app.onboarding.R as OnboardingR

@Composable
fun OptedOutContent(
    optingIn: Boolean,
    modifier: Modifier = Modifier,
    onClickEnableMarketingFeatures: () -> Unit,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Takes a fraction of the column's maximum height as the top gap. For example, an 800dp
        // tall column gives a 160dp gap.
        Spacer(modifier = Modifier.fillMaxHeight(0.2f))

        // A null contentDescription marks the icon as decorative, so accessibility services skip
        // it.
        Icon(
            imageVector = Icons.Default.Notifications,
            contentDescription = null,
            modifier = Modifier.size(90.dp),
            tint = AppTheme.colors.primary,
        )

        Spacer(modifier = Modifier.height(48.dp))

        Text(
            text = stringResource(OnboardingR.string.opted_out_message),
            style = MaterialTheme.typography.body1,
            textAlign = TextAlign.Center,
        )

        // The weight is measured after the fixed-size children, so this spacer absorbs all
        // remaining height.
        Spacer(modifier = Modifier.weight(1f))

        // The weighted spacer above keeps the button at the bottom.
        TextButton(
            text = stringResource(OnboardingR.string.opted_out_enable_button),
            enabled = optingIn,
            onClick = onClickEnableMarketingFeatures,
        )
    }
}
