/*
 * Lifecycle, push-message and token contract for marketing data collection, with a Flow reporting
 * its SDK or user state.
 */
package app.marketing;

import kotlinx.coroutines.flow.Flow;

public interface DataCollectionController {
  void start();

  void handleRequest(com.google.firebase.messaging.RemoteMessage message);

  void stop();

  void reset();

  void setToken(String token);

  Flow<DataCollectionState> getStatus();

  enum DataCollectionState {
      SDK_DISABLED,
      USER_DISABLED,
      USER_ENABLED
  }
}
