/*
 * Reports and clears the app's image and file caches, publishing the total as human-readable text
 * in one LiveData. The total adds two fixed folders under the app cache directory and the
 * FileStorage cache directory. loadCacheSize computes it through RxSubscribeKt.subscribeOnIo, and
 * clearCache deletes the same three locations before computing it again, so both write into the
 * same cacheSize. Callers observe the LiveData that loadCacheSize or getCacheSize returns.
 */
package com.brarenor.offline.viewmodel;

import android.app.Application;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileUtils;
import com.brarenor.base.helper.RxSubscribeKt;
import com.brarenor.base.storage.FileStorage;

import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.File;

public final class CacheViewModel extends AndroidViewModel {
    /**
     * Shared output of loadCacheSize and clearCache; it holds null until the first computation
     * delivers a value.
     */
    private final MediatorLiveData<String> cacheSize = new MediatorLiveData<>();

    private String computeCacheSize() {
        Application app = getApplication();
        File cacheDir = app.getCacheDir();
        long lll = 0L +
                size(new File(cacheDir, "image_cache")) +
                size(new File(cacheDir, "image_manager_disk_cache")) +
                size(FileStorage.instance.getCacheDir());
        // An empty or absent cache yields "0M"; any positive total, such as 1048576 bytes, is
        // formatted by ConvertUtils in whichever unit fits it.
        if (0L < lll) {
            return ConvertUtils.byte2FitMemorySize(lll);
        }
        return "0M";
    }

    /**
     * A missing file or folder counts as 0 (the library reports -1 for it).
     */
    private static long size(File file) {
        return Math.max(0L, FileUtils.getLength(file));
    }

    public final MediatorLiveData<String> getCacheSize() {
        return cacheSize;
    }

    /**
     * Returns cacheSize at once, before the size is known; the value arrives later, when the
     * consumer passed to subscribeOnIo calls setValue.
     */
    public final LiveData<String> loadCacheSize() {
        RxSubscribeKt.subscribeOnIo(
                (ObservableOnSubscribe<String>) emitter -> emitter.onNext(computeCacheSize()),
                (Consumer<String>) s -> getCacheSize().setValue(s)
        );
        return cacheSize;
    }

    public final void clearCache() {
        RxSubscribeKt.subscribeOnIo(
                (ObservableOnSubscribe<String>) emitter -> {
                    Application app = getApplication();
                    File cacheDir = app.getCacheDir();
                    // Deleting before computeCacheSize runs means the published size shows what is
                    // left, normally "0M" unless a deletion failed or new files appeared.
                    FileUtils.delete(new File(cacheDir, "image_cache"));
                    FileUtils.delete(new File(cacheDir, "image_manager_disk_cache"));
                    FileUtils.delete(FileStorage.instance.getCacheDir());
                    emitter.onNext(computeCacheSize());
                },
                (Consumer<String>) s -> getCacheSize().setValue(s)
        );
    }

    /**
     * One shared factory object with no state of its own, so every caller can use it.
     */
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
            // Scoped to the activity, so its fragments share one instance; a factory of its own
            // hands it this activity's application (the shared one keeps the first it saw).
            return ViewModelProviders.of(act, new ViewModelProvider.AndroidViewModelFactory(act.getApplication())).get(CacheViewModel.class);
        }
    }
}
