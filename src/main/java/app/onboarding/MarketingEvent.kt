/*
 * Marketing events; OptInToMarketing is the only kind declared.
 */
package app.onboarding

sealed class MarketingEvent {
  data object OptInToMarketing : MarketingEvent()
}
