/*
 * Turns the referral prompt module, a page fetcher and the shown-marker action into the view model
 * through createFlow, throwing NullPointerException when createFlow returns null.
 */
package app.passengers;

import app.request.PageFetcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import referral.SetReferralPromptShownAction;

public abstract class ServiceProvision implements Factory {
    public static SylaVoViewModel provideFeature(ReferralPromptContext serviceModule, PageFetcher helper, SetReferralPromptShownAction navigator) {
        return (SylaVoViewModel) Preconditions.checkNotNullFromProvides(serviceModule.createFlow(helper, navigator));
    }
}
