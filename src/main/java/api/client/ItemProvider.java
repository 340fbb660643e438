/*
 * Turns an OkHttp response body into a list of API errors.
 */
package api.client;

import com.dormeria.lib.api.v1.models.ApiErrorBody;

import java.util.List;

import okhttp3.ResponseBody;

public interface ItemProvider {
    List<ApiErrorBody.ApiError> getItems(ResponseBody response);
}
