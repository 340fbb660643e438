package app.auth3

import pincode.MessageFormatter

class UserAuthenticateActionSelector(
  private val usage: MessageFormatter.Usage,
) {

  /**
   * The action is fixed by the usage given at construction, not chosen per call.
   */
  fun selectAction(
    newUserAuthenticateAction: NewUserAuthenticateAction,
    updateUserAuthenticateAction: UpdateUserAuthenticateAction
  ): RequestApiTokenAction {
    return when (usage) {
      MessageFormatter.Usage.REGISTRATION -> newUserAuthenticateAction
      MessageFormatter.Usage.PHONENUMBER_UPDATE -> updateUserAuthenticateAction
    }
  }
}
