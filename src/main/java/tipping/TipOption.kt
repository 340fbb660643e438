/*
 * Pairs a tip amount with a label resource; each nested class fixes the label to the maximum or
 * minimum resource.
 */
package tipping

import app.payment4.Money
import ui.R

interface TipOption {
    val labelRes: Int
    val money: Money

    class DefaultTipOption(override val money: Money) : TipOption {
        override val labelRes = R.string.tip_max_label
    }

    class AltTipOption(override val money: Money) : TipOption {
        override val labelRes = R.string.tip_min_label
    }
}
