/*
 * Holds the item binding for one PayPal row in a RecyclerView.
 */
package app.paypal2

import androidx.recyclerview.widget.RecyclerView
import binding.ButtonTextBinding as PaypalItemBinding

class PaypalViewHolder(
    val binding: PaypalItemBinding
) : RecyclerView.ViewHolder(binding.root)
