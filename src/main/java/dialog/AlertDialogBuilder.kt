package dialog

import com.google.android.material.dialog.MaterialAlertDialogBuilder

/** The app's alert dialog builder: the Material one, themed by the activity (setTitle/setMessage/buttons, show()). */
typealias AlertDialogBuilder = MaterialAlertDialogBuilder
