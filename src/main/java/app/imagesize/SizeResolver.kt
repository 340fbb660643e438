package app.imagesize

/** Gives the size an image is loaded at (fixed, or the screen's). */
interface SizeResolver {
    suspend fun size(): Size
}
