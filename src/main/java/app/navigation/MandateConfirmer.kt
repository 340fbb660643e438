package app.navigation

/** A destination's rank at the start (LocationMappingsKt's priorityOf): a higher one opens before a lower one. */
enum class MandateConfirmer { Low, Medium, High }
