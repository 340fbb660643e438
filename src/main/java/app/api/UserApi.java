package app.api;

import com.dormeria.lib.api.v1.models.ApiFirebaseDebugRecordRequest;
import com.dormeria.lib.api.v1.models.ApiStationsRequest;
import com.dormeria.lib.api.v1.models.ApiUpdateUserNotificationSettingsRequest;

import kotlin.coroutines.Continuation;

/**
 * User endpoints as Kotlin suspend functions: each takes a Continuation and returns the result or
 * a suspension marker.
 */
public interface UserApi {
  Object getCurrentUser(Continuation continuation);

  Object getUserSettings(Continuation continuation);

  Object getPaymentMethods(Continuation continuation);

  Object getStations(ApiStationsRequest apiStationsRequest, Continuation continuation);

  Object getRideHistory(Continuation continuation);

  /**
   * The request body comes before the user ID in the parameter order.
   */
  Object updateNotificationSettings(ApiUpdateUserNotificationSettingsRequest apiUpdateUserNotificationSettingsRequest,
      String userId, Continuation continuation);

  Object getAppConfig(Continuation continuation);

  Object getFeatureFlags(Continuation continuation);

  /**
   * The ID comes first, then the request body.
   */
  Object postFirebaseDebugRecord(String id, ApiFirebaseDebugRecordRequest apiFirebaseDebugRecordRequest,
      Continuation continuation);

  Object getVersion(Continuation continuation);
}
