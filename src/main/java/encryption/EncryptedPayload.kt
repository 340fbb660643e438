package encryption

/**
 * Marks an AES-GCM encrypted value read from the Realtime Database.
 */
interface EncryptedPayload
