/*
 * Checks ErrorMessage against real string resources in a Robolectric context. The tests cover
 * resource formatting with nested messages, plain text that is left as written, the shared empty
 * instance, and a Parcel round trip.
 */
package text.ref

import android.content.Context
import android.os.Parcel
import androidx.test.core.app.ApplicationProvider
import errors.ErrorCode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ErrorMessageTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun resourceMessageIsFormattedWithItsArgumentsAndNestedMessagesResolveFirst() {
        val date = ErrorMessage.fromText("12 May")
        // The nested message is resolved to "12 May" first, and that text is then formatted into
        // the resource's string.
        assertEquals("Valid until 12 May", ErrorMessage.fromResource(ErrorCode.validUntil, date).resolve(context))
        assertEquals("12 May", ErrorMessage.fromCode(ErrorCode.timeBasedTitle, "12 May").resolve(context))
        assertEquals(context.getString(ErrorCode.CONNECTIVITY), ErrorMessage.fromResId(ErrorCode.CONNECTIVITY).resolve(context))
    }

    @Test
    fun plainTextWithoutArgumentsIsNotParsedAsAFormat() {
        // Read as a format, "% s" would be a conversion with no argument, so text without
        // arguments must come back unchanged.
        assertEquals("100% sure", ErrorMessage.fromText("100% sure").resolve(context))
        assertEquals("1 of 2", ErrorMessage.format("%d of %d", 1, 2).resolve(context))
    }

    @Test
    fun missingTextGivesTheEmptyMessage() {
        // assertSame demands the very same instance, so each empty or null input maps to the one
        // EMPTY object, and NONE is that object too.
        assertSame(ErrorMessage.EMPTY, ErrorMessage.fromText(null))
        assertSame(ErrorMessage.EMPTY, ErrorMessage.of(""))
        assertSame(ErrorMessage.EMPTY, ErrorMessage.of(null as Int?))
        assertSame(ErrorMessage.EMPTY, ErrorMessage.NONE)
    }

    @Test
    fun parcelRoundTripKeepsSourceAndArguments() {
        val message = ErrorMessage.fromResource(ErrorCode.validUntil, ErrorMessage.fromText("today"))
        val parcel = Parcel.obtain()
        message.writeToParcel(parcel, 0)
        // The position is reset to 0 so that reading starts where writing began rather than at the
        // end of the data.
        parcel.setDataPosition(0)
        val restored = ErrorMessage.CREATOR.createFromParcel(parcel)
        parcel.recycle()
        // Equality covers the source and the arguments, nested message included.
        assertEquals(message, restored)
        assertEquals("Valid until today", restored.resolve(context))
    }
}
