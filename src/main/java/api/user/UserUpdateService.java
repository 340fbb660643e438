/*
 * Suspend-style contract that sends one user-update request; the trailing Continuation receives
 * the result.
 */
package api.user;

import com.dormeria.lib.api.v1.models.ApiUpdateUserRequest;

import kotlin.coroutines.Continuation;

public interface UserUpdateService {
    Object updateUser(ApiUpdateUserRequest request, Continuation continuation);
}
