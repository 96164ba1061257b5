/*
 * Application class that sets up shared services once, in onCreate: the local database, logging,
 * toast colors, the Fresco image pipeline on an OkHttp client from RetrofitManager, Hawk key-value
 * storage, the HTTP header provider, ARouter and the download manager. A device string and version
 * number are kept in Hawk and rewritten only when needed. Hawk.init must run before the Hawk.get
 * calls that read them. The instance is stored in StartupTask.application as the last step.
 */
package com.brarenor.base;

import android.graphics.Bitmap;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.brarenor.base.download.DownloadManager;
import com.brarenor.base.logging.FilterLogger;
import com.brarenor.base.logging.LogPrinter;
import com.brarenor.database.AppDatabase;
import com.brarenor.httpserver.RetrofitManager;

/**
 * Extends MultiDexApplication and also supplies the WorkManager configuration.
 */
public class AppInitializer extends androidx.multidex.MultiDexApplication implements androidx.work.Configuration.Provider {

  /**
   * WorkManager starts on its first use with this (the upload, log and cache workers); the
   * manifest carries no WorkManager initializer.
   */
  @Override public androidx.work.Configuration getWorkManagerConfiguration() {
    // A builder with no settings, so WorkManager runs with its default configuration.
    return new androidx.work.Configuration.Builder().build();
  }

  @Override public void onCreate() {
    super.onCreate();

    //初始化App
    AppDatabase.init(this);
    initLogger();

    //提示框颜色
    es.dmoral.toasty.Toasty.Config.getInstance().setErrorColor(ContextCompat.getColor(this, R.color.yjr_pub_toast_error_color))
        .setSuccessColor(ContextCompat.getColor(this, R.color.yjr_pub_toast_success_color))
        .apply();

    //设置加载器
    com.facebook.drawee.backends.pipeline.Fresco.initialize(this, com.facebook.imagepipeline.core.ImagePipelineConfig.newBuilder(this)
        .setNetworkFetcher(new com.facebook.imagepipeline.backends.okhttp3.OkHttpNetworkFetcher(RetrofitManager.INSTANCE.getOkHttpClient2()))
        .setDownsampleEnabled(true)
        .setResizeAndRotateEnabledForNetwork(true)
        .setBitmapsConfig(Bitmap.Config.RGB_565)
        .build());

    //初始化数据
    Hawk.init(this).build();
    com.brarenor.httpserver.HeaderInterceptor.INSTANCE.setHeaderProvider(new com.brarenor.httpserver.SavedHeaderProvider());

    //版本号变化或device值为空时,需要更新值
    final String appDevice = Hawk.get("appDevice", "");
    // A fresh install has no stored value, so the default -1 is returned; it differs from 1740 and
    // forces initDeviceInfo.
    final Integer appVersion = Hawk.get("appVersion", -1);
    // The null check comes before the comparison, so a null stored value never reaches the
    // unboxing in 1740 != appVersion.
    if (appVersion == null || 1740 != appVersion || kotlin.text.StringsKt.isBlank((CharSequence) appDevice)) {
      initDeviceInfo();
    }

    com.alibaba.android.arouter.launcher.ARouter.init(this);
    initDownloader();
    // Assigned after every other step, so StartupTask sees a fully set-up application.
    StartupTask.application = this;
  }

  /**
   * Log lines carry the tag AppLog, no thread info and one stack method line; LogPrinter writes
   * them, and FilterLogger wraps the format as the adapter.
   */
  private void initLogger(){
    //LogCat 初始化
    PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder().showThreadInfo(false)
        .logStrategy(new LogPrinter())
        .methodCount(1)
        .tag("AppLog")
        .build();
    Logger.addLogAdapter(new FilterLogger(formatStrategy));
  }

  private void initDeviceInfo() {
    final String androidId = Settings.System.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    // Produces a string like android_1.7.4_1740||brand_model_release_androidId.
    Hawk.put("appDevice",
        "android_1.7.4_1740||" + Build.BRAND + "_" + Build.MODEL
            + "_" + Build.VERSION.RELEASE + "_" + androidId);
    // With 1740 stored and a non-blank device, later starts skip this method.
    Hawk.put("appVersion", 1740);
  }

  private void initDownloader() {
    DownloadManager.INSTANCE.init(this);
  }

}
