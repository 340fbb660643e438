package messagecenter

/** Asked by the marketing tool to show its message center; true when the app shows it itself. */
fun interface OnShowMessageCenterListener {
    fun onShowMessageCenter(messageId: String?): Boolean
}
