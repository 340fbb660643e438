package app.account.manage

/** The account screen's state: the view model's ViewState. */
typealias ManageAccountState = ViewState

/** The state the account screen's content (ManageAccountContent) draws. */
typealias ManageAccountUiState = ViewState

/** What the account screen's rows and buttons ask for. */
sealed interface ManageAccountAction {
    data object Back : ManageAccountAction
    data object EditName : ManageAccountAction
    data object EditNumber : ManageAccountAction
    data object EditEmail : ManageAccountAction
    data object Privacy : ManageAccountAction

    /** Write to [address] to apply for a concessionary fare. */
    data class SupportRequested(val address: String) : ManageAccountAction

    /** The deletion was confirmed in the dialog. */
    data object DeleteConfirmed : ManageAccountAction
}
