/*
 * Failure result carrying an optional user-facing message; equality and hash code depend only on
 * that message, so two instances with a null message are equal.
 */
package location2

import text.ref.ErrorMessage

class UserMessageFailure(
  val userMessage: ErrorMessage?,
) : RequestResult.NonInstantiable() {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is UserMessageFailure) return false
    if (userMessage != other.userMessage) return false

    return true
  }

  override fun hashCode(): Int = userMessage?.hashCode() ?: 0

  override fun toString(): String = "Failure(userMessage=$userMessage)"
}
