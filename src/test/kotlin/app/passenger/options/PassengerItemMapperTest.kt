/*
 * Maps two passengers through toPassengerItems and checks the resulting rows field by field. One
 * passenger is a named adult with no options; the other is an unnamed child with a wheelchair and
 * two bags. Title, subtitle, remove visibility, icon and actions are compared as pairs, first row
 * against second.
 */
package app.passenger.options

import android.app.Application
import app.booking.Passenger
import app.booking.model.PassengerOption
import app.booking.model.PassengerType
import app.booking.model.PassengerType.PassengerKind
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import resources2.IconType

/** The passenger list of a booking: one row per passenger, the first one never removable. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PassengerItemMapperTest {
    @Test
    fun rowsShowNameOrTypeTheChosenOptionsAndWhoCanBeRemoved() {
        val context = RuntimeEnvironment.getApplication()
        val type = PassengerOption.OptionType.WHEELCHAIR
        val wheelchair = PassengerOption.BooleanPassengerOption("wheelchair", type, "Wheelchair", null, null, null, true)
        val bags = PassengerOption.IntegerPassengerOption("bags", PassengerOption.OptionType.LUGGAGE, "Bags", null, null, null, 2)
        val passengers = listOf(
            Passenger(Passenger.Name("Ada", "Lovelace"), PassengerType("adult", PassengerKind.ADULT, "Adult", null), emptyList()),
            Passenger(null, PassengerType("child", PassengerKind.CHILD, "Child", null), listOf(wheelchair, bags)),
        )

        // Destructuring takes the first two rows and throws if the mapper returns fewer than two.
        val (first, second) = passengers.toPassengerItems()

        // A row shows the full name when there is one, otherwise the type's display name, as for
        // the unnamed child.
        assertEquals(listOf("Ada Lovelace", "Child"), listOf(first, second).map { it.titleText.resolve(context) })
        assertEquals(false to true, first.subtitleTextVisible to second.subtitleTextVisible)
        // Options are joined with ", "; the boolean option shows only its name, while the integer
        // one adds its count in brackets, so bags with 2 gives "Bags (2)".
        assertEquals("Wheelchair, Bags (2)", second.subtitleText.resolve(context))
        assertEquals(false to true, first.removeIconVisible to second.removeIconVisible)
        assertEquals(IconType.iconAdult to PassengerIcons.iconChild, first.icon to second.icon)
        // Both actions carry the row's index in the list, 1 for the second passenger.
        assertEquals(PassengerAction.Edit(1) to PassengerAction.Remove(1), second.onEditClick to second.onRemoveClick)
    }
}
