package app.imagesize

/** A data class representing an image's width and height. */
data class Size(
    val width: Dimension,
    val height: Dimension,
) {

    /**
     * Both dimensions Undefined means no target size; isOriginal tests for this.
     */
    companion object {
        /** Represents the image's original size. */
        @JvmField val ORIGINAL = Size(Dimension.Undefined, Dimension.Undefined)
    }
}
