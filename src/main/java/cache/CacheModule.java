package cache;

import android.app.Application;

import androidx.room.Room;

import com.dormeria.feature.ride.creation.actions.util.PassengerAndOptionsDao;
import com.dormeria.feature.ride.creation.actions.util.PassengerDatabase;

/**
 * The ride-creation graph's store of the passengers and ride options that a user chose last: one
 * Room database in the app's files, and its one DAO.
 */
public final class CacheModule {

    public PassengerDatabase provideDatabase(Application application) {
        return Room.databaseBuilder(application, PassengerDatabase.class, "passengers.db").build();
    }

    public PassengerAndOptionsDao providePassengerAndOptionsDao(PassengerDatabase database) {
        return database.getPassengerDao();
    }
}
