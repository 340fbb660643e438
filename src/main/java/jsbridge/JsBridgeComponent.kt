package jsbridge

import app.destination.CompletionJsBridge

/** Hands out the JavaScript bridges the activity offers its web screens. */
fun jsBridgeComponent(): JsBridgeComponent = JsBridgeComponent

object JsBridgeComponent {
    fun bridges(): Bridges = Bridges

    object Bridges {
        /** A new bridge for each caller. */
        fun completionJsBridge(): CompletionJsBridge = CompletionJsBridge()
    }
}
