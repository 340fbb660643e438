/*
 * Declares the outer Google Pay launcher component and its builder. Callers set the context, the
 * test flag, the two callbacks, the Config and the supported types, call build, and then use
 * launcherBuilder to make per-launch subcomponents.
 */
package app.di.googlepay;

import android.content.Context;

import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher.Config;

import java.util.Set;

import kotlin.jvm.functions.Function0;

public interface LauncherComponent {

  LauncherSubcomponent.Builder launcherBuilder();

  public interface Builder {

      Builder setContext(Context context);

      Builder setTestEnvironment(boolean testEnvironment);

      Builder setReadyCallback(Function0 readyCallback);

      Builder setErrorCallback(Function0 errorCallback);

      Builder setConfig(Config config);

      Builder setSupportedTypes(Set supportedTypes);

      LauncherComponent build();
  }
}
