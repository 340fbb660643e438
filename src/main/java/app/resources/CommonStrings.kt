package app.resources

import androidx.annotation.StringRes
import errors.ErrorCode

/** The error texts several screens share (errors.ErrorCode). */
object CommonStrings {
    @JvmField @StringRes val GENERIC_ERROR: Int = ErrorCode.GENERIC_ERROR
    @JvmField @StringRes val CONNECTION_ERROR: Int = ErrorCode.CONNECTION_ERROR
}
