package app.notifications;

import com.dormeria.lib.api.v1.models.ApiUpdateUserNotificationSettingsRequest;

import app.dto.ProviderSettingDto;

import app.settings.ChannelSettings;
import app.settings.NamedChannelSettings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.channels.NotificationChannel2;

import kotlin.collections.CollectionsKt;

/**
 * Converts local channel settings into the request body for updating user notification settings.
 */
public abstract class NotificationSettingsMapper {
    public static final ApiUpdateUserNotificationSettingsRequest toApiRequest(ChannelSettings channels, NamedChannelSettings named) {
        return buildRequest(channels, named);
    }

    /**
     * Only SMS and EMAIL have a direct API value; every other channel becomes UNSUPPORTED instead
     * of being dropped.
     */
    private static final ProviderSettingDto toApiChannel(NotificationChannel2 channel) {
        ProviderSettingDto toApiChannel;
        switch (channel) {
            case SMS:
                toApiChannel = ProviderSettingDto.SMS;
                break;
            case EMAIL:
                toApiChannel = ProviderSettingDto.EMAIL;
                break;
            default:
                toApiChannel = ProviderSettingDto.UNSUPPORTED;
                break;
        }
        return toApiChannel;
    }

    private static final ApiUpdateUserNotificationSettingsRequest buildRequest(ChannelSettings channels, NamedChannelSettings named) {
        String name = named.getName();
        Collection toApiChannel = channels.getChannels();
        // Presized to the source size, or 10 when it is not a Collection; output order follows
        // input order.
        Collection collection = new ArrayList(CollectionsKt.collectionSizeOrDefault(toApiChannel, 10));
        // Duplicates are kept and an empty channel list yields an empty list, never null.
        for (Object item : toApiChannel) {
            NotificationChannel2 it = (NotificationChannel2) item;
            collection.add(toApiChannel(it));
        }
        return new ApiUpdateUserNotificationSettingsRequest(name, (List) collection);
    }
}
