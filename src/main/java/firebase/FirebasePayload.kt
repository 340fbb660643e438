package firebase

/**
 * Marks a change notice read from the Realtime Database (debug id, randomized value, update time).
 */
interface FirebasePayload
