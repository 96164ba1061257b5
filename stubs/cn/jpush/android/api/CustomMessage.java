// Stand-in for JPush (cn.jiguang.sdk:jpush, not served by the registry):
// CustomMessage, a pushed custom message (fields as the SDK has them, so Gson reads its JSON).
package cn.jpush.android.api;

import java.io.Serializable;

public class CustomMessage implements Serializable {
    public String messageId;
    public String appId;
    public String senderId;
    public String message;
    public String contentType;
    public String title;
    public String extra;
    public byte platform;

    @Override
    public String toString() {
        return "CustomMessage{messageId='" + messageId + "', appId='" + appId + "', senderId='" + senderId
                + "', message='" + message + "', contentType='" + contentType + "', title='" + title
                + "', extra='" + extra + "', platform=" + platform + "}";
    }
}
