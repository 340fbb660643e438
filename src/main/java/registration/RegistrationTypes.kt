package registration

/** One step indicator of the numbered step row. */
typealias NumberedStepState = app.ui.composables.StepColors

/** One consent of the permissions step. */
typealias SignUpPermission = app.payment.selection.PermissionItem

/** One "add a payment method" entry of the payments step. */
typealias AddPaymentItem = app.payment.selection.AddPaymentMethodItem
