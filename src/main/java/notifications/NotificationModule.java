package notifications;

import app.userprofile.UserProfileRepository;

/**
 * The profile slice that the ride-creation graph (app.di5.DaggerAppComponent) reads: the signed-in
 * user's profile, for the passengers and options stored last.
 */
public interface NotificationModule {
    UserProfileRepository getUserProfileRepository();
}
