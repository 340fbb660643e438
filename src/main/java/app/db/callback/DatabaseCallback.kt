/*
 * Database creation hook whose default does nothing, so implementers override it only when needed.
 */
package app.db.callback

import androidx.sqlite.db.SupportSQLiteDatabase

interface DatabaseCallback {
  fun onCreate(db: SupportSQLiteDatabase) {}
}
