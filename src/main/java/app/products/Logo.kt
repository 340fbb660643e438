/*
 * Pairs logo URLs for light and dark themes; toString labels it Avatar.
 */
package app.products

data class Logo(
    val lightModeUrl: String,
    val darkModeUrl: String,
) {
    override fun toString(): String {
        return "Avatar(lightModeUrl=$lightModeUrl, darkModeUrl=$darkModeUrl)"
    }
}
