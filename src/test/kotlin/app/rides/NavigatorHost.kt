package app.rides

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.navigation.extensions.Navigator
import app.navigation.extensions.NavigatorProvider
import com.dormeria.passenger.R
import java.lang.reflect.Proxy

/**
 * An activity in the app's theme whose navigator records each call the screens make: a
 * destination for navigate/open, else the call's name (close, goBack).
 */
class NavigatorHost : FragmentActivity(), NavigatorProvider {
    val calls = mutableListOf<Any?>()

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
    }

    override fun getCallbacks(): Navigator = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Navigator::class.java)) { _, method, args ->
        calls += if (args?.size == 1 && method.name in setOf("navigate", "open")) args[0] else method.name
        null
    } as Navigator
}
