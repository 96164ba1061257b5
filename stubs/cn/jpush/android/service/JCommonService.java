// Stand-in for JPush (cn.jiguang.sdk:jpush, not served by the registry):
// JCommonService, the service the app declares for the SDK. Plain stand-in: it does nothing.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
