package app.destination

/** The completion bridge the activity hands its web screens (MainActivity is its ValueSource). */
class CompletionJsBridge
