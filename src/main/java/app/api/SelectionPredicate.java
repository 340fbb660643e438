package app.api;

import com.dormeria.lib.api.v1.models.ApiErrorBody;

import java.util.List;

/**
 * Decides from the API errors and the HTTP status code of a failed response whether it is selected.
 */
public interface SelectionPredicate {
  boolean isSelectableAt(List<ApiErrorBody.ApiError> apiErrors, int statusCode);
}
