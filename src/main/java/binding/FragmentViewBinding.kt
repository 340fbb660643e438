package binding

@Suppress("UNUSED_TYPEALIAS_PARAMETER")
typealias FragmentViewBinding<F> = app.sheet.ContentState
