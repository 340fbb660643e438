package marketing

import app.connectivity.ActionOutcome
import app.messaging.MessagingListener
import profileupdate.MarketingChannel
import result.Result2

/** Records the user's marketing consent on the account. */
interface AccountSource {
    suspend fun setEnabled(enabled: Boolean): Result2<Unit, ActionOutcome>

    /** As [setEnabled], called the way the sign-up's consent step calls it. */
    suspend operator fun invoke(enabled: Boolean): Result2<Unit, ActionOutcome> = setEnabled(enabled)
}

/** Sets the user's push marketing channel, on the profile and in the marketing tool. */
interface ProfileMarketing {
    suspend fun setEnabled(enabled: Boolean): Result2<Unit, ActionOutcome>
}

/** Sets the user's message center marketing channel, on the profile and in the marketing tool. */
interface EditProfileMarketing {
    suspend fun setEnabled(enabled: Boolean): Result2<Unit, ActionOutcome>
}

/** Applies the consent to both channels for a user whose channel opt-ins are missing. */
interface SetMarketingChannelsForMigratedUserAction {
    suspend fun setMarketingChannels(enabled: Boolean): Result2<Unit, ActionOutcome>
}

/** Launches the marketing tool at app start. */
interface MarketingMigration {
    suspend fun startMarketingTool()
}

/** Switches the marketing tool on for the named user. */
interface InitializeMarketingAction {
    suspend fun initialize(airshipNamedUserId: String)
}

/** Switches the marketing tool off. */
interface DeInitializeMarketingAction {
    suspend fun deInitialize()
}

/** Whether push marketing is on in the marketing tool. */
interface MessageCenterMarketing {
    suspend fun isEnabled(): Boolean
}

/** Whether message center marketing is on in the marketing tool. */
interface MessageCenterMarketingAdapter {
    suspend fun isEnabled(): Boolean
}

/** Whether the user's profile opts in to push marketing. */
interface UserEnabledPushMarketingAction {
    suspend fun isEnabled(): Boolean
}

/** Whether the user's profile opts in to message center marketing. */
interface UserEnabledMessageCenterMarketingAction {
    suspend fun isEnabled(): Boolean
}

/** Hands the channels to the marketing tool. */
interface MarketingChannelsMigrator {
    suspend fun migrateChannels(channels: Iterable<MarketingChannel>)
}

/** The marketing options of the white-label build. */
interface CheckoutOptions {
    /** Whether the operator offers marketing (the sign-up asks for its consent). */
    operator fun invoke(): Boolean
}

class MigratedChannelsSource(val isMarketingFeatureEnabled: Boolean) : CheckoutOptions {
    override fun invoke(): Boolean = isMarketingFeatureEnabled
}

/** Receives the Firebase token and messages for the marketing tool. */
typealias MarketingTokenHandler = MessagingListener

/** The features a white-label build switches on. */
sealed interface WhiteLabelFeature {
    data object Marketing : WhiteLabelFeature
}

/** Opts the user in to (or out of) marketing, on the account and in the marketing tool. */
fun interface OptInToMarketingUseCase {
    suspend fun optInToMarketing(enabled: Boolean): Result2<Unit, ActionOutcome>
}

/** Deletes messages from the marketing tool's inbox. */
fun interface DeleteMarketingMessagesUseCase {
    suspend fun deleteMessages(messageIds: Set<String>)
}

/** Marks a message of the marketing tool's inbox read. */
fun interface MarkMarketingMessageReadUseCase {
    suspend fun markRead(messageId: String)
}
