// Stand-in for ShawnLin013's number-picker (io.github.shawnlin013:number-picker is not served): the wheel picker
// that the station sheet (app.offers.bottomsheet.StationPicker) uses, handed on to Android's own
// android.widget.NumberPicker, with the library's listener type. Only the members the app calls.
package com.shawnlin.numberpicker

import android.content.Context
import android.util.AttributeSet

class NumberPicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    android.widget.NumberPicker(context, attrs) {

    fun interface OnValueChangeListener {
        fun onValueChange(picker: NumberPicker?, oldVal: Int, newVal: Int)
    }

    fun setOnValueChangedListener(listener: OnValueChangeListener?) {
        super.setOnValueChangedListener(listener?.let { l -> android.widget.NumberPicker.OnValueChangeListener { _, old, new -> l.onValueChange(this, old, new) } })
    }
}
