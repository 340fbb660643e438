/*
 * Saves two passengers in turn through the DAO of an in-memory Room database, then reads back the
 * single stored passenger with its options. The read must show only the second passenger's type,
 * name and options, so the second save replaces the first passenger's options instead of adding to
 * them.
 */
package com.dormeria.feature.ride.creation.actions.util

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.dormeria.feature.ride.creation.actions.util.PassengerOptionEntity.PassengerOptionValue
import com.dormeria.feature.ride.creation.actions.util.PassengerOptionEntity.PassengerOptionValue.PassengerOptionValueType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The stored passenger and its options, through the app's Room database and DAO. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PassengerDatabaseTest {

    @Test
    fun savingAPassengerAgainReplacesItsOptions() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // In memory, so every run starts from an empty database and nothing persists.
        val database = Room.inMemoryDatabaseBuilder(context, PassengerDatabase::class.java).build()
        val dao = database.passengerDao

        // The first passenger has a name and a boolean wheelchair option. The option's type is
        // stored as the enum's value string.
        dao.upsertPassengerWithOptions(
            PassengerEntity(passengerTypeId = "adult", name = PassengerEntity.PassengerName("Ada", "Lovelace")),
            listOf(PassengerOptionEntity(optionId = "wheelchair", optionValue = PassengerOptionValue(PassengerOptionValueType.Boolean.value, "true"))),
        )
        // The second passenger has another type, no name and an integer luggage option, whose
        // value 2 is stored as a string.
        dao.upsertPassengerWithOptions(
            PassengerEntity(passengerTypeId = "child", name = null),
            listOf(PassengerOptionEntity(optionId = "luggage", optionValue = PassengerOptionValue(PassengerOptionValueType.Integer.value, "2"))),
        )

        // After the second save, the stored passenger must be the child; the first passenger's
        // wheelchair option must be gone and only luggage left.
        val stored = dao.getPassengerWithOptions()!!
        assertEquals("child", stored.passenger.passengerTypeId)
        assertNull(stored.passenger.name)
        assertEquals(listOf("luggage" to "2"), stored.options.map { it.optionId to it.optionValue.value })
        database.close()
    }
}
