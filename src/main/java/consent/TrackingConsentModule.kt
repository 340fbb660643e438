package consent

/**
 * Whether tracking counts as consented before the user decided.
 */
class TrackingConsentModule(val consentedByDefault: Boolean)
