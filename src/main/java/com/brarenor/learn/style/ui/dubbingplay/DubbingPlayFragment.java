/*
 * Plays a dubbing video in a playerbase BaseVideoView, first making sure the video is available
 * locally where it can. setDubbingData looks for a downloaded copy on an IO thread, then either
 * sets up the player at once or queues the missing URL. downloadNext works through that queue one
 * URL at a time, advanced by the progress listener, and hands off to setupPlayer when the queue is
 * done. The ReceiverGroup's group value carries flags and data to the covers; cover events come
 * back through the receiver listener and run actions on the host activity.
 */
package com.brarenor.learn.style.ui.dubbingplay;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import com.kk.taurus.playerbase.assist.OnVideoViewEventHandler;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.receiver.OnReceiverEventListener;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.kk.taurus.playerbase.widget.BaseVideoView;
import com.brarenor.base.bus.EventBus;
import com.brarenor.base.download.DownloadManager;
import com.brarenor.base.download.DownloadType;
import com.brarenor.base.helper.RxSubscribeKt;
import com.brarenor.base.ui.BaseFragment;
import com.brarenor.base.ui.FragmentUiKt;
import com.brarenor.learn.model.DubbingPlayRangeDone;
import com.brarenor.learn.model.DubbingResDownloadDone;
import com.brarenor.learn.model.PlayDubbingRange;
import com.brarenor.offline.R;
import com.brarenor.learn.style.ui.dubbing.cover.AudioCoverView;
import com.brarenor.learn.style.ui.dubbing.cover.DownloadCover;
import com.brarenor.learn.style.ui.dubbing.cover.DownloadCoverData;
import com.brarenor.learn.style.ui.dubbing.cover.VideoControllerCover;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class DubbingPlayFragment extends BaseFragment {

    /**
     * Kotlin's lazy runs the lookup on the first getVideoView call and caches that view, so the
     * fragment's view must already exist when the video view is first used.
     */
    private final Lazy videoViewLazy = LazyKt.lazy((Function0) new VideoViewProvider());

    /**
     * Kotlin property metadata for the videoView property that videoViewLazy backs.
     */
    static final KProperty[] videoViewProps = {
            (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(DubbingPlayFragment.class), "videoView",
                    "getVideoView()Lcom/kk/taurus/playerbase/widget/BaseVideoView;"))
    };
    /**
     * Shared by the video view and all three covers; a value put in its group value reaches each
     * cover.
     */
    private final ReceiverGroup receiverGroup = new ReceiverGroup();
    /**
     * Set once setupPlayer has given the video view a data source; after that, setDubbingData
     * ignores new data.
     */
    private boolean dataLoaded;
    /**
     * Index into waitDownloadUrls of the download in progress; when it equals the list size, the
     * queue is finished.
     */
    private int downloadIndex;
    /**
     * URLs to download before the player is set up; replaced by prepareDownloads and extended by
     * downloadNext when the video still has no local copy.
     */
    private final ArrayList<String> waitDownloadUrls = new ArrayList<>();
    /**
     * Only ever set to true, in the assist event handler, and never reset.
     */
    private boolean keepPlaying;
    /**
     * clearViewCache tolerates this being null.
     */
    private HashMap cachedViews;
    private DubbingPlayVideoBean dubbingData;
    /**
     * Last range passed to applyPlayRange; it is reported back in DubbingPlayRangeDone when the
     * cover signals that the range has ended.
     */
    private PlayDubbingRange playRange;
    /**
     * Read only when setupPlayer runs, so enableBackOnly reaches the covers only if it is called
     * before the player is set up.
     */
    private boolean onlyEnableBack;

    public static final Companion Companion = new Companion(null);

    /** The same as Companion.newInstance, for Kotlin callers. */
    public static DubbingPlayFragment newInstance() {
        return Companion.newInstance();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Creates the fragment with an empty arguments Bundle; all playback data arrives later
         * through setDubbingData.
         */
        public final DubbingPlayFragment newInstance() {
            Bundle bundle = new Bundle();
            DubbingPlayFragment frg = new DubbingPlayFragment();
            frg.setArguments(bundle);
            return frg;
        }
    }

    @Override
    public void initParams() {

    }


    /**
     * Replaces the queue with list, resets downloadIndex to 0 and starts the first download;
     * downloadNext carries on from there. A registered listener stays in place until onDestroy
     * removes it.
     */
    private final void prepareDownloads(ArrayList<String> list, boolean showProgress) {
        if (showProgress) {//要显示进度时才注册监听
            DownloadManager.INSTANCE.addCallback(downloadListener);
        }
        waitDownloadUrls.clear();
        waitDownloadUrls.addAll(list);
        downloadIndex = 0;
        downloadNext();
    }


    private final BaseVideoView getVideoView() {
        return (BaseVideoView) this.videoViewLazy.getValue();
    }

    /**
     * Gives the video view its source and marks the data loaded. A non-empty localAudio is
     * published to the covers and the video view is muted. The source is localVideo when it is
     * non-empty; otherwise the remote video URL is streamed, for example when no download has
     * finished.
     */
    private final void setupPlayer() {
        DubbingPlayVideoBean dubbingData = this.dubbingData;
        // Returns quietly when called before setDubbingData has stored data.
        if (dubbingData == null) {
            return;
        }

        // Copied into the group value here at setup time; later changes to the field are not
        // pushed to the covers.
        this.receiverGroup.getGroupValue().putBoolean("onlyEnableBack", onlyEnableBack, true);

        if (!TextUtils.isEmpty(dubbingData.getLocalAudio())) {
            this.receiverGroup.getGroupValue().putString("localAudio", dubbingData.getLocalAudio(), true);
            getVideoView().setVolume(0.0f, 0.0f);
        }
        DataSource dataSource = new DataSource();
        if (TextUtils.isEmpty(dubbingData.getLocalVideo())) {//若localVideo没有值才去加载远程video
            dataSource.setData(dubbingData.getVideo());
        } else {
            dataSource.setData(dubbingData.getLocalVideo());
        }
        getVideoView().setDataSource(dataSource);
        // From here on, setDubbingData returns early, so the first data set up is the one that
        // plays.
        this.dataLoaded = true;
        if (dubbingData.isAutoPlay()) {
            startVideo();
        }
        // Posted on every setup, including when the player falls back to the remote URL or starts
        // before the downloads.
        EventBus.instance.post(new DubbingResDownloadDone());
    }

    /**
     * Starts the download at downloadIndex, or finishes the queue once the index reaches its size.
     * Finishing hides the DownloadCover, looks up the video's local path on an IO thread (storing
     * it in localVideo when found), then sets up the player.
     */
    private final void downloadNext() {

        // Example: with queue [v] and index 0, v is downloaded; after v reports 100 the index
        // becomes 1, 1 == 1, so this branch runs.
        if (this.downloadIndex == this.waitDownloadUrls.size()) {
            this.receiverGroup.getGroupValue().putObject("downloadDone", (Object) "", true);//隐藏DownloadCover
            RxSubscribeKt.subscribeOnIo(new ObservableOnSubscribe<String>() {
                @Override
                public final void subscribe(ObservableEmitter<String> observableEmitter) {
                    Intrinsics.checkParameterIsNotNull(observableEmitter, "it");

                    DownloadManager downloadManager = DownloadManager.INSTANCE;
                    DubbingPlayVideoBean dubbingData = DubbingPlayFragment.this.dubbingData;
                    // prepareDownloads is only reached from setDubbingData after that method has
                    // stored dubbingData.
                    if (dubbingData == null) {
                        Intrinsics.throwNpe();
                    }
                    // Local path of the video URL, or null when no downloaded copy exists; null
                    // becomes an empty string for the consumer.
                    String audioLocalPath = downloadManager.getLocalPath(dubbingData.getVideo());
                    if (audioLocalPath == null) {
                        audioLocalPath = "";
                    } else {
                        DubbingPlayVideoBean videoData = DubbingPlayFragment.this.dubbingData;
                        if (videoData == null) {
                            Intrinsics.throwNpe();
                        }
                        videoData.setLocalVideo(audioLocalPath);
                    }
                    observableEmitter.onNext(audioLocalPath);
                }
            }, new Consumer<String>() {
                public final void onResult(String result) {
                    DubbingPlayVideoBean videoData = DubbingPlayFragment.this.dubbingData;
                    // An empty result means there is no local copy. The contains check queues the
                    // video URL at most once, so a second miss goes on to setupPlayer, which then
                    // streams the remote URL.
                    if (TextUtils.isEmpty(result) && videoData != null
                            && !DubbingPlayFragment.this.waitDownloadUrls.contains(videoData.getVideo())) {
                        DubbingPlayFragment.this.waitDownloadUrls.add(videoData.getVideo());
                        DubbingPlayFragment.this.downloadNext();
                        return;
                    }
                    DubbingPlayFragment.this.setupPlayer();
                }

                @Override
                public void accept(String result) {
                    onResult(result);
                }
            });
            return;
        }
        // Progress for this URL arrives through downloadListener, which moves to the next index
        // after the URL reports 100.
        DownloadManager.INSTANCE.download(
                DownloadType.DUBBING_RES,
                this.waitDownloadUrls.get(this.downloadIndex),
                "", "");
    }

    /**
     * Installs the video view's listeners: player events are ignored, and receiver events from the
     * covers become actions run with the host activity through FragmentUiKt.withActivity.
     */
    private final void releaseDisposables() {
        getVideoView().setOnPlayerEventListener(NoOpPlayerListener.INSTANCE);

        getVideoView().setOnReceiverEventListener(new OnReceiverEventListener() {
            @Override
            public final void onReceiverEvent(int eventCode, Bundle bundle) {
                switch (eventCode) {
                    case -88003://播放区间结束
                        // RangeDoneAction reads playRange and throws if it is null, so
                        // applyPlayRange must have run before this event arrives.
                        FragmentUiKt.withActivity(DubbingPlayFragment.this, new RangeDoneAction());
                        break;
                    case -88001://全屏切换
                        // Without a bundle, the orientation is left unchanged.
                        if (bundle != null) {
                            boolean isFullScreen = bundle.getBoolean("is_full_screen");
                            FragmentUiKt.withActivity(DubbingPlayFragment.this, new OrientationSetter(isFullScreen));
                        }

                        return;
                    case -88000://返回
                        FragmentUiKt.withActivity(DubbingPlayFragment.this, BackPressHandler.INSTANCE);
                        break;
                    default:
                        return;
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        // This layout must contain the view with id videoView that videoViewLazy looks up.
        return R.layout.yjr_learn_style_frg_dubbing_play_video;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initEvents() {

        getVideoView().setEventHandler(new OnVideoViewEventHandler() {
            @Override
            public void onAssistHandle(BaseVideoView bvv, int eventCode, Bundle bundle) {
                // The default handling runs first so standard assist events still work; this
                // override only adds the keepPlaying flag.
                super.onAssistHandle(bvv, eventCode, bundle);
                //收到该事件后onResume不再自动恢复播放
                if (eventCode == -66001) {
                    DubbingPlayFragment.this.keepPlaying = true;
                }
            }
        });

        // Covers are added before the group is set on the video view, and the listeners are
        // attached last.
        receiverGroup.addReceiver("controllerCover", new VideoControllerCover(getContext()));
        receiverGroup.addReceiver("downloadCover", new DownloadCover(getContext()));
        receiverGroup.addReceiver("playAudioCover", new AudioCoverView(getContext()));

        getVideoView().setReceiverGroup(this.receiverGroup);
        releaseDisposables();
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this.cachedViews;
        if (hashMap != null) {
            hashMap.clear();
        }
    }


    /**
     * Mutes the video for a mute range and restores the volume otherwise, then hands the range to
     * the covers under the seek key and keeps it for the range-end event.
     */
    public final void applyPlayRange(PlayDubbingRange playRange) {
        Intrinsics.checkParameterIsNotNull(playRange, "range");
        if (playRange.isMute()) {
            this.getVideoView().setVolume(0.0F, 0.0F);
        } else {
            this.getVideoView().setVolume(100.0F, 100.0F);
        }

        this.receiverGroup.getGroupValue().putObject("seek", playRange, true);
        this.playRange = playRange;
    }

    /**
     * Accepts data only until the player is set up. An existing localVideo sets up the player at
     * once; otherwise UrlListSubscriber checks for a downloaded copy on an IO thread and emits the
     * URLs that are still missing.
     */
    public final void setDubbingData(final DubbingPlayVideoBean data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        if (this.dataLoaded) {
            return;
        }
        this.dubbingData = data;
        if (!TextUtils.isEmpty(data.getLocalVideo())) {
            setupPlayer();
        } else {
            RxSubscribeKt.subscribeOnIo(new UrlListSubscriber<>(data), new Consumer<ArrayList<String>>() {
                public final void onUrlsLoaded(ArrayList<String> urlList) {
                    boolean skipDownload = false;
                    // An empty list means the subscriber found a local copy and stored it in
                    // localVideo, so setupPlayer plays from that copy.
                    if (!urlList.isEmpty()) {
                        // With showDownload, the player waits for the queue and progress is shown.
                        // Without it, the player starts on the remote URL at once and the download
                        // is queued without registering the progress listener.
                        if (data.isShowDownload()) {
                            skipDownload = true;
                            prepareDownloads(urlList, skipDownload);
                        } else {
                            setupPlayer();
                            prepareDownloads(urlList, skipDownload);
                        }
                    } else {
                        setupPlayer();
                    }
                }

                @Override
                public void accept(ArrayList<String> urlList) {
                    onUrlsLoaded(urlList);
                }
            });
        }
    }

    /**
     * Also called by setupPlayer when autoPlay is set.
     */
    public final void startVideo() {
        getVideoView().start();
    }

    public final void enableBackOnly() {
        this.onlyEnableBack = true;
    }

    /**
     * Only signals the covers through the group value; the video view is not paused directly here.
     */
    public final void requestVideoPause() {
        this.receiverGroup.getGroupValue().putObject("videoNeedPause", (Object) "", true);
    }

    /**
     * Stops playback and unregisters the progress listener so download callbacks no longer reach
     * this fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        getVideoView().stopPlayback();
        DownloadManager.INSTANCE.removeCallback(downloadListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getVideoView().getState() == 6) {
            return;
        }
        if (getVideoView().isInPlaybackState()) {
            getVideoView().pause();
        } else {
            getVideoView().stop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getVideoView().getState() == 6) {
            return;
        }
        // A paused player resumes unless keepPlaying is set; any other state restarts from
        // position 0 through rePlay.
        if (getVideoView().isInPlaybackState()) {
            if (!keepPlaying) {
                getVideoView().resume();
            }
        } else {
            getVideoView().rePlay(0);
        }
    }

    /**
     * Posts DubbingPlayRangeDone with the current playRange when the cover reports that the range
     * has ended.
     */
    private final class RangeDoneAction extends Lambda implements Function1 {
        RangeDoneAction() {
            super(1);
        }

        @Override
        public Object invoke(Object obj) {
            postRangeDone((FragmentActivity) obj);
            return Unit.INSTANCE;
        }

        public final void postRangeDone(FragmentActivity hostActivity) {
            Intrinsics.checkParameterIsNotNull(hostActivity, "it");
            EventBus eventBus = EventBus.instance;
            PlayDubbingRange range = DubbingPlayFragment.this.playRange;
            if (range == null) {
                Intrinsics.throwNpe();
            }
            eventBus.post(new DubbingPlayRangeDone(range));
        }
    }

    /**
     * Initializer behind videoViewLazy; finds the video view by id in the fragment's view.
     */
    private final class VideoViewProvider extends Lambda implements Function0 {
        VideoViewProvider() {
            super(0);
        }

        @Override
        public Object invoke() {
            return provideVideoView();
        }

        public final BaseVideoView provideVideoView() {
            return (BaseVideoView) DubbingPlayFragment.this.findView(R.id.videoView);
        }
    }

    /**
     * Download progress callback that DownloadManager calls once prepareDownloads registers it. It
     * ignores URLs outside the queue, updates the DownloadCover, and schedules the next download
     * when a URL reaches 100.
     */
    private final class DownloadProgressListener extends Lambda implements Function3 {
        DownloadProgressListener() {
            super(3);
        }

        @Override
        public Object invoke(Object obj, Object obj2, Object obj3) {
            onDownloadProgress((String) obj, ((Number) obj2).intValue(), (String) obj3);
            return Unit.INSTANCE;
        }

        public final void onDownloadProgress(String url, int progress, String str) {
            Intrinsics.checkParameterIsNotNull(url, "url");
            Intrinsics.checkParameterIsNotNull(str, "<anonymous parameter 2>");
            if (waitDownloadUrls.contains(url)) {
                // The position is 1-based: with two queued URLs and the first at 40%, this posts
                // (1, 2, 40).
                receiverGroup.getGroupValue().putObject(
                        "downloadChangeData",
                        new DownloadCoverData(downloadIndex + 1, waitDownloadUrls.size(), progress),
                        true);
                // Only an exact report of 100 advances the queue, after a 100 ms delay through the
                // fragment's delayRun.
                if (100 == progress) {
                    FragmentUiKt.delayRun$default(DubbingPlayFragment.this, 100L, (Function0) new DownloadAdvancer(), null, 4, null);
                }
            }
        }

        /**
         * Moves to the next queue entry and starts it, or finishes the queue if that entry was the
         * last.
         */
        private final class DownloadAdvancer extends Lambda implements Function0 {
            DownloadAdvancer() {
                super(0);
            }

            @Override
            public Object invoke() {
                advanceDownload();
                return Unit.INSTANCE;
            }

            public final void advanceDownload() {
                DubbingPlayFragment dubbingPlayFragment = DubbingPlayFragment.this;
                dubbingPlayFragment.downloadIndex = dubbingPlayFragment.downloadIndex + 1;
                DubbingPlayFragment.this.downloadNext();
            }
        }
    }


    /**
     * Held in a field so that onDestroy removes the same instance that prepareDownloads added.
     */
    private final Function3<String, Integer, String, Unit> downloadListener = new DownloadProgressListener();

}
