package app.text.compose

/** The composition's text resolver (resource.StringResolver), under the name the personal discounts screen imports. */
typealias StringResolver = resource.StringResolver
