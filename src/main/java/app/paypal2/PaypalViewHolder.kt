package app.paypal2

import androidx.recyclerview.widget.RecyclerView
import app.databinding.PaypalItemBinding

/**
 * Holds the binding of one Paypal list item so the adapter can reach its views.
 */
internal class PaypalViewHolder(
    val binding: PaypalItemBinding
) : RecyclerView.ViewHolder(binding.root)
