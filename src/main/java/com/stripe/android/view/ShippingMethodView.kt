/*
 * Shows one shipping method using the three text fields and one extra view of its inflated
 * binding. The three colors are resolved once during construction. setSelected then reapplies
 * them, and setShippingMethod fills in the text.
 */
package com.stripe.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import app.payment7.B_2
import app.payment7.u_2
import ne.t_2
import app.payment.model.s_2

/**
 * A view that displays details for a shipping method.
 */
internal class ShippingMethodView constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {
    /**
     * Created before the init block runs, since property initializers and init execute in
     * declaration order.
     */
    private val mapper = F0_2(context)
    private val selectedColor: Int
    private val unselectedColor: Int
    private val unselectedSubtitleColor: Int
    private val binding: t_2 =
        t_2.inflate(LayoutInflater.from(context), this)

    init {
        val selectedTextColor = mapper.a()
        val unselectedTextColor = mapper.d()
        val unselectedSubtitleTextColor = mapper.e()

        // Each of the three colors follows the same rule. If F0_2.g.b returns true for the
        // mapper's value, a color resource from u_2 is used. Otherwise the mapper's value is kept.
        selectedColor = if (F0_2.g.b(selectedTextColor)) {
            ContextCompat.getColor(context, u_2.a)
        } else {
            selectedTextColor
        }
        unselectedColor = if (F0_2.g.b(unselectedTextColor)) {
            ContextCompat.getColor(context, u_2.c)
        } else {
            unselectedTextColor
        }
        unselectedSubtitleColor = if (F0_2.g.b(unselectedSubtitleTextColor)) {
            ContextCompat.getColor(context, u_2.d)
        } else {
            unselectedSubtitleTextColor
        }
    }

    /**
     * Selected, all three fields use selectedColor. Unselected, b takes the separate subtitle
     * color.
     */
    override fun setSelected(selected: Boolean) {
        if (selected) {
            binding.c.setTextColor(selectedColor)
            binding.b.setTextColor(selectedColor)
            binding.d.setTextColor(selectedColor)
            binding.e.visibility = View.VISIBLE
        } else {
            binding.c.setTextColor(unselectedColor)
            binding.b.setTextColor(unselectedSubtitleColor)
            binding.d.setTextColor(unselectedColor)
            // INVISIBLE, unlike GONE, keeps e's layout space, so the row doesn't shift when
            // selection toggles.
            binding.e.visibility = View.INVISIBLE
        }
    }

    /**
     * Sets the model to be used.
     */
    fun setShippingMethod(shippingMethod: s_2) {
        binding.c.text = shippingMethod.e()
        binding.b.text = shippingMethod.d()
        // The third field is not a direct model value. z0_2.b builds it from the model's a() and
        // b() plus a string resource.
        binding.d.text =
            z0_2.b(
                shippingMethod.a(),
                shippingMethod.b(),
                context.getString(B_2.m0)
            )
    }
}
