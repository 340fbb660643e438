package app.payment8

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.payment8.databinding.ItemPaymentOptionBinding

/** The row's views under the names the adapter binds: the row itself is its click area. */
internal val ItemPaymentOptionBinding.icon: ImageView get() = imageView
internal val ItemPaymentOptionBinding.clickArea: View get() = rootLayout
internal val ItemPaymentOptionBinding.title: TextView get() = textView
internal val ItemPaymentOptionBinding.subtitleContainer: LinearLayout get() = linearLayout
