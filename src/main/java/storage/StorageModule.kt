package storage

/**
 * The Firebase Realtime Database the app's stored ride data lives in.
 */
class StorageModule(val firebaseDatabaseUrl: String)
