/*
 * Builds the API update request from a settings update and a named channel. The channel's label
 * becomes the request name, and each channel type in the update maps, in order, to a
 * ContactChannel.
 */
package app.notifications;

import com.dormeria.lib.api.v1.models.ApiUpdateUserNotificationSettingsRequest;

import app.payment10.ContactChannel;

import notificationmodels.NotificationSettingsUpdate;
import notificationmodels.NotificationChannel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import channel.NotificationChannelType;

import kotlin.collections.CollectionsKt;

public abstract class NotificationSettingsMapper {
    public static final ApiUpdateUserNotificationSettingsRequest toApiRequest(NotificationSettingsUpdate channels, NotificationChannel named) {
        return buildRequest(channels, named);
    }

    /**
     * SMS and EMAIL map to their ContactChannel namesakes, and every other type becomes
     * UNSUPPORTED; a null type throws NullPointerException from the switch.
     */
    private static final ContactChannel toApiChannel(NotificationChannelType channel) {
        ContactChannel toApiChannel;
        switch (channel) {
            case SMS:
                toApiChannel = ContactChannel.SMS;
                break;
            case EMAIL:
                toApiChannel = ContactChannel.EMAIL;
                break;
            default:
                toApiChannel = ContactChannel.UNSUPPORTED;
                break;
        }
        return toApiChannel;
    }

    private static final ApiUpdateUserNotificationSettingsRequest buildRequest(NotificationSettingsUpdate channels, NotificationChannel named) {
        String name = named.getLabel();
        Collection toApiChannel = channels.getChannels();
        // The input is a Collection, so its real size is used: a three-item update presizes the
        // list to 3, and 10 is only the fallback.
        Collection collection = new ArrayList(CollectionsKt.collectionSizeOrDefault(toApiChannel, 10));
        // Order and duplicates are kept, so [SMS, EMAIL, SMS] maps to [SMS, EMAIL, SMS]; an empty
        // update yields an empty list.
        for (Object item : toApiChannel) {
            NotificationChannelType it = (NotificationChannelType) item;
            collection.add(toApiChannel(it));
        }
        return new ApiUpdateUserNotificationSettingsRequest(name, (List) collection);
    }
}
