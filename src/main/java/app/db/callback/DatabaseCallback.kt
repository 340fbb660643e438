package app.db.callback

import j2.g_2

/**
 * Callback hooks with empty default bodies, so implementers override only what they need.
 */
interface DatabaseCallback {
  fun onCreate(db: g_2) {}
}
