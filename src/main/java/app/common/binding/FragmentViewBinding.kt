package app.common.binding

typealias FragmentViewBinding = app.sheet.ContentState
