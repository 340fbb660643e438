package app.promocode

/**
 * The formats of normalized promo codes: personal-discount codes are upper-case letters, digits and
 * dashes; service-credit codes are four groups of four such characters joined by dashes.
 */
internal object PromoCodeRules {
    val lanroDexFormat = Regex("^[A-Z0-9]+(-[A-Z0-9]+)*$")
    val serviceCreditsFormat = Regex("^[A-Z0-9]{4}(-[A-Z0-9]{4}){3}$")
}
