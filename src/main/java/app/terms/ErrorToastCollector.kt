/*
 * Shows each error message from a flow as a long toast, resolving its text against the context
 * given at construction.
 */
package app.terms

import android.content.Context
import android.widget.Toast
import kotlinx.coroutines.flow.FlowCollector
import text.ref.ErrorMessage

internal class ErrorToastCollector(private val context: Context) : FlowCollector<ErrorMessage> {
    override suspend fun emit(value: ErrorMessage) {
        Toast.makeText(context,value.resolve(context), Toast.LENGTH_LONG).show()
    }
}
