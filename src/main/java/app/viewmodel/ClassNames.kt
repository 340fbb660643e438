/*
 * Gives a class's simple name, or null where reflection has none, such as anonymous classes.
 */
package app.viewmodel

import kotlin.reflect.KClass

fun KClass<*>.simpleNameOf(): String? {
    return simpleName;
}
