/*
 * Source of SubscriptionStatus values as an RxJava Observable returned by provide().
 */
package di.analytics;

import io.reactivex.rxjava3.core.Observable;

public interface ConfigProvider {
    Observable<SubscriptionStatus> provide();
}
