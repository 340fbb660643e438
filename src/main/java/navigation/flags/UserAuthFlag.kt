package navigation.flags

/** The account prompts a screen accepts over it: the terms-of-service dialog and the unauthorized notice. */
typealias UserAuthFlag = dialog.DialogType
