/*
 * Checks DefaultEventValidator's rules for analytics events and user properties: name lengths,
 * parameter counts, reserved prefixes, allowed characters and value lengths. The checks use
 * minimal event and property subclasses.
 */
package tracking

import app.analytics.events.AnalyticsPayload
import app.analytics.events.IdField
import app.analytics.events.NamedAnalyticsEvent
import app.analytics.events.RawAnalyticsEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import userproperties.UserProperty

class DefaultEventValidatorTest {
    private val validator = DefaultEventValidator()

    private class Named(name: String) : NamedAnalyticsEvent(name)
    private class Raw(name: String) : RawAnalyticsEvent(name)
    private class Property(override val name: String, override val value: String) : UserProperty

    @Test
    fun namedEventsArePrefixedAndLimitedTo40CharactersScreensTo100() {
        // A named event gets "A_" in front of its name.
        assertEquals("A_menu_tap", AnalyticsPayload(Named("menu_tap"), emptyList()).eventName)
        // With the prefix, 38 characters make a 40-character name, which passes, while 39 make 41
        // and fail.
        assertTrue(validator.isValidEvent(AnalyticsPayload(Named("x".repeat(38)), emptyList())))
        assertFalse(validator.isValidEvent(AnalyticsPayload(Named("x".repeat(39)), emptyList())))
        // A raw name of 100 characters starting with S passes.
        assertTrue(validator.isValidEvent(AnalyticsPayload(Raw("S" + "x".repeat(99)), emptyList())))
        // 26 id fields are too many parameters.
        assertFalse(validator.isValidEvent(AnalyticsPayload(Named("tap"), List(26) { IdField(it) })))
    }

    @Test
    fun reservedPrefixesAndOtherCharactersAreRejected() {
        // "GA_" is rejected as a prefix, while "gallery_open" shows that a name merely starting
        // with those letters is accepted.
        assertFalse(validator.isValidEvent(AnalyticsPayload(Raw("GA_click"), emptyList())))
        assertTrue(validator.isValidEvent(AnalyticsPayload(Raw("gallery_open"), emptyList())))
        // A hyphen is not an allowed character.
        assertFalse(validator.isValidEvent(AnalyticsPayload(Raw("menu-tap"), emptyList())))
        assertTrue(validator.isValidUserProperty(Property("location_permission", "granted")))
        assertFalse(validator.isValidUserProperty(Property("firebase_x", "on")))
        assertTrue(validator.isValidUserProperty(Property("games_played", "none")))
        // "granted" passes, but "not granted" is rejected.
        assertFalse(validator.isValidUserProperty(Property("location_permission", "not granted")))
        // A value of 37 characters is over the length limit.
        assertFalse(validator.isValidUserProperty(Property("p", "x".repeat(37))))
    }
}
