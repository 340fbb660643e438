package app.api;

import app.api.model.ApiRequest;

import com.dormeria.lib.api.v1.models.ApiCaptchaRequest;
import com.dormeria.lib.api.v1.models.ApiClientChallengeRequest;
import com.dormeria.lib.api.v1.models.ApiDeviceRequest;
import com.dormeria.lib.api.v1.models.ApiSelvaTecAccountRequest;
import com.dormeria.lib.api.v1.models.ApiPhoneVerificationRequest;
import com.dormeria.lib.api.v1.models.ApiRequestTokenRequest;
import com.dormeria.lib.api.v1.models.ApiSignUpRequest;
import com.dormeria.lib.api.v1.models.ApiUpdatePhoneNumberRequest;
import com.dormeria.lib.api.v1.models.ApiUpdateUserRequest;
import com.dormeria.lib.api.v1.models.ApiUserFlagsRequest;

import kotlin.coroutines.Continuation;

/**
 * Account endpoints as suspend functions; the Continuation always comes last.
 */
public interface AccountApi {
  Object registerDevice(ApiDeviceRequest apiDeviceRequest, Continuation continuation);

  /**
   * The ID comes before the captcha request body.
   */
  Object verifyCaptcha(String id, ApiCaptchaRequest apiCaptchaRequest, Continuation continuation);

  Object logout(Continuation continuation);

  Object deleteAccount(Continuation continuation);

  Object getUserProfile(Continuation continuation);

  Object updateUser(ApiUpdateUserRequest apiUpdateUserRequest, Continuation continuation);

  Object refreshToken(Continuation continuation);

  Object getMe(Continuation continuation);

  /**
   * Takes this package's ApiRequest rather than a library request model.
   */
  Object sendVerificationCode(ApiRequest apiRequest, Continuation continuation);

  Object updateUserFlags(ApiUserFlagsRequest apiUserFlagsRequest, Continuation continuation);

  Object signUp(ApiSignUpRequest apiSignUpRequest, Continuation continuation);

  /**
   * The ID comes before the challenge request body.
   */
  Object requestClientChallenge(String id, ApiClientChallengeRequest apiClientChallengeRequest, Continuation continuation);

  Object verifyPhone(ApiPhoneVerificationRequest apiPhoneVerificationRequest, Continuation continuation);

  Object selvaTecAccount(ApiSelvaTecAccountRequest apiSelvaTecAccountRequest, Continuation continuation);

  Object updatePhoneNumber(ApiUpdatePhoneNumberRequest apiUpdatePhoneNumberRequest, Continuation continuation);

  Object requestToken(ApiRequestTokenRequest apiRequestTokenRequest, Continuation continuation);
}
