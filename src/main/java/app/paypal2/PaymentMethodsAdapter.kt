/*
 * Shows each payment method as a row with its name and a button; a button click reports that row's
 * id and name to the delete callback.
 */
package app.paypal2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import binding.ButtonTextBinding

class PaymentMethodsAdapter(
    private val onDeleteClicked: (id: String, name: String) -> Unit
) : RecyclerView.Adapter<PaypalViewHolder>() {

  private var items: List<PaypalItem> = emptyList()

  fun setItems(newItems: List<PaypalItem>) {
    items = newItems
    // There is no diffing, so every visible row rebinds on each update.
    notifyDataSetChanged()
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
      ButtonTextBinding
          .inflate(LayoutInflater.from(parent.context), parent, false)
          .run(::PaypalViewHolder)

  override fun getItemCount() = items.size

  override fun onBindViewHolder(holder: PaypalViewHolder, position: Int) {
    val item = items[position]
    holder.binding.titleView.text = item.name
    // The listener is replaced on every bind, so a recycled holder reports the item now at this
    // position.
    holder.binding.button.setOnClickListener { onDeleteClicked(item.id, item.name) }
  }
}
