/*
 * Wraps the app name string so the referrals component builder can take it.
 */
package app.referral

class AppNameHolder(val appName: String)
