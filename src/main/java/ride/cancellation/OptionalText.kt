package ride.cancellation

import android.widget.TextView
import java.util.Optional
import text.ref.ErrorMessage
import viewutils.setResolvedText
import viewutils.setVisible

/** Shows the text when there is one; without one the view is hidden. */
fun TextView.setOptionalText(text: Optional<ErrorMessage>) {
    setVisible(text.isPresent)
    setResolvedText(text.orElse(ErrorMessage.EMPTY))
}
