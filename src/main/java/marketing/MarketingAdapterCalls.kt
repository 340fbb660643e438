package marketing

import app.marketing2.MarketingAdapter
import profileupdate.MarketingChannel

// The adapter is declared in Java with the decompiler's names; these are its calls under the names
// the marketing classes use.

suspend fun MarketingAdapter.setNamedUserId(namedUserId: String?) {
    fetchByKey(namedUserId)
}

suspend fun MarketingAdapter.setPushEnabled(status: Boolean) {
    setEnabled(status)
}

suspend fun MarketingAdapter.setMessageCenterEnabled(status: Boolean) {
    setVisible(status)
}

suspend fun MarketingAdapter.setPushRegistration(enabled: Boolean) {
    setRetryable(enabled)
}

suspend fun MarketingAdapter.setMessageCenterRegistration(enabled: Boolean) {
    setLoading(enabled)
}

suspend fun MarketingAdapter.isPushEnabled(): Boolean = loadConfig() == true

suspend fun MarketingAdapter.isMessageCenterEnabled(): Boolean = clearCache() == true

suspend fun MarketingAdapter.updateChannels(channels: List<MarketingChannel>) {
    saveItems(channels)
}
