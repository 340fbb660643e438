/*
 * Picks the token action for the pin code screen's usage: registration gets the new-user action,
 * and a phone number update gets the update action.
 */
package app.auth3

import pincode.PinCodeFragment

class UserAuthenticateActionSelector(
  private val usage: PinCodeFragment.Usage,
) {

  fun selectAction(
    newUserAuthenticateAction: NewUserAuthenticateAction,
    updateUserAuthenticateAction: UpdateUserAuthenticateAction
  ): RequestApiTokenAction {
    return when (usage) {
      PinCodeFragment.Usage.REGISTRATION -> newUserAuthenticateAction
      PinCodeFragment.Usage.PHONENUMBER_UPDATE -> updateUserAuthenticateAction
    }
  }
}
