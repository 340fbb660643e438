/*
 * Models the ways a payment can be made as a closed hierarchy, each tagged with a PaymentType
 * fixed by its subclass. Card, SepaDebit and Paypal are classes that hold an id and a title; Card
 * and SepaDebit also name a provider. They define equality by hand over their constructor fields.
 * Cash, ServiceCredits and InVehicle hold no data and are singletons.
 */
package app.payment4

import java.time.LocalDate

/**
 * type is set only by each subclass's super call, so a given subclass always reports the same
 * PaymentType.
 */
sealed class PaymentMethod(
    val type: PaymentType
) {
    class Card(
        val id: String,
        val title: String,
        val paymentServiceProvider: PaymentServiceProvider,
        val expiration: LocalDate
    ) : PaymentMethod(PaymentType.CARD) {
        /**
         * Equality covers all four constructor fields, including the expiration date. The
         * inherited type needs no check because the `is Card` test already fixes it.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Card) return false

            if (id != other.id) return false
            if (title != other.title) return false
            if (paymentServiceProvider != other.paymentServiceProvider) return false
            if (expiration != other.expiration) return false

            return true
        }

        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + title.hashCode()
            result = 31 * result + paymentServiceProvider.hashCode()
            result = 31 * result + expiration.hashCode()
            return result
        }

        override fun toString(): String {
            return "Card(id=$id, title=$title, paymentServiceProvider=$paymentServiceProvider, expiration=$expiration)"
        }
    }

    /**
     * mandateUrl may be null. Two null URLs count as equal, and hashCode uses 0 for a missing URL.
     */
    class SepaDebit(
        val id: String,
        val title: String,
        val paymentServiceProvider: PaymentServiceProvider,
        val mandateUrl: String?
    ) : PaymentMethod(PaymentType.SEPA_DEBIT) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SepaDebit) return false

            if (id != other.id) return false
            if (title != other.title) return false
            if (paymentServiceProvider != other.paymentServiceProvider) return false
            if (mandateUrl != other.mandateUrl) return false

            return true
        }

        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + title.hashCode()
            result = 31 * result + paymentServiceProvider.hashCode()
            result = 31 * result + (mandateUrl?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "SepaDebit(id=$id, title=$title, paymentServiceProvider=$paymentServiceProvider, mandateUrl=$mandateUrl)"
        }
    }

    class Paypal(
        val id: String,
        val title: String
    ) : PaymentMethod(PaymentType.PAYPAL) {
        /**
         * The provider is a computed constant rather than a constructor field, so equals and
         * hashCode ignore it.
         */
        val provider get() = PaymentServiceProvider.Selvatec

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Paypal) return false

            if (id != other.id) return false
            if (title != other.title) return false

            return true
        }

        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + title.hashCode()
            return result
        }

        override fun toString(): String {
            return "Paypal(id=$id, title=$title)"
        }
    }

    /**
     * As data objects, these singletons get generated equality. The explicit toString gives the
     * bare object name.
     */
    data object Cash : PaymentMethod(PaymentType.CASH) {
        override fun toString() = "Cash"
    }

    data object ServiceCredits : PaymentMethod(PaymentType.SERVICE_CREDITS) {
        override fun toString() = "ServiceCredits"
    }

    data object InVehicle : PaymentMethod(PaymentType.IN_VEHICLE) {
        override fun toString() = "InVehicle"
    }

    /**
     * Each subclass maps to exactly one constant, and nothing else in this file constructs a
     * PaymentMethod with a type.
     */
    enum class PaymentType {
        CASH,
        SERVICE_CREDITS,
        IN_VEHICLE,
        CARD,
        SEPA_DEBIT,
        PAYPAL
    }
}
