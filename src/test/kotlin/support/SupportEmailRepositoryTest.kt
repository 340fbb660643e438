/*
 * Checks that the support e-mail source, built by SupportEmailRepositoryFactory over the backend's
 * account API service, returns a Success with the address the backend's client info gives.
 */
package support

import accounttest.accountApiService
import android.app.Application
import backend.Backend
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The support e-mail address comes from the backend's client info, through ApiRepositoryImpl. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SupportEmailRepositoryTest {
    private val backend = Backend.start()

    @After
    fun stop() = backend.stop()

    @Test
    fun supportEmailIsReadFromClientInfo() = runBlocking {
        val source = SupportEmailRepositoryFactory().createSupportEmailSource(backend.accountApiService())

        assertEquals(SupportEmailSource.SupportEmailResult.Success("support@localhost"), source.fetchSupportEmail())
    }
}
