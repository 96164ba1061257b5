/*
 * Builds file paths for media and caches under a public external folder named yjr, creating each
 * folder on demand. Most getters create their directory and then return a File or an absolute
 * path. Dubbing files are named by the current time to the millisecond, while exam audio and
 * evaluator files are named by the MD5 of a key, so one key always yields one path. isAvailable
 * and rootPath read the shared storage state and root directly.
 */
package com.brarenor.base.storage;

import android.os.Environment;

import com.brarenor.base.download.DownloadType;
import com.brarenor.base.helper.Md5Kt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.io.File;

public final class FileStorage {
    public static final FileStorage instance = new FileStorage();

    private FileStorage() {}

    /** Whether the shared storage is there to write to. */
    public final boolean isAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The shared storage's root folder, where the app's own folders (acme/...) sit. */
    public final String rootPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    private final File getRootDir() {
        // Checked and created on every call, so every getter can build paths below it.
        File f = Environment.getExternalStoragePublicDirectory("yjr");
        if (!f.exists()) f.mkdirs();
        Intrinsics.checkExpressionValueIsNotNull(f, "f");
        return f;
    }

    public final File getCacheDir() {
        // Unlike the other getters, this one does not create the cache folder itself.
        return new File(getRootDir(), "cache");
    }

    /**
     * Where the comment bar records voice comments before they are uploaded; created if absent.
     */
    public final File getCommentVoiceDir() {
        File nf = new File(getRootDir(), "cache/comment/voice/");
        if (!nf.exists()) {
            nf.mkdirs();
        }
        return nf;
    }

    /**
     * The result is <root>/<type path>[/<subDir>]/<fileName><type suffix>. For example, a type
     * with path p and suffix .s, a fileName of f and a blank subDir give <root>/p/f.s.
     */
    public final String getTypeFile(DownloadType type, String fileName, String subDir) {
        Intrinsics.checkParameterIsNotNull(type, "type");
        Intrinsics.checkParameterIsNotNull(fileName, "fileName");
        Intrinsics.checkParameterIsNotNull(subDir, "subDir");
        File rootDir = getRootDir();
        File nf = new File(rootDir, type.getPath());
        if (!nf.exists()) nf.mkdirs();
        // An empty or whitespace-only subDir adds no extra level.
        if (!StringsKt.isBlank((CharSequence) subDir)) {
            nf = new File(nf, subDir);
            if (!nf.exists()) nf.mkdirs();
        }
        return nf.getAbsolutePath() + File.separator + fileName + type.getSuffix();
    }

    public final File getDubbingResultFile() {
        File nf = new File(getRootDir(), "cache/dubbing/result/");
        if (!nf.exists()) {
            nf.mkdirs();
        }
        // Two calls in the same millisecond get the same file name.
        return new File(nf, org.joda.time.DateTime.now().toString("yyyy-MM-dd_HH-mm-ss_SSS") + ".mp3");
    }

    public final File getDubbingCutFile() {
        File nf = new File(getRootDir(), "cache/dubbing/cut/");
        if (!nf.exists()) {
            nf.mkdirs();
        }
        return new File(nf, org.joda.time.DateTime.now().toString("yyyy-MM-dd_HH-mm-ss_SSS") + ".mp3");
    }

    public final File getDubbingAmixFile() {
        File nf = new File(getRootDir(), "cache/dubbing/amix/");
        if (!nf.exists()) {
            nf.mkdirs();
        }
        return new File(nf, org.joda.time.DateTime.now().toString("yyyy-MM-dd_HH-mm-ss_SSS") + ".mp3");
    }

    public final String getExamAudioPath(String name) {
        Intrinsics.checkParameterIsNotNull(name, "name");
        File nf = new File(getRootDir(), "cache/exam_own_audio/");
        if (!nf.exists()) {
            nf.mkdirs();
        }
        // The same name always maps to the same path; two different names collide only if their
        // MD5s do.
        return new File(nf, Md5Kt.md5(name) + ".mp3").getAbsolutePath();
    }

    public final String getEvaluatorWavPath(String content) {
        Intrinsics.checkParameterIsNotNull(content, "content");
        File nf = new File(getRootDir(), "cache/evaluator/");
        if (!nf.exists()) {
            nf.mkdirs();
        }
        // Same scheme as the exam audio path, but under evaluator and with a .wav suffix.
        return new File(nf, Md5Kt.md5(content) + ".wav").getAbsolutePath();
    }
}
