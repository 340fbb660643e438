/*
 * Dagger factory for ReminderEligibility. The reminder PersistedValue is resolved from its
 * provider on each get.
 */
package app.ride.booking;

import app.prefs.PersistedValue;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class ReminderEligibilityFactory implements Factory<ReminderEligibility> {
  private final Provider<PersistedValue> reminderPreferenceProvider;

  public ReminderEligibilityFactory(Provider<PersistedValue> reminderPreferenceProvider) {
    this.reminderPreferenceProvider = reminderPreferenceProvider;
  }

  @Override
  public ReminderEligibility get() {
    return newInstance(reminderPreferenceProvider.get());
  }

  public static ReminderEligibilityFactory create(Provider<PersistedValue> reminderPreferenceProvider) {
    return new ReminderEligibilityFactory(reminderPreferenceProvider);
  }

  /**
   * Builds the eligibility object from an already resolved PersistedValue. Each call creates a new
   * instance.
   */
  public static ReminderEligibility newInstance(PersistedValue reminderPreference) {
    return new ReminderEligibility(reminderPreference);
  }
}
