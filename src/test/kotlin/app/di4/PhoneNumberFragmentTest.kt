package app.di4

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.navigation.extensions.Navigator
import app.navigation.extensions.NavigatorProvider
import com.dormeria.passenger.R
import java.lang.reflect.Proxy

/**
 * B2's holder-setting test is gone (StartApp and SignInFromStartTest take the phone screen from the start); the
 * plain host and the holder maker it held stay here for the tests that still use them, until none does.
 */
class PhoneNumberFragmentTest {
    /** A plain host that records what the screens ask the navigator to do. */
    class Host : FragmentActivity(), NavigatorProvider {
        val shown = mutableListOf<String>()
        val called = mutableListOf<String>()

        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
        }

        override fun getCallbacks(): Navigator = holder(Navigator::class.java) { name, args ->
            if (name == "show") shown += args!![0] as String else called += name
            null
        }
    }

    companion object {
        /** One of the app's holder interfaces, answering only the members that [answer] knows. */
        @Suppress("UNCHECKED_CAST")
        fun <T> holder(type: Class<T>, answer: (String, Array<out Any?>?) -> Any?): T =
            Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args -> answer(method.name, args) } as T
    }
}
