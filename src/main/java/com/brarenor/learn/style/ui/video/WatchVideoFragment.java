/*
 * Shows a video player with a list of animations, plays the chosen animation here, and reflects a
 * casting mode in which a TV plays instead. initParams reads the arguments that
 * Companion.newInstance sets, and initEvents then binds the list to adapter and items, attaches
 * player listeners and a controller cover through receiverGroup, and wires the casting buttons to
 * EventBus. Callers fill the list through setAnimationList and setListLoaded, and they drive
 * playback through play, onDlnaExit and setPlaying. currentAnimation records what is selected and
 * loadedAnimation records what the local player holds, and the lifecycle overrides pause and
 * resume that player.
 */
package com.brarenor.learn.style.ui.video;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.kk.taurus.playerbase.widget.BaseVideoView;
import com.brarenor.base.bus.EventBus;
import com.brarenor.base.ui.BaseFragment;
import com.brarenor.base.ui.FragmentUiKt;
import com.brarenor.learn.model.SingleAnimation;
import com.brarenor.offline.R;
import com.brarenor.learn.style.event.DlnaAction;
import com.brarenor.learn.style.player.PlayerControllerCover;
import com.brarenor.learn.style.ui.list.SingleAnimationAdapter;
import com.brarenor.learn.style.viewmodel.CastAnimation;
import com.brarenor.lebo.DlnaPlayData;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class WatchVideoFragment extends BaseFragment {

    /**
     * Each view is looked up through findView on the first getter call, and that result is reused
     * afterwards because the delegates are never replaced.
     */
    private final Lazy videoViewDelegate;
    private final Lazy recyclerViewDelegate;
    private final Lazy vListBgDelegate;

    /**
     * initEvents installs items as the adapter's list, and items is a copy of animations that
     * refreshAnimationList rebuilds, so changes to animations show only after that rebuild.
     */
    private final MultiTypeAdapter adapter;
    private final Items items;
    /**
     * The flags put into its group value, such as controller_top_enable and show_title, are shared
     * with the receivers added to the group, including the controller cover.
     */
    private final ReceiverGroup receiverGroup;
    private final ArrayList<SingleAnimation> animations;

    /**
     * The selected animation, whether it plays here or on a TV; it stays null until the first
     * play, and the list highlight and currentPlayData both read it.
     */
    private SingleAnimation currentAnimation;

    /**
     * The animation last given to the local player. Only playAnimation sets it, so after another
     * animation is cast it differs from currentAnimation and onDlnaExit reloads.
     */
    private SingleAnimation loadedAnimation;

    private boolean isHomework = false;

    private boolean isLandscape;

    private boolean dlnaEnabled;

    private boolean dlnaMode;

    /**
     * While this is false, play returns at once, before it touches dlnaMode or any view.
     */
    private boolean playable = true;

    private HashMap cachedViews;

    static final KProperty[] properties =  {
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(WatchVideoFragment.class), "videoView", "getVideoView()Lcom/kk/taurus/playerbase/widget/BaseVideoView;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(WatchVideoFragment.class), "recyclerView", "getRecyclerView()Landroidx/recyclerview/widget/RecyclerView;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(WatchVideoFragment.class), "vListBg", "getVListBg()Landroid/view/View;")) };

    public static final Companion Companion = new Companion(null);

    /** For Kotlin callers, which name the class: hands on to {@link Companion#newInstance(boolean, boolean)}. */
    public static WatchVideoFragment newInstance(boolean homework, boolean dlnaEnabled) {
        return Companion.newInstance(homework, dlnaEnabled);
    }



    public static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The flag goes into the arguments Bundle under isHomework, where initParams reads it
         * back; a fragment built without arguments makes initParams throw.
         */
        public final WatchVideoFragment newInstance(boolean homework) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isHomework", homework);
            WatchVideoFragment fragment = new WatchVideoFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        /**
         * dlnaEnabled offers casting to a TV: its button, and the panel shown while a TV plays.
         */
        public final WatchVideoFragment newInstance(boolean homework, boolean dlnaEnabled) {
            // The call above has just set the Bundle, so getArguments is not null here, and
            // dlnaEnabled is stored beside isHomework.
            WatchVideoFragment fragment = newInstance(homework);
            fragment.getArguments().putBoolean("dlnaEnabled", dlnaEnabled);
            return fragment;
        }
    }

    /**
     * The three factories feed the lazy view delegates. The first two cast findView's result, so a
     * view of another type under that id throws ClassCastException on first access.
     */
    private final class VideoViewFactory extends Lambda implements Function0 {
        VideoViewFactory() {
            super(0);
        }

        @Override
        public Object invoke() {
            return find();
        }

        public final BaseVideoView find() {
            return (BaseVideoView) findView(R.id.videoView);
        }
    }

    private final class RecyclerViewFactory extends Lambda implements Function0 {
        RecyclerViewFactory() {
            super(0);
        }

        @Override
        public Object invoke() {
            return find();
        }

        public final RecyclerView find() {
            return (RecyclerView) findView(R.id.recyclerView);
        }
    }

    private final class ListBgFactory extends Lambda implements Function0 {
        ListBgFactory() {
            super(0);
        }

        @Override
        public Object invoke() {
            return find();
        }

        public final View find() {
            return findView(R.id.vListBg);
        }
    }

    /**
     * Only the delegates are created here, and no view is touched until a getter runs, so
     * construction does not need the layout.
     */
    public WatchVideoFragment() {
        super();
        this.videoViewDelegate = LazyKt.lazy(new VideoViewFactory());
        this.recyclerViewDelegate = LazyKt.lazy(new RecyclerViewFactory());
        this.vListBgDelegate = LazyKt.lazy(new ListBgFactory());
        adapter = new MultiTypeAdapter();
        items = new Items();
        receiverGroup = new ReceiverGroup();
        animations = new ArrayList<>();

    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this.cachedViews;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.yjr_learn_style_frg_watch_video;
    }

    private final BaseVideoView getVideoView() {
        return (BaseVideoView) this.videoViewDelegate.getValue();
    }

    private final RecyclerView getRecyclerView() {
        return (RecyclerView) this.recyclerViewDelegate.getValue();
    }

    private final View getListBackground() {
        return (View) this.vListBgDelegate.getValue();
    }

    private final void registerAnimationItem() {
        // The row binder gets PlayPosCallback, which posts positions on EventBus instead of
        // calling back into this fragment.
        adapter.register(SingleAnimation.class, new SingleAnimationAdapter(PlayPosCallback.INSTANCE));
    }

    /**
     * Each animation is flagged as playing when its id equals currentAnimation's: with current id
     * 7 and list ids 3, 7 and 9, only the second gets true. While currentAnimation is null the
     * flags keep their earlier values.
     */
    private final void refreshAnimationList() {
        for (SingleAnimation singleAnimation : this.animations) {
            if (this.currentAnimation != null) {
                singleAnimation.setPlay(this.currentAnimation != null && (this.currentAnimation.getId() == singleAnimation.getId()));
            }
        }
        // items is refilled from animations and every row is rebound, since the flag of any row
        // may have changed.
        this.items.clear();
        for (SingleAnimation add : this.animations) {
            this.items.add(add);
        }
        this.adapter.notifyDataSetChanged();
    }

    private final void showListViews() {
        getRecyclerView().setVisibility(View.VISIBLE);
        getListBackground().setVisibility(View.VISIBLE);
    }

    private final void hideListViews() {
        getRecyclerView().setVisibility(View.GONE);
        getListBackground().setVisibility(View.GONE);
    }

    /**
     * Both selection fields point to this animation before it loads, so a later onDlnaExit finds
     * them equal. The data source has to be set before start, and the list refresh afterwards
     * moves the highlight.
     */
    public final void playAnimation(SingleAnimation singleAnimation) {
        Intrinsics.checkParameterIsNotNull(singleAnimation, "animation");
        this.currentAnimation = singleAnimation;
        this.loadedAnimation = singleAnimation;
        com.kk.taurus.playerbase.entity.DataSource dataSource = new com.kk.taurus.playerbase.entity.DataSource();
        dataSource.setData(singleAnimation.getVideo());
        dataSource.setTitle(singleAnimation.getTitle());
        getVideoView().setDataSource(dataSource);
        getVideoView().start();
        refreshAnimationList();
    }

    public final void changeToPortrait() {
        this.receiverGroup.getGroupValue().putBoolean("changePortrait", true, true);
    }

    /**
     * Only the contents are replaced, and rows stay stale until refreshAnimationList runs, as it
     * does in setAnimationList.
     */
    public final void setAnimations(ArrayList<SingleAnimation> list) {
        Intrinsics.checkParameterIsNotNull(list, "list");
        this.animations.clear();
        this.animations.addAll(list);
    }

    public final void setShowTitleAndList(boolean z) {
        this.receiverGroup.getGroupValue().putBoolean("show_title_and_anim_list", z, true);
    }

    public final void setShowTitle(boolean z) {
        this.receiverGroup.getGroupValue().putBoolean("show_title", z, true);
    }

    @Override
    public void initParams() {
        Bundle arguments = getArguments();
        // When there are no arguments this is null and throwNpe throws, so the fragment must come
        // from newInstance; a Bundle without the key reads as false.
        Boolean valueOf = arguments != null ? Boolean.valueOf(arguments.getBoolean("isHomework", false)) : null;
        if (valueOf == null) {
            Intrinsics.throwNpe();
        }
        this.isHomework = valueOf.booleanValue();
        // arguments was checked above, so it is not null here; when the key is absent, casting
        // stays hidden.
        this.dlnaEnabled = arguments.getBoolean("dlnaEnabled", false);
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initEvents() {
        // isLandscape starts equal to isHomework and then follows each orientation request.
        this.isLandscape = this.isHomework;
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));
        getRecyclerView().setAdapter(this.adapter);
        this.adapter.setItems((List) this.items);
        registerAnimationItem();
        getVideoView().setOnPlayerEventListener(PlayPosEventListener.INSTANCE);
        getVideoView().setOnReceiverEventListener(new com.kk.taurus.playerbase.receiver.OnReceiverEventListener() {
            @Override
            public final void onReceiverEvent(int eventCode, Bundle bundle) {
                // Each receiver event code is tested on its own: -100 hands BackPressAction to
                // withActivity, -104 requests an orientation and -111 toggles the list, and the
                // last two skip a null bundle.
                if (eventCode == -100) {
                    FragmentUiKt.withActivity(WatchVideoFragment.this, BackPressAction.INSTANCE);
                }
                if (eventCode == -104 && bundle != null) {
                    boolean landscape = bundle.getBoolean("isLandscape");
                    isLandscape = landscape;
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        // 0 is landscape, 1 is portrait
                        activity.setRequestedOrientation(landscape ? 0 : 1);
                    }
                }
                if (eventCode == -111 && bundle != null) {
                    // A true hide_list value shows the list views, and false hides them.
                    if (bundle.getBoolean("hide_list")) {
                        showListViews();
                    } else {
                        hideListViews();
                    }
                }
            }
        });
        getVideoView().setEventHandler(new com.kk.taurus.playerbase.assist.OnVideoViewEventHandler());
        // The top controls start enabled, and setControlsVisible rewrites the same key later.
        this.receiverGroup.getGroupValue().putBoolean("controller_top_enable", true);
        this.receiverGroup.addReceiver("controller_cover", new PlayerControllerCover(getActivity(), this.isHomework));
        // The cover is added before the group is attached, so it is already in place when the
        // video view takes the group.
        getVideoView().setReceiverGroup(this.receiverGroup);
        // Casting: the TV button starts it; the panel shown while a TV plays switches the TV or stops.
        View dlnaButton = findView(R.id.tvDlna);
        dlnaButton.setVisibility(this.dlnaEnabled ? View.VISIBLE : View.GONE);
        // These clicks only post a DlnaAction. The panel and the player change when a caller then
        // runs play in casting mode or calls onDlnaExit.
        dlnaButton.setOnClickListener(v -> EventBus.instance.post(DlnaAction.START));
        findView(R.id.tvDlnaSwitch).setOnClickListener(v -> EventBus.instance.post(DlnaAction.SWITCH));
        findView(R.id.tvDlnaExit).setOnClickListener(v -> EventBus.instance.post(DlnaAction.EXIT));
    }

    /**
     * Plays here: casting is off, with no wrapper, no device name and no seek.
     */
    public final void play(long homeworkId, SingleAnimation animation) {
        play(homeworkId, animation, false, null, null, false);
    }

    /**
     * Plays the animation here or, in casting mode, shows that the TV named deviceName plays it
     * (wrapper: its entry in the TV's list; isSeek: the TV plays from a later position) while the
     * player here pauses.
     */
    public final void play(long homeworkId, SingleAnimation animation, boolean isDlnaMode, CastAnimation wrapper,
                           String deviceName, boolean isSeek) {
        Intrinsics.checkParameterIsNotNull(animation, "animation");
        if (!this.playable) {
            return;
        }
        this.dlnaMode = isDlnaMode;
        if (isDlnaMode) {
            // Only currentAnimation changes, not loadedAnimation, so the local player keeps its
            // old source paused while the list highlights the animation being cast.
            this.currentAnimation = animation;
            getVideoView().pause();
            findView(R.id.clDlna).setVisibility(View.VISIBLE);
            ((TextView) findView(R.id.tvDlnaDevice)).setText(getString(R.string.cast_playing_on, deviceName));
            refreshAnimationList();
        } else {
            playAnimation(animation);
        }
    }

    /** Casting has stopped: the panel goes and the animation plays here again. */
    public final void onDlnaExit() {
        this.dlnaMode = false;
        findView(R.id.clDlna).setVisibility(View.GONE);
        // Take selected id 5 with loaded id 3, or with nothing loaded: animation 5 reloads through
        // playAnimation. When the ids are equal and the player is in a playback state, it resumes
        // where it paused. When the ids are equal otherwise, it replays from position 0. With
        // nothing selected and the player not in a playback state, nothing starts.
        if (this.currentAnimation != null && (this.loadedAnimation == null
                || this.loadedAnimation.getId() != this.currentAnimation.getId())) {
            playAnimation(this.currentAnimation);
        } else if (getVideoView().isInPlaybackState()) {
            getVideoView().resume();
        } else if (this.currentAnimation != null) {
            getVideoView().rePlay(0);
        }
    }

    /** What plays here now (video, title, position), for a TV to take over; null before anything plays. */
    public final DlnaPlayData currentPlayData() {
        SingleAnimation animation = this.currentAnimation;
        if (animation == null) {
            return null;
        }
        return new DlnaPlayData(animation.getVideo(), animation.getTitle(), getVideoView().getCurrentPosition(), "");
    }

    public final void setAnimationList(ArrayList<SingleAnimation> list) {
        setAnimations(list);
        refreshAnimationList();
    }

    /** Once the list has come, its first animation plays unless one already does. */
    public final void setListLoaded(boolean loaded) {
        // Example: with loaded true, nothing selected and three animations, the first one goes
        // through play, where setPlayable(false) can still block it. An empty list or an existing
        // selection does nothing.
        if (loaded && this.currentAnimation == null && !this.animations.isEmpty()) {
            play(0L, this.animations.get(0));
        }
    }

    public final void setLoading(boolean loading) {
        findView(R.id.pbLoading).setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    /** Playing or paused: the TV's state in casting mode, the player's here otherwise. */
    public final void setPlaying(boolean playing) {
        // In casting mode only the state label changes, and the local player is left alone.
        if (this.dlnaMode) {
            ((TextView) findView(R.id.tvDlnaState)).setText(playing ? R.string.cast_state_playing : R.string.cast_state_paused);
        } else if (playing) {
            getVideoView().resume();
        } else {
            getVideoView().pause();
        }
    }

    /** Whether play() plays at all. */
    public final void setPlayable(boolean playable) {
        this.playable = playable;
    }

    public final void setControlsVisible(boolean visible) {
        this.receiverGroup.getGroupValue().putBoolean("controller_top_enable", visible, true);
    }

    public final void setFullScreen(boolean fullScreen) {
        // This requests the same orientation codes as receiver event -104, but at the caller's
        // request; while no activity is attached, the orientation is not touched.
        this.isLandscape = fullScreen;
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.setRequestedOrientation(fullScreen ? 0 : 1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getVideoView().stopPlayback();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onPause() {
        super.onPause();
        // A player in a playback state is paused so onResume can resume it, and in any other state
        // it is stopped.
        if (getVideoView().isInPlaybackState()) {
            getVideoView().pause();
        } else {
            getVideoView().stop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This mirrors onPause: paused playback resumes, and otherwise the player replays from
        // position 0.
        if (getVideoView().isInPlaybackState()) {
            getVideoView().resume();
        } else {
            getVideoView().rePlay(0);
        }
    }
}
