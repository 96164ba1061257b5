/*
 * Holds one dubbing video's settings: the remote video URL, an optional downloaded copy, whether
 * download progress is shown, whether playback starts on its own, and an optional local audio
 * path. The fragment treats a null or empty localVideo or localAudio as absent. localVideo is the
 * only mutable field; it is filled in when a downloaded copy is found.
 */
package com.brarenor.learn.style.ui.dubbingplay;

import kotlin.jvm.internal.Intrinsics;

public final class DubbingPlayVideoBean {

    /** 视频 */
    private final String video;
    /** 本地视频 */
    private String localVideo;
    /** 显示下载 */
    private final boolean showDownload;
    private final boolean autoPlay;
    /** 本地音频 */
    private final String localAudio;

    public DubbingPlayVideoBean(String video, String localVideo, boolean showDownload, boolean autoPlay, String localAudio) {
        // video must be non-null or the constructor throws; the other strings may be null.
        Intrinsics.checkParameterIsNotNull(video, "video");
        this.video = video;
        this.localVideo = localVideo;
        this.showDownload = showDownload;
        this.autoPlay = autoPlay;
        this.localAudio = localAudio;
    }

    public final String getVideo() {
        return video;
    }

    /**
     * localVideo takes part in equals and hashCode, so setting it changes both results for this
     * instance.
     */
    public final void setLocalVideo(String str) {
        this.localVideo = str;
    }

    public final String getLocalVideo() {
        return localVideo;
    }

    public final boolean isShowDownload() {
        return this.showDownload;
    }

    public final boolean isAutoPlay() {
        return this.autoPlay;
    }

    public final String getLocalAudio() {
        return localAudio;
    }

    @Override
    public boolean equals(Object other) {
        // The same reference is equal at once; otherwise all five fields must match, with strings
        // compared null-safely.
        if (this != other) {
            if (!(other instanceof DubbingPlayVideoBean) ||
                    !Intrinsics.areEqual((Object) this.video, (Object) ((DubbingPlayVideoBean) other).video) ||
                    !Intrinsics.areEqual((Object) this.localVideo, (Object) ((DubbingPlayVideoBean) other).localVideo) ||
                    this.showDownload != ((DubbingPlayVideoBean) other).showDownload ||
                    this.autoPlay != ((DubbingPlayVideoBean) other).autoPlay ||
                    !Intrinsics.areEqual((Object) this.localAudio, (Object) ((DubbingPlayVideoBean) other).localAudio)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        String str = this.video;
        int result = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.localVideo;
        result = (result + (str2 != null ? str2.hashCode() : 0)) * 31;
        result = (result + (this.showDownload ? 1 : 0)) * 31;
        result = (result + (this.autoPlay ? 1 : 0)) * 31;
        str2 = this.localAudio;
        return result + (str2 != null ? str2.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "DubbingPlayVideoBean(video=" + this.video + ", localVideo=" + this.localVideo + ", isShowDownload=" + this.showDownload + ", isAutoPlay=" + this.autoPlay + ", localAudio=" + this.localAudio + ")";
    }

}
