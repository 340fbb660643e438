/*
 * Holds one row's view binding for SepaAdapter's bind step.
 */
package app.sepa

import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemSepaBinding

internal class SepaViewHolder(
    val binding: ItemSepaBinding,
) : RecyclerView.ViewHolder(binding.root)
