package com.brarenor.base;

import android.graphics.Bitmap;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import com.c.a.g_2;
import com.c.b.f_2;
import com.c.b.h_2;
import com.brarenor.base.download.DownloadManager;
import com.brarenor.base.logging.FilterLogger;
import com.brarenor.base.logging.LogPrinter;
import com.brarenor.database.AppDatabase;
import com.brarenor.httpserver.RetrofitManager;

public class AppInitializer extends androidx.h.b_2 {

  @Override public void onCreate() {
    super.onCreate();

    //初始化App
    AppDatabase.init(this);
    initLogger();

    //提示框颜色
    b.a.a.b_2.a_2.a().a(ContextCompat.getColor(this, R.color.yjr_pub_toast_error_color))
        .b(ContextCompat.getColor(this, R.color.yjr_pub_toast_success_color))
        .b();

    //设置加载器
    com.facebook.drawee.a.a.c_2.a(this, com.facebook.imagepipeline.f.h_2.a(this)
        .a(new com.facebook.imagepipeline.b.a.a_2(RetrofitManager.INSTANCE.getOkHttpClient2()))
        .a(true)
        .b(true)
        .a(Bitmap.Config.RGB_565)
        .a());

    //初始化数据
    g_2.a(this).g();

    //版本号变化或device值为空时,需要更新值
    final String appDevice = g_2.b("appDevice", "");
    final Integer appVersion = g_2.b("appVersion", -1);
    // Null or any stored version other than 1740 forces a rewrite. 1740 must stay equal to the
    // value saved in initDeviceInfo, or the device string is rebuilt on every launch.
    if (appVersion == null || 1740 != appVersion || d.h.f_2.a((CharSequence) appDevice)) {
      initDeviceInfo();
    }

    com.alibaba.android.arouter.c.a_2.a(this);
    initDownloader();
  }

  private void initLogger(){
    //LogCat 初始化
    h_2 formatStrategy = h_2.a().a(false)
        .a(new LogPrinter())
        .a(1)
        .a("AppLog")
        .a();
    f_2.a(new FilterLogger(formatStrategy));
  }

  /**
   * Rebuilds the device string and records the version it was built for.
   */
  private void initDeviceInfo() {
    final String androidId = Settings.System.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    // Format is a fixed app prefix, then "||", then brand, model, OS release and Android ID joined
    // by underscores.
    g_2.a("appDevice",
        "android_1.7.4_1740||" + Build.BRAND + "_" + Build.MODEL
            + "_" + Build.VERSION.RELEASE + "_" + androidId);
    g_2.a("appVersion", 1740);
  }

  private void initDownloader() {
    DownloadManager.INSTANCE.init(this);
  }

}
