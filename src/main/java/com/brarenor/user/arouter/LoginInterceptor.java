package com.brarenor.user.arouter;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.launcher.ARouter;
import com.brarenor.user.LoginManager;

public final class LoginInterceptor implements IInterceptor {

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        if (postcard != null) {
            // bit 1 marks routes that need a logged-in user
            if((postcard.getExtra() & 1) != 0) {
                if (!LoginManager.INSTANCE.isLoggedIn()) {

                    // Opens the login screen, handing it the requested route to continue with after
                    // login, and then interrupts the requested route, passing no exception.
                    Postcard p = ARouter.getInstance().build("/user/login")
                            .withString("targetPath", postcard.getPath()).withBundle("targetExtras", postcard.getExtras());
                    p.navigation(postcard.getContext());

                    if (callback != null){
                        callback.onInterrupt(null);
                    }
                    return;
                }
            }
            // Routes without the flag, or with a logged-in user, go on unchanged.
            if (callback != null){
                callback.onContinue(postcard);
            }
        }
    }

    @Override
    public void init(Context context) {
    }
}
