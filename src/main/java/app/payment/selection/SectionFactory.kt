/*
 * Builds the consent step's screen state from two template permission sections, discounts and
 * analytics. Each template is copied with the user's current grant flag. The copies are then kept
 * or dropped by the caller's show flags, and the result is passed on with the step indicators.
 */
package app.payment.selection

import app.payment.selection.PermissionItem.Link as PermissionLink
import app.ui.composables.StepColors
import registration.FormPhase as FlowState
import registration.RegistrationStrings.ANALYTICS_LINK
import registration.RegistrationStrings.ANALYTICS_TEXT
import registration.RegistrationStrings.ANALYTICS_TITLE
import registration.RegistrationStrings.DISCOUNTS_TEXT
import registration.RegistrationStrings.DISCOUNTS_TITLE
import registration.ScreenState.ContentState
import registration.UiEvent.ConsentEvent.OnPermissionChecked
import text.ref.ErrorMessage

/**
 * The isGranted value here is only a template value, since buildSection always replaces it through
 * copy.
 */
private val discountsSection = PermissionItem(
    title = ErrorMessage.of(DISCOUNTS_TITLE),
    description = ErrorMessage.of(DISCOUNTS_TEXT),
    isGranted = false,
    permissionType = OnPermissionChecked.PermissionType.DISCOUNTS
)

private val analyticsSection = PermissionItem(
    title = ErrorMessage.of(ANALYTICS_TITLE),
    description = ErrorMessage.of(ANALYTICS_TEXT),
    isGranted = false,
    permissionType = OnPermissionChecked.PermissionType.ANALYTICS,
    link = PermissionLink(
        title = ErrorMessage.of(ANALYTICS_LINK),
        url = ""
    )
)

fun FlowState.Ready.Permissions.buildSection(showDiscounts: Boolean, showAnalytics: Boolean, stepsList: List<StepColors>): ContentState {
    // The isUpdating flag handed to the screen is read straight from isUpdatingPermissions.
    val isButtonEnabled = this.isUpdatingPermissions
    // List order is display order, discounts before analytics. For example, showDiscounts false
    // and showAnalytics true keep only analytics. When privacyPolicyUrl is null, the ?.let yields
    // null, so the analytics section is shown without any link.
    val list = listOf(
        showDiscounts to discountsSection.copy(
            isGranted = this.isMarketingGranted
        ),
        showAnalytics to analyticsSection.copy(
            isGranted = this.isAnalyticsGranted,
            link = privacyPolicyUrl?.let { analyticsSection.link?.copy(url = it) }
        )
    )
    return ContentState.Permissions(
        items = list.filter { it.first }.map { it.second },
        isUpdating = isButtonEnabled,
        numberedStepsStateList = stepsList
    )
}
