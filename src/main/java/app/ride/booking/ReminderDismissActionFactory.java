/*
 * Dagger factory for MarkTicketReminderShown, driven by a reminder PersistedValue.
 */
package app.ride.booking;

import app.prefs.PersistedValue;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Each get builds a MarkTicketReminderShown over the reminder PersistedValue that the provider
 * returns.
 */
public final class ReminderDismissActionFactory implements Factory<MarkTicketReminderShown> {
  private final Provider<PersistedValue> reminderPreferenceProvider;

  public ReminderDismissActionFactory(Provider<PersistedValue> reminderPreferenceProvider) {
    this.reminderPreferenceProvider = reminderPreferenceProvider;
  }

  @Override
  public MarkTicketReminderShown get() {
    return newInstance(reminderPreferenceProvider.get());
  }

  /**
   * Only keeps the provider. The PersistedValue is not read until get.
   */
  public static ReminderDismissActionFactory create(Provider<PersistedValue> reminderPreferenceProvider) {
    return new ReminderDismissActionFactory(reminderPreferenceProvider);
  }

  /**
   * Builds the marker directly from a PersistedValue the caller already holds, without Dagger.
   * Each call returns a new instance.
   */
  public static MarkTicketReminderShown newInstance(PersistedValue reminderPreference) {
    return new MarkTicketReminderShown(reminderPreference);
  }
}
