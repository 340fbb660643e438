package text.ref

import android.content.Context
import android.os.Parcel
import android.os.ParcelFormatException
import android.os.Parcelable
import androidx.annotation.StringRes

/**
 * Represents a reference to a localized text within the app, it supports referencing via string
 * resources, plurals and by references to raw Java strings, together with optional format
 * arguments. Arguments that are themselves [ErrorMessage] instances are resolved first.
 *
 * This is parcelable.
 */
class ErrorMessage private constructor(private val source: Any, private val args: Array<out Any?>) :
    Parcelable {

    /** A string resource id, as [fromResource]. */
    constructor(@StringRes resId: Int) : this(resId, emptyArray())

    private fun resolveArgs(context: Context): Array<out Any?> {
        // Nested messages are resolved first so their text, not toString(), fills the
        // placeholders.
        return args.map { if (it is ErrorMessage) it.resolve(context) else it }.toTypedArray()
    }

    /** The text for this context (same as [resolve]). */
    fun text(context: Context): String = resolve(context)

    /** The same as [resolve], under the name the ticket shop uses. */
    fun message(context: Context): String = resolve(context)

    /** The same as [resolve], under the name the buy-credits screen uses. */
    fun toText(context: Context): String = resolve(context)

    /** The same as [resolve], under the name the personal discounts screen uses. */
    fun asString(context: Context): String = resolve(context)

    @Suppress("SpreadOperator")
    fun resolve(context: Context): String {
        val resolvedArgs = resolveArgs(context)
        return when {
            // Returned unformatted so a lone '%' in a plain string is not parsed as a format
            // specifier.
            source is String && resolvedArgs.isEmpty() -> source
            source is String -> String.format(source, *resolvedArgs)
            source is Int && resolvedArgs.isEmpty() -> context.getString(source)
            source is Int -> context.getString(source, *resolvedArgs)
            // The Pair holds the plurals id and count. The count only picks the plural form, so
            // showing it needs it repeated in args, e.g. ofQuantity(id, 3, 3).
            source is Pair<*, *> && resolvedArgs.isEmpty() -> context.resources.getQuantityString(
                                source.first as Int, source.second as Int)
            source is Pair<*, *> -> context.resources.getQuantityString(
                                        source.first as Int, source.second as Int, *resolvedArgs)
            else -> throw IllegalStateException("Unsupported type: ${source::class.java.name}")
        }
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other?.javaClass != javaClass) {
            return false
        }

        other as ErrorMessage

        if (source != other.source) {
            return false
        }

        if (!args.contentEquals(other.args)) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        // Uses the content hash to stay consistent with equals, which compares args by content.
        return 31 * source.hashCode() + args.contentHashCode()
    }

    override fun toString(): String = when {
        source is String -> "string=$source"
        source is Int -> "id=$source"
        // A Pair source is always an Int id and an Int count, as built by ofQuantity.
        source is Pair<*, *> -> "id=${source.first}, quantity=${source.second}"
        else -> throw IllegalStateException("Unsupported type: ${source::class.java.name}")
    } + if (args.isEmpty()) "" else args.joinToString(prefix = ", args=[", postfix = "]")

    @Suppress("SpreadOperator")
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        when (source) {
            is Int -> {
                parcel.writeInt(ID_TYPE)
                parcel.writeInt(source)
            }
            is String -> {
                parcel.writeInt(ID_STRING)
                parcel.writeString(source)
            }
            is Pair<*, *> -> {
                parcel.writeInt(ID_QUANTITY)
                parcel.writeInt(source.first as Int)
                parcel.writeInt(source.second as Int)
            }
            else -> throw ParcelFormatException("Unsupported type class: ${source::class.java} " +
                "for value: $source")
        }
        // Written last; createFromParcel reads the tag, the source fields, then this array in the
        // same order. Every arg must be a type Parcel.writeArray accepts.
        parcel.writeArray(args)
    }


    companion object {
        @JvmField
        val CREATOR = LocalizedTextCreator()

        /**
         * Tags are written before the source; they must match between writeToParcel and
         * createFromParcel.
         */
        private const val ID_TYPE = 1
        private const val ID_STRING = 2
        private const val ID_QUANTITY = 3

        /**
         * An empty instance. Other instances are created with the of* functions of
         * LocalizedTextCreator.
         */
        @JvmField
        val EMPTY = ErrorMessage("", emptyArray())

        /** The same instance as [EMPTY], under the name some callers use. */
        @JvmField
        val NONE = EMPTY

        /** The same instance as [EMPTY], under the name the ticket shop uses. */
        @JvmField
        val Empty = EMPTY

        @JvmStatic
        fun of(string: String?, vararg args: Any?): ErrorMessage = CREATOR.of(string, *args)

        @JvmStatic
        fun of(@StringRes resId: Int?, vararg args: Any?): ErrorMessage = CREATOR.of(resId, *args)

        @JvmStatic
        fun fromResource(@StringRes resId: Int, vararg args: Any?): ErrorMessage =
            CREATOR.fromResource(resId, *args)

        /** A string resource id, as [fromResource]. */
        @JvmStatic
        fun fromResId(@StringRes resId: Int, vararg args: Any?): ErrorMessage =
            CREATOR.fromResource(resId, *args)

        /** A string resource id of [errors.ErrorCode], as [fromResource]. */
        @JvmStatic
        fun fromCode(@StringRes code: Int, vararg args: Any?): ErrorMessage =
            CREATOR.fromResource(code, *args)

        @JvmStatic
        fun fromText(string: String?, vararg args: Any?): ErrorMessage = CREATOR.fromText(string, *args)

        /** The same as [fromText], under the name the ticket shop's option fields use. */
        @JvmStatic
        fun from(string: String?): ErrorMessage = CREATOR.fromText(string)

        /** A string resource id, as [fromResource]. */
        @JvmStatic
        fun fromRes(@StringRes resId: Int, vararg args: Any?): ErrorMessage = CREATOR.fromResource(resId, *args)

        @JvmStatic
        fun format(format: Any, vararg args: Any?): ErrorMessage = CREATOR.format(format, *args)

        /** A string resource id, as [fromResource]. */
        @JvmStatic
        fun valueOf(@StringRes resId: Int, vararg args: Any?): ErrorMessage =
            CREATOR.fromResource(resId, *args)

        /** A string resource id, as [fromResource]. */
        @JvmStatic
        fun ofResource(@StringRes resId: Int, vararg args: Any?): ErrorMessage =
            CREATOR.fromResource(resId, *args)

        /** A string resource id of [errors.ErrorCode], as [fromResource]. */
        @JvmStatic
        fun fromErrorCode(@StringRes code: Int, vararg args: Any?): ErrorMessage =
            CREATOR.fromResource(code, *args)

        /** A plain text, as [fromText]. */
        @JvmStatic
        fun ofText(string: String?, vararg args: Any?): ErrorMessage = CREATOR.fromText(string, *args)

        /** A plain text, as [of]: ErrorMessage("text"). */
        operator fun invoke(string: String?): ErrorMessage = of(string)

        /** A string resource id with its format arguments, as [of]: ErrorMessage(R.string.x, arg). */
        operator fun invoke(@StringRes resId: Int, vararg args: Any?): ErrorMessage = of(resId, *args)
    }

    class LocalizedTextCreator : Parcelable.Creator<ErrorMessage> {
        override fun createFromParcel(parcel: Parcel): ErrorMessage {
            // Needed to rebuild Parcelable args such as a nested ErrorMessage.
            val classLoader = this::class.java.classLoader
            return when (val id = parcel.readInt()) {
                ID_TYPE -> of(parcel.readInt(), *parcel.readArray(classLoader)!!)
                // Non-null because of() never stores a null string.
                ID_STRING -> of(parcel.readString()!!, *parcel.readArray(classLoader)!!)
                ID_QUANTITY -> ofQuantity(parcel.readInt(), parcel.readInt(),
                    *parcel.readArray(classLoader)!!)
                else -> throw ParcelFormatException("Unsupported type id: $id")
            }
        }

        override fun newArray(size: Int): Array<ErrorMessage?> = arrayOfNulls(size)

        /**
         * Creates an ErrorMessage object that contains a plurals resource and a count. If
         * `quantity` is null then EMPTY is returned.
         */
        @Suppress("SpreadOperator")
        fun ofQuantity(quantity: Int?, count: Int, vararg args: Any?): ErrorMessage {
            return when (quantity) {
                // A null plurals id yields EMPTY.
                null -> EMPTY
                else -> ErrorMessage(quantity to count, args)
            }
        }

        /**
         * Creates an ErrorMessage object that contains a raw string. If `string` is null or empty
         * then EMPTY is returned.
         */
        @Suppress("SpreadOperator")
        fun of(string: String?, vararg args: Any?): ErrorMessage {
            return when (string) {
                // Empty and null strings collapse to the shared EMPTY instance.
                null, "" -> EMPTY
                else -> ErrorMessage(string, args)
            }
        }

        @Suppress("SpreadOperator")
        fun fromResource(@StringRes resId: Int, vararg args: Any?): ErrorMessage = of(resId, *args)

        @Suppress("SpreadOperator")
        fun fromText(string: String?, vararg args: Any?): ErrorMessage = of(string, *args)

        /** Same as fromResource (account.email.MessageFactory's name). */
        @Suppress("SpreadOperator")
        fun ofResId(@StringRes resId: Int, vararg args: Any?): ErrorMessage = fromResource(resId, *args)

        /** Same as fromText (account.email.MessageFactory's name). */
        @Suppress("SpreadOperator")
        fun ofString(string: String?, vararg args: Any?): ErrorMessage = fromText(string, *args)

        /** Same as fromResource. */
        @Suppress("SpreadOperator")
        fun create(@StringRes resId: Int, vararg args: Any?): ErrorMessage = fromResource(resId, *args)

        /**
         * A format given as a string resource id or as a raw string, filled with `args`.
         */
        @Suppress("SpreadOperator")
        fun format(format: Any, vararg args: Any?): ErrorMessage = when (format) {
            is Int -> of(format, *args)
            is String -> of(format, *args)
            else -> throw IllegalArgumentException("Unsupported format: ${format::class.java.name}")
        }

        /**
         * Creates an ErrorMessage object that contains a string resource identifier. If `resId` is
         * null then EMPTY is returned.
         */
        @Suppress("SpreadOperator")
        fun of(@StringRes resId: Int?, vararg args: Any?): ErrorMessage {
            return when (resId) {
                null -> EMPTY
                else -> ErrorMessage(resId, args)
            }
        }
    }
}
