package form

/** Submits the payment account form to the backend. */
typealias SubmitFormAction = selvatec.form.SelvaTecSubmitAction
