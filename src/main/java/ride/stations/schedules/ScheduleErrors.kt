package ride.stations.schedules

import app.base.viewmodel.BaseBindingFragment
import relay.ActionRelay
import text.ref.ErrorMessage

/** The schedules store shows its errors by passing them on to the screen through the view model's relay. */
internal fun ActionRelay.showError(message: ErrorMessage) = accept(message)

/** The schedules screen shows an error of its view model as a snackbar. */
internal fun BaseBindingFragment<*>.showErrorMessage(message: ErrorMessage) = showSnackbar(message)
