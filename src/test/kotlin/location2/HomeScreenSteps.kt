package location2

import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.booking.model2.BookingState
import app.booking.model2.MapState
import app.map.ScreenViewModel
import de.halfbit.knot3.CompositeKnot
import start.HomeScreen
import start.idleUntil
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import java.lang.reflect.Proxy

/**
 * The opened ride-creation screen's steps as a user takes them (for the tests of its jobs): its buttons, and the
 * map's events handed to the screen's own map view model, as its map binder hands them on.
 */
internal val HomeScreen.screen: ScreenViewModel get() = ViewModelProvider(fragment)[ScreenViewModel::class.java]

/** The screen's state, as its stop picker (the step's sheets' view model) reads it. */
internal fun HomeScreen.state(): MapState {
    val main = screen.mainViewModel
    val picker = main.javaClass.getDeclaredField("locationSelectionDelegate").apply { isAccessible = true }.get(main)
    val knot = picker.javaClass.getDeclaredField("knot").apply { isAccessible = true }.get(picker) as CompositeKnot<*>
    return knot.state.blockingFirst() as MapState
}

internal fun HomeScreen.step(): BookingState? = (state() as? MapState.Ready)?.step

/** Runs the app until the screen is at a step of [type]; gives that step. */
internal fun <S : BookingState> HomeScreen.awaitStep(type: Class<S>): S {
    idleUntil({ "the screen is at ${step()?.javaClass?.simpleName}" }) { type.isInstance(step()) }
    return type.cast(step())
}

/** The view [id] of the sheet shown, once it shows. */
internal fun <V : View> HomeScreen.sheetView(id: Int): V {
    idleUntil({ "no view $id in the sheet shown" }) { fragment.view?.findViewById<V>(id)?.isShown == true }
    return fragment.view!!.findViewById<V>(id)!!
}

/** The time step's "Now". */
internal fun HomeScreen.departNow() {
    drawMarkers()
    sheetView<View>(app.offers.bottomsheet.R.id.depart_now_button).performClick()
    awaitStep(BookingState.BookingOrigin::class.java)
}

/**
 * A tap on the info window of the station [name]'s marker, once the map shows that station: the map binder hands
 * the marker's station to the screen's map view model.
 */
internal fun HomeScreen.tapStationInfoWindow(name: String) {
    val stations = screen.mapViewModel.stations().test()
    idleUntil({ "the map shows the stations ${stations.values().lastOrNull()?.map { it.title }}" }) {
        stations.values().lastOrNull()?.any { it.title == name } == true
    }
    val station = stations.values().last().first { it.title == name }
    stations.dispose()
    screen.mapViewModel.onPointOfInterestInfoWindowClicked(station.pointOfInterestId)
}

/**
 * The map's marker icons are made by the maps SDK's BitmapDescriptorFactory, which the SDK sets up once loaded (it is
 * not, here): it gets a factory whose icons draw nothing, as the map itself does here.
 */
private fun drawMarkers() {
    BitmapDescriptorFactory::class.java.declaredFields.single { it.type.isInterface }.apply { isAccessible = true }.let { it.set(null, blank(it.type)) }
}

private fun blank(type: Class<*>): Any = Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { proxy, method, args ->
    when (method.name) {
        "hashCode" -> System.identityHashCode(proxy)
        "equals" -> proxy === args?.single()
        "toString" -> "blank ${type.simpleName}"
        else -> if (method.returnType.isInterface) blank(method.returnType) else null
    }
}
