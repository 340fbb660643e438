/*
 * Contract for pools that hand out instances and take them back.
 */
package pool

internal interface Pool {

    fun acquire(): Any?

    fun release(instance: Any): Boolean
}
