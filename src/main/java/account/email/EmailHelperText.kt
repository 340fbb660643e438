package account.email

import app.R
import text.ref.ErrorMessage

/** The helper text under the e-mail field: it says the address is optional where a blank one may be saved. */
internal fun Boolean.helperText(): ErrorMessage =
    ErrorMessage.fromResource(if (this) R.string.email_helper_text_optional else R.string.email_helper_text)
