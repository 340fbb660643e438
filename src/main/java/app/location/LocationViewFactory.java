/*
 * Creates, for a FragmentActivity host, a Single emitting one result.
 */
package app.location;

import androidx.fragment.app.FragmentActivity;

import io.reactivex.rxjava3.core.Single;

public interface LocationViewFactory {
    Single<?> createView(FragmentActivity host);
}
