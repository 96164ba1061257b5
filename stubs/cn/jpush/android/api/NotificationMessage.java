// Stand-in for JPush (cn.jiguang.sdk:jpush, not served by the registry):
// NotificationMessage, a pushed notification (the SDK's fields the stand-in uses; intentUri is the
// push's intent, the screen its click opens).
package cn.jpush.android.api;

import java.io.Serializable;

public class NotificationMessage implements Serializable {
    public String msgId;
    public int notificationId;
    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;
    public String intentUri;

    @Override
    public String toString() {
        return "NotificationMessage{msgId='" + msgId + "', notificationId=" + notificationId + ", notificationTitle='"
                + notificationTitle + "', notificationContent='" + notificationContent + "', notificationExtras='"
                + notificationExtras + "', intentUri='" + intentUri + "'}";
    }
}
