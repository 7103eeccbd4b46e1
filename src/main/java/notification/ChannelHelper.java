package notification;

import android.app.NotificationChannel;

public class ChannelHelper {

    public static NotificationChannel createChannel(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}
