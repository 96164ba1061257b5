package com.brarenor.host;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.brarenor.base.AppInitializer;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.imagepipeline.memory.PoolFactory;
import com.facebook.soloader.SoLoader;
import com.liulishuo.filedownloader.services.FileDownloadService;

import java.io.File;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/**
 * The host's part of starting the app on the JVM, where a phone's runtime does it: native code is
 * not loaded (Fresco's SoLoader), and ARouter finds its route tables by listing the installed
 * classes, as it does by scanning the dex files on a phone. Each test starts the app anew in the same
 * JVM, where a phone starts a new process: ARouter's state from the previous start is dropped, so
 * that it starts with this application. Then the app's own AppInitializer runs.
 */
public class HostApplication extends AppInitializer {
    private static final String ROUTES = "com/alibaba/android/arouter/routes";
    private static android.os.IBinder downloads;

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        // A phone's runtime always has a default handler for uncaught exceptions, which the crash SDK
        // (Bugly) hands each crash on to: here it prints the crash and its thread.
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
                System.err.println("Uncaught in " + thread.getName());
                e.printStackTrace();
            });
        }
        Set<String> tables = new HashSet<>();
        try {
            for (URL url : java.util.Collections.list(getClassLoader().getResources(ROUTES))) {
                String[] names = new File(url.toURI()).list();
                for (String name : names == null ? new String[0] : names) {
                    if (name.endsWith(".class")) {
                        tables.add(ROUTES.replace('/', '.') + "." + name.substring(0, name.length() - 6));
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        SharedPreferences cache = getSharedPreferences("SP_AROUTER_CACHE", Context.MODE_PRIVATE);
        cache.edit().putStringSet("ROUTER_MAP", tables).putString("LAST_VERSION_NAME", "1.7.4").putInt("LAST_VERSION_CODE", 1740).apply();
        try {
            for (String router : new String[]{"com.alibaba.android.arouter.launcher.ARouter", "com.alibaba.android.arouter.launcher._ARouter"}) {
                java.lang.reflect.Field hasInit = Class.forName(router).getDeclaredField("hasInit");
                hasInit.setAccessible(true);
                hasInit.setBoolean(null, false);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        com.alibaba.android.arouter.core.LogisticsCenter.suspend();
        super.onCreate();
        // On a phone Fresco keeps fetched images in native memory through its own native library,
        // which this JVM can't load: here its pipeline keeps them in Java buffers, Fresco's other kind.
        try {
            java.lang.reflect.Field field = ImagePipelineFactory.class.getDeclaredField("mConfig");
            field.setAccessible(true);
            ImagePipelineConfig config = (ImagePipelineConfig) field.get(ImagePipelineFactory.getInstance());
            field = ImagePipelineConfig.class.getDeclaredField("mMemoryChunkType");
            field.setAccessible(true);
            field.setInt(config, MemoryChunkType.BUFFER_MEMORY);
            field = PoolFactory.class.getDeclaredField("mPooledByteBufferFactory");
            field.setAccessible(true);
            field.set(config.getPoolFactory(), null);
            Fresco.initialize(this, config);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // FileDownloader (DownloadManager) binds its download service, on a phone in a process of its
        // own that outlives a start of the app: here one service in this JVM, whose binder each
        // start's bind is handed.
        Class<FileDownloadService.SeparateProcessService> service = FileDownloadService.SeparateProcessService.class;
        if (downloads == null) {
            downloads = Robolectric.setupService(service).onBind(new Intent(this, service));
        }
        Shadows.shadowOf(this).setComponentNameAndServiceForBindService(new ComponentName(this, service), downloads);
    }
}
