/*
 * Gives a fragment property get and set access to its arguments Bundle; both paths go through
 * loadArgument and storeArgument, which share one cache field.
 */
package app.common.navigation

import android.os.Bundle
import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Property delegate backed by the fragment's arguments, keyed by the property name.
 * The value is cached after the first read or write.
 */
class FragmentArgumentDelegate : ReadWriteProperty<Fragment, Any?> {

    private var value: Any? = null

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: Any?) {
        storeArgument(thisRef, property, value)
    }

    override fun getValue(thisRef: Fragment, property: KProperty<*>): Any? {
        return loadArgument(thisRef, property)
    }

    /**
     * Falls back to the bundle whenever the cache is null, so a missing or null argument is looked
     * up again on every read.
     */
    fun loadArgument(thisRef: Fragment, property: KProperty<*>) = value ?: run {
        val argumentValue = thisRef.arguments?.get(property.name)

        argumentValue.also { value = argumentValue }
    }

    fun storeArgument(thisRef: Fragment, property: KProperty<*>, value: Any?) {
        this.value = value

        // Null writes only clear the cache and are never put into the bundle.
        if (value != null) {
            // Creates the bundle on demand, so a write works even before the fragment has any
            // arguments.
            if (thisRef.arguments == null) {
                thisRef.arguments = Bundle()
            }
            val bundle = thisRef.requireArguments()

            BundleUtils.putValue(bundle, property.name, value)
        }
    }
}
