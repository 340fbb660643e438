package strings

/** App-wide string ids read by the compose screens. */
object AppStrings {
    val Imprint: Int = drawer.R.string.drawer_imprint
}
