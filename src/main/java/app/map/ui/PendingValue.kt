/*
 * Holds a value that can be set only once. whenSet blocks run at once if the value is set;
 * otherwise they are queued and run in order inside setValue.
 */
package app.map.ui

import java.util.LinkedList
import java.util.Queue

class PendingValue {

    private var value: Any? = null
    private val waiters: Queue<(Any) -> Unit> = LinkedList()

    @Synchronized
    fun setValue(item: Any) {
        check(this.value == null)
        this.value = item

        while (waiters.isNotEmpty()) {
            waiters.remove().invoke(item)
        }
    }

    @Synchronized
    fun whenSet(block: (Any) -> Unit) {
        val value = value
        if (value != null) {
            block(value)
        } else {
            waiters += block
        }
    }
}
