/*
 * A suspending search that takes two lists of MarketingChannel values, a ChannelType and a boolean
 * flag. Its continuation is resumed with a Result2 holding Unit or an ActionOutcome.
 */
package coroutines.api;

import java.util.List;

import channel.ChannelType;
import app.connectivity.ActionOutcome;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import marketing.settings.MarketingChannel;
import result.Result2;

public interface SuspendSearchFunction {
    Object search(List<MarketingChannel> firstList, List<MarketingChannel> secondList, ChannelType channelType, boolean flag, Continuation<? super Result2<Unit, ActionOutcome>> continuation);
}
