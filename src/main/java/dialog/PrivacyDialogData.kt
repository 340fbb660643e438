/*
 * Holds the contents of a two-button dialog: a title, a message, and a positive and a negative
 * Button. Each Button carries a label, an analytics Trackable and an optional NavigationEvent.
 * Equality and hashing compare values across every field, including the nested Buttons' fields. So
 * two instances built from equal parts are equal and hash alike. Fields are private and read only
 * through getters, and nothing changes them after construction.
 */
package dialog

import app.analytics.events.Trackable
import app.settings.NavigationEvent
import text.ref.ErrorMessage

class PrivacyDialogData(
    private val title: ErrorMessage,
    private val message: ErrorMessage,
    private val positiveButton: Button,
    private val negativeButton: Button
) {
    /**
     * The event is null when not passed. Equality treats two null events as equal.
     */
    class Button(
        private val title: ErrorMessage,
        private val analyticsEvent: Trackable,
        private val event: NavigationEvent? = null
    ) {
        fun getTitle(): ErrorMessage {
            return title
        }

        fun getAnalyticsEvent(): Trackable {
            return analyticsEvent
        }

        fun getEvent(): NavigationEvent? {
            return event
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Button) return false

            if (title != other.title) return false
            if (analyticsEvent != other.analyticsEvent) return false
            if (event != other.event) return false

            return true
        }

        override fun hashCode(): Int {
            var result = title.hashCode()
            result = 31 * result + analyticsEvent.hashCode()
            // A null event adds 0, so Buttons that differ only by having no event still hash
            // consistently with equals.
            result = 31 * result + (event?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Button(title=$title, analyticsEvent=$analyticsEvent, event=$event)"
        }
    }

    fun getTitle(): ErrorMessage {
        return title
    }

    fun getMessage(): ErrorMessage {
        return message
    }

    fun getPositiveButton(): Button {
        return positiveButton
    }

    fun getNegativeButton(): Button {
        return negativeButton
    }

    /**
     * Button fields are compared through Button.equals, so equal button contents are enough; the
     * instances need not be the same.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PrivacyDialogData) return false

        if (title != other.title) return false
        if (message != other.message) return false
        if (positiveButton != other.positiveButton) return false
        if (negativeButton != other.negativeButton) return false

        return true
    }

    /**
     * This combines the same four fields that equals checks, using the same multiply-by-31 scheme
     * as Button. Any field added to one method must be added to the other.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + message.hashCode()
        result = 31 * result + positiveButton.hashCode()
        result = 31 * result + negativeButton.hashCode()
        return result
    }

    /**
     * The output starts with DialogData( and embeds each Button's own toString output.
     */
    override fun toString(): String {
        return "DialogData(" +
                "title=$title, " +
                "message=$message, " +
                "positiveButton=$positiveButton, " +
                "negativeButton=$negativeButton)"
    }
}
