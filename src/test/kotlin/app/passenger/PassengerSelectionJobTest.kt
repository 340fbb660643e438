/*
 * Builds a PassengerSelectionViewModel straight from the signed-up user's only product, turned
 * into a product model. Each of the product's passenger types becomes a passenger row, and a
 * wheelchair option row, off at first, is appended. With Add arguments the title reads "Add
 * passenger" and the selection starts on ADULT. Choosing CHILD and switching the wheelchair on
 * must give a child passenger with no name whose only option is the wheelchair set to true.
 */
package app.passenger

import android.app.Application
import app.api.NetworkResult
import app.booking.model.PassengerOption
import app.booking.model.PassengerType.PassengerKind
import app.booking.toProductModel
import app.passenger2.PassengerDialogArguments
import app.passenger2.PassengerItem
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import text.ref.ErrorMessage
import ticketing.BackendSession

/** Adding a passenger: the dialog's view model over the product's passenger types gives the passenger of the chosen type and options. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PassengerSelectionJobTest {
    private val session = BackendSession()

    @After
    fun stop() = session.stop()

    @Test
    fun theChosenTypeAndOptionMakeThePassengerToAdd() = runBlocking {
        session.signUp("+4915170016")
        // single() fails the test if the user has no product or more than one.
        val product = (session.service.getCurrentUser() as NetworkResult.Success).data.products.single()
        val constraints = product.toProductModel(seats = 4)
        val wheelchair = PassengerOption.BooleanPassengerOption("wheelchair", PassengerOption.OptionType.WHEELCHAIR, "Wheelchair", null, null, null, false)
        val items = constraints.passengerTypes.map {
            // Each type's row is titled with the type's own name and carries ErrorMessage.EMPTY as
            // its second text.
            PassengerItem.Passenger(it, 0, ErrorMessage.fromText(it.name), ErrorMessage.EMPTY, false)
        } + PassengerItem.Option(wheelchair, 0)

        val viewModel = PassengerSelectionViewModel(items, PassengerDialogArguments.Add(constraints))
        assertEquals("Add passenger", viewModel.state.value.title.resolve(RuntimeEnvironment.getApplication()))
        assertEquals(PassengerKind.ADULT, viewModel.getCurrentPassengerSelection()!!.type.type)

        viewModel.onPassengerTypeSelected(PassengerKind.CHILD)
        viewModel.updateOptionItems(wheelchair, true)

        val passenger = viewModel.getCurrentPassengerSelection()!!
        assertEquals(PassengerKind.CHILD, passenger.type.type)
        // copy(value = true) compares against the same option with only its value switched, so any
        // other changed field fails the check.
        assertEquals(listOf(wheelchair.copy(value = true)), passenger.options)
        assertEquals(null, passenger.name)
    }
}
