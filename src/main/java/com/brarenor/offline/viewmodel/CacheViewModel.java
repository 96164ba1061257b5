package com.brarenor.offline.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.support.v4.app.FragmentActivity;

import com.brarenor.base.rx.RxUtils;
import com.brarenor.base.utils.file.CacheDirectories;
import com.brarenor.base.utils.file.FileUtils;

import d.a.i_2;
import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.File;

public final class CacheViewModel extends AndroidViewModel {
    private final MediatorLiveData<String> cacheSize = new MediatorLiveData<>();

    private String computeCacheSize() {
        Application app = getApplication();
        File cacheDir = app.getCacheDir();
        // Measures the same three locations that clearCache deletes; keep both lists in step.
        long lll = 0L +
                FileUtils.getSize(new File(cacheDir, "image_cache")) +
                FileUtils.getSize(new File(cacheDir, "image_manager_disk_cache")) +
                FileUtils.getSize(CacheDirectories.INSTANCE.getDirectory());
        // A zero total is shown as "0M" rather than run through the formatter.
        if (0L < lll) {
            return FileUtils.byte2FitMemorySize(lll);
        }
        return "0M";
    }

    public final MediatorLiveData<String> getCacheSize() {
        return cacheSize;
    }

    /**
     * Returns the same instance as getCacheSize, so observers also receive the value posted by
     * clearCache.
     */
    public final LiveData<String> loadCacheSize() {
        RxUtils.subscribe(
                (i_2<String>) emitter -> emitter.a(computeCacheSize()),
                (Consumer<String>) s -> getCacheSize().setValue(s)
        );
        return cacheSize;
    }

    public final void clearCache() {
        RxUtils.subscribe(
                (i_2<String>) emitter -> {
                    Application app = getApplication();
                    File cacheDir = app.getCacheDir();
                    FileUtils.delete(new File(cacheDir, "image_cache"));
                    FileUtils.delete(new File(cacheDir, "image_manager_disk_cache"));
                    FileUtils.delete(CacheDirectories.INSTANCE.getDirectory());
                    emitter.a(computeCacheSize());
                },
                (Consumer<String>) s -> getCacheSize().setValue(s)
        );
    }

    public static final CacheViewModelFactory factory = new CacheViewModelFactory(null);

    public CacheViewModel(Application app) {
        super(app);
    }

    public static final class CacheViewModelFactory {
        private CacheViewModelFactory() {
        }

        /* synthetic */ public CacheViewModelFactory(DefaultConstructorMarker guard) {
            this();
        }

        public final CacheViewModel get(FragmentActivity act) {
            // Scoped to the activity, so its fragments share one instance.
            return ViewModelProviders.of(act, ViewModelProvider.AndroidViewModelFactory.getInstance(act.getApplication())).get(CacheViewModel.class);
        }
    }
}
