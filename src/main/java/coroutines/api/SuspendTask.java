/*
 * A suspending task whose continuation resumes with a list of MarketingChannel values.
 */
package coroutines.api;

import java.util.List;

import kotlin.coroutines.Continuation;
import marketing.settings.MarketingChannel;

public interface SuspendTask {
    Object execute(Continuation<? super List<MarketingChannel>> continuation);
}
