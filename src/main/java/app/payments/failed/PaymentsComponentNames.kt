package app.payments.failed

import app.payment.PaymentDependencies
import app.startup.AppDependencies

/** The app's dependencies, as the bookings screen's component takes them for its parent. */
val AppDependencies.Companion.activityComponent: AppDependencies get() = instance

/** The builder's setters (setParent, setDependencies) under the names BookingsViewModelFactory calls. */
fun PaymentsComponent.Builder.activityComponent(parent: AppDependencies): PaymentsComponent.Builder = setParent(parent)

fun PaymentsComponent.Builder.apiClient(dependencies: PaymentDependencies): PaymentsComponent.Builder = setDependencies(dependencies)

/** The bookings screen's view model, which the component builds anew on each call. */
fun ComponentProvider.bookedRidesViewModel(): PaymentsViewModel = viewModel
