/*
 * RecyclerView holder whose item view is the binding's root.
 */
package app.creditcards

import androidx.recyclerview.widget.RecyclerView
import ui.binding2.ConstraintScreenBinding

class CreditCardViewHolder(val binding: ConstraintScreenBinding) : RecyclerView.ViewHolder(binding.root)
