/*
 * Declares the per-launch subcomponent. Its builder takes the SavedStateHandle owner and the
 * launcher arguments, and createLauncher returns the Google Pay launcher view model built from
 * them.
 */
package app.di.googlepay;

import androidx.lifecycle.SavedStateHandle;

import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncherContractV2;
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncherViewModel;

public interface LauncherSubcomponent {

  GooglePayPaymentMethodLauncherViewModel createLauncher();

  public interface Builder {

    Builder setOwner(SavedStateHandle owner);

    Builder setConfig(GooglePayPaymentMethodLauncherContractV2.Args config);

    LauncherSubcomponent build();
  }
}
