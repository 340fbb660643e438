/*
 * Opens the encrypted preferences file for user auth data, encrypting keys with AES256-SIV and
 * values with AES256-GCM.
 */
package app.di2

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys

internal fun createUserAuthPreferences(context: Context): SharedPreferences {
  return EncryptedSharedPreferences.create(
      "user_auth_prefs",
      MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
      context,
      EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
      EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
  )
}
