/*
 * Wipes the app's shared_prefs directory as a DeletePreferencesAction while keeping
 * environment.xml. The file's text is read first, then the directory is deleted recursively, then
 * the saved text is written back, which recreates the directory.
 */
package app.user

import android.content.Context
import java.io.File

class EnvironmentFileWriter(private val context: Context) : DeletePreferencesAction {

    override operator fun invoke() {
        // This read must come before the deletion, since afterwards the file is gone and null
        // would be returned.
        val existingContent = readEnvironmentFile()

        // The returned boolean is not checked, so the write-back below runs whatever the deletion
        // outcome.
        sharedPrefsExist()

        // When the file was absent, nothing is written back and no shared_prefs directory is
        // recreated.
        if (existingContent != null) {
            writeEnvironmentFile(existingContent)
        }
    }

    // Deletes the whole shared_prefs directory
    private fun sharedPrefsExist(): Boolean {
        val parentDir = context.filesDir.parent
        val folderToDelete = File(parentDir, "shared_prefs")

        val isDeletionSuccessful = folderToDelete.deleteRecursively()

        return isDeletionSuccessful
    }

    private fun readEnvironmentFile(): String? {
        val environmentFile = File(context.getFilesDir().getParent(), "shared_prefs/environment.xml")

        return if (environmentFile.exists()) {
            environmentFile.readText()
        } else {
            null
        }
    }

    private fun writeEnvironmentFile(content: String): File {
        val environmentFile = File(context.getFilesDir().getParent(), "shared_prefs/environment.xml")

        val parentDir = environmentFile.parentFile

        parentDir?.mkdirs()

        environmentFile.writeText(content)

        return environmentFile
    }
}
