package location2

/** What ride creation's requests give back to its knot: the changes that RideCreationFeature reduces. */
object RequestResult {
    /** A change that only its own subclasses make, such as [UserMessageFailure]. */
    abstract class NonInstantiable
}
