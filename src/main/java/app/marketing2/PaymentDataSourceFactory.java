/*
 * One factory method that builds a MarketingAdapter from the application, a PaypalNonceFetcher, a
 * Modifier and an Environment.
 */
package app.marketing2;

import app.config.Modifier;
import app.environment.Environment;

import android.app.Application;

public interface PaymentDataSourceFactory {
    MarketingAdapter create(Application application, PaypalNonceFetcher paypalNonceFetcher, Modifier modifier, Environment environment);
}
