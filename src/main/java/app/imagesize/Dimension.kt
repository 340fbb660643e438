/*
 * Models an image dimension as either a positive pixel count or an undefined value.
 */
package app.imagesize

sealed class Dimension {
    class Pixels(@JvmField val px: Int) : Dimension() {
        init {
            // Zero or negative values throw IllegalArgumentException at construction.
            require(px > 0) { "px must be > 0." }
        }

        override fun equals(other: Any?) = this === other || (other is Pixels && px == other.px)

        override fun hashCode() = px

        override fun toString() = px.toString()
    }
    object Undefined : Dimension() {
        override fun toString() = "Dimension.Undefined"
    }
}
