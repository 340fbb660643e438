/*
 * Checks whether a Size has both width and height undefined.
 */
package app.imagesize

object SizeUtils {
    @JvmStatic
    fun isOriginal(size: Size): Boolean {
        return size == Size.ORIGINAL
    }
}
