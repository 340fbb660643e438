/*
 * Dagger factory for AcknowledgePaymentReminderAction. get asks the provider for the reminder
 * PersistedValue on every call and passes it to newInstance, so each get builds a new action.
 */
package app.ride.booking;

import app.prefs.PersistedValue;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class AcknowledgePaymentReminderActionFactory implements Factory<AcknowledgePaymentReminderAction> {
  private final Provider<PersistedValue> reminderPreferenceProvider;

  public AcknowledgePaymentReminderActionFactory(Provider<PersistedValue> reminderPreferenceProvider) {
    this.reminderPreferenceProvider = reminderPreferenceProvider;
  }

  @Override
  public AcknowledgePaymentReminderAction get() {
    return newInstance(reminderPreferenceProvider.get());
  }

  public static AcknowledgePaymentReminderActionFactory create(Provider<PersistedValue> reminderPreferenceProvider) {
    return new AcknowledgePaymentReminderActionFactory(reminderPreferenceProvider);
  }

  /**
   * Builds the action straight from a PersistedValue the caller already holds, with no provider
   * involved.
   */
  public static AcknowledgePaymentReminderAction newInstance(PersistedValue reminderPreference) {
    return new AcknowledgePaymentReminderAction(reminderPreference);
  }
}
