/*
 * Sends log calls to Sentry as a Logger.Sink. open must run first: it starts the SDK with the real
 * DSN and a send filter, sets fixed scope tags, then subscribes to auth state so the Sentry user
 * stays current. close disposes that subscription and silences the SDK. debug and warn calls
 * become breadcrumbs and info is dropped. error adds a breadcrumb and also captures a standalone
 * event, so the trail recorded earlier travels with each error report.
 */
package app.logging

import android.content.Context
import app.common.navigation.flatMapNullableMaybe
import app.di2.AuthViewModelState
import app.di2.UserAuth
import io.sentry.Breadcrumb
import io.sentry.Sentry
import io.sentry.SentryEvent
import io.sentry.SentryLevel
import io.sentry.android.core.SentryAndroid
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.protocol.Message
import io.sentry.protocol.User
import java.util.Optional
import io.reactivex.rxjava3.disposables.Disposable
import logging.LogLevel
import logging.Logger
import optional.unwrapOrNull

class SentryLogger(
    private val context: Context,
    private val sentryMetaData: SentryMetaData,
    private val userAuthRepo: AuthViewModelState
) : Logger.Sink {

    /**
     * Set by open and disposed by close; it is null until open runs, so calling close first only
     * re-initialises Sentry.
     */
    private var subscription: Disposable? = null

    override fun open() {
        initSentry()

        setupScope()

        monitorUserAuth()
    }

    override fun close() {
        subscription?.dispose()

        // Re-initializes Sentry without a DSN, which stops reporting
        SentryHelper.init(context)
    }

    /**
     * Every level except DEBUG is reported as loggable.
     */
    override fun isLoggable(severity: LogLevel) = severity != LogLevel.DEBUG

    override fun info(tag: String, message: String) {
        // no-op
    }

    /**
     * Recorded as a Sentry breadcrumb at INFO level, never as its own event.
     */
    override fun debug(tag: String, message: String) {
        message.also {
            captureMessage(
                tag = tag,
                level = SentryLevel.INFO,
                message = it,
                throwable = null
            )
        }
    }

    override fun warn(tag: String, message: String?, throwable: Throwable?) {
        captureMessage(
            tag = tag,
            level = SentryLevel.WARNING,
            message = message,
            throwable = throwable
        )
    }

    /**
     * The breadcrumb is added before the event is captured, so it is already in that event's
     * trail.
     */
    override fun error(tag: String, message: String?, throwable: Throwable?) {
        val level = SentryLevel.ERROR
        captureMessage(
            tag = tag,
            level = level,
            message = message,
            throwable = throwable
        )
        captureEventWithData(
            tag = tag,
            level = level,
            message = message,
            throwable = throwable
        )
    }

    private fun initSentry() {
        SentryAndroid.init(context) {
            configureSentry(it)
        }
    }

    private fun setupScope() {
        // These tags sit on the global scope, so every later event carries them until they are
        // overwritten.
        Sentry.setTag("app_id", sentryMetaData.packageName)
        Sentry.setTag("wl_app_id", sentryMetaData.wlAppIdTag)
        Sentry.setTag("version", sentryMetaData.versionTag)
        Sentry.setTag("environment", sentryMetaData.environmentTag)
    }

    private fun monitorUserAuth() {
        // Each user id emitted from auth state becomes the Sentry user; the Disposable is kept so
        // close can stop it.
        subscription = userAuthRepo.state
            .flatMapNullableMaybe { userAuth ->
                @Suppress("UNCHECKED_CAST")
                extractUserId(userAuth as Optional<UserAuth>)
            }
            .subscribe { userId ->
                updateUser(userId as String)
            }
    }

    private fun configureSentry(options: SentryAndroidOptions) {
        with(options) {
            dsn = context.getString(R.string.sentry_dsn)
            release = sentryMetaData.versionTag
            environment = sentryMetaData.environmentTag
            // The callback runs before each send, and returning null from it drops the event.
            setBeforeSend { event, _ ->
                filterEvent(event)
            }
        }
    }

    /**
     * Drops the event if the simulator, side-loaded-tag or app-name check holds; the checks run in
     * that order and stop at the first match.
     */
    private fun filterEvent(event: SentryEvent): SentryEvent? =
        if (
            SentryHelper.isFlaggedEvent(event) ||
            SentryHelper.isSideLoadedEvent(event) ||
            SentryHelper.isWindsongEvent(event)
        ) {
            null
        } else {
            event
        }

    private fun captureMessage(
        tag: String,
        level: SentryLevel,
        message: String?,
        throwable: Throwable?
    ) {
        // If both the message and the throwable's message are null, nothing is recorded; warn(tag,
        // null, IOException("x")) records "x".
        val messageToShow = message ?: throwable?.message ?: return

        val event = Breadcrumb().apply {
            setMessage(messageToShow)
            setCategory(SentryHelper.toShortName(tag))
            setLevel(level)
        }

        Sentry.addBreadcrumb(event)
    }

    private fun captureEventWithData(
        tag: String,
        level: SentryLevel,
        message: String?,
        throwable: Throwable?
    ) {
        // Unlike the breadcrumb, this event is sent even when message and throwable are both null,
        // carrying only the tag and level.
        val event = SentryEvent().apply {
            setTag("className", SentryHelper.toShortName(tag))
            setLevel(level)
            val sentryMessage = Message()
            message?.let {
                sentryMessage.setMessage(it)
                setMessage(sentryMessage)
            }
            throwable?.let { setThrowable(it) }
        }

        Sentry.captureEvent(event)
    }

    private fun extractUserId(
        userAuth: Optional<UserAuth>
    ): String? {
        return userAuth.unwrapOrNull()?.userId
    }

    /**
     * Replaces the whole Sentry user with one that holds only the id.
     */
    private fun updateUser(userId: String) {
        User().apply {
            setId(userId)
        }.also(Sentry::setUser)
    }
}
