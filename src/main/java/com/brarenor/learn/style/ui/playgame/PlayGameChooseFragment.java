/*
 * Multiple-choice game page that shows the sentence and builds one ChooseItemView per page item
 * inside llChooseItem. It plays the sentence audio and then each option's audio in turn, sliding
 * every view in just before its clip. Clicks count only after that chain has passed the last item.
 * A correct pick records score 100. A wrong pick records 60, and after a delay the correct option
 * is highlighted. Either way the page is marked answered and the host activity is later told to
 * move to the next page. The flags answered, playbackActive and allItemsShown are shared between
 * the audio chain, the click handlers and pause/resume.
 */
package com.brarenor.learn.style.ui.playgame;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.qmuiteam.qmui.util.QMUIDirection;
import com.qmuiteam.qmui.util.QMUIViewHelper;
import com.brarenor.base.audio.AudioCallbackAdapter;
import com.brarenor.base.audio.AudioController;
import com.brarenor.base.ui.FragmentUiKt;
import com.brarenor.learn.model.PlayGamePage;
import com.brarenor.learn.model.PlayGamePageItem;
import com.brarenor.offline.R;
import com.brarenor.learn.style.ui.playgame.PlayGameActivity;
import com.brarenor.learn.style.viewmodel.PlayGameViewModel;
import com.brarenor.learn.style.widget.ChooseItemView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class PlayGameChooseFragment extends PlayGameBaseFragment {

    private final Lazy llChooseItemLazy$delegate;

    /**
     * Set by markAnsweredAndFinish. Once true, a later startAnswering shows the sentence and all
     * options at once, skips audio and accepts clicks immediately.
     */
    private boolean answered;

    /**
     * True from populateChoices until stopPlayback; each playback step checks it so a pause cuts
     * the chain at the next step.
     */
    private boolean playbackActive;

    /**
     * Click gate. It is set when playback runs past the last item or when the page is already
     * answered, and cleared by the first accepted click, so one click is handled per round.
     */
    private boolean allItemsShown;

    private PlayGamePageItem chosenItem;

    private HashMap viewCache;

    /**
     * Playback order: index 0 is the sentence view with its audio, followed by the options in
     * page-item order.
     */
    private final ArrayList<ViewAndWaitPlayVoice> voiceItems = new ArrayList<ViewAndWaitPlayVoice>();

    static final KProperty[] properties = new KProperty[] { Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PlayGameChooseFragment.class), "llChooseItem", "getLlChooseItem()Landroid/widget/LinearLayout;")) };

    public static final PlayGameChooseFragment.Factory Companion2 = new PlayGameChooseFragment.Factory((DefaultConstructorMarker)null);

    public PlayGameChooseFragment() {
        this.llChooseItemLazy$delegate = LazyKt.lazy((Function0)(new Function0() {
            public Object invoke() {
                return this.findLlChooseItem();
            }

            public final LinearLayout findLlChooseItem() {
                return (LinearLayout)findView(R.id.llChooseItem);
            }
        }));
    }

    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    public int getLayoutId() {
        return R.layout.yjr_learn_style_frg_play_game_choose_answer;
    }

    public void initEvents() {
        super.initEvents();
    }

    private final LinearLayout getLlChooseItem() {
        return (LinearLayout)this.llChooseItemLazy$delegate.getValue();
    }

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    /**
     * Rebuilds every option view on each resume. An unanswered page starts playback from the
     * sentence after delayRun with 1000; an answered one is clickable immediately.
     */
    public void startAnswering() {
        this.populateChoices();
        if (!this.answered) {
            FragmentUiKt.delayRun$default(this, 1000L, (Function0)(new Function0() {
                public Object invoke() {
                    this.startPlayback();
                    return Unit.INSTANCE;
                }

                public final void startPlayback() {
                    PlayGameChooseFragment.this.playFromBeginning();
                }
            }), (Function1)null, 4, (Object)null);
        } else {
            this.allItemsShown = true;
        }

    }

    /**
     * Advances through voiceItems one entry per audio completion. With a sentence and three
     * options the size is 4: indices 0–3 play, and the completion of index 3 calls playVoiceAt(4),
     * which equals size and opens clicks.
     */
    private final void playVoiceAt(final int index) {
        // The end check comes before the active check, so reaching the end enables clicks even if
        // playback was just stopped.
        if(index == voiceItems.size()){
            allItemsShown = true;
            return;
        }

        if(!playbackActive){
            return;
        }

        // 如果还有下一个
        final ViewAndWaitPlayVoice voice = voiceItems.get(index);
        
        // Each view is built INVISIBLE, so it is made visible as its 300 slide from right to left
        // begins.
        QMUIViewHelper.slideIn(voice.getItemView(), 300, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                voice.getItemView().setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Drops a stale step: a pause clears playbackActive, and a resume rebuilds
                // voiceItems with new entries, so an old chain no longer finds its own entry at
                // this index.
                if(!playbackActive || index >= voiceItems.size() || voiceItems.get(index) != voice){
                    return;
                }
                // The next item is started from the completion callback, so a clip that never
                // completes stalls the chain and clicks stay closed.
                AudioController.instance.playPath(voice.getUrl(), new AudioCallbackAdapter(){
                    @Override
                    public void onCompletion() {
                        super.onCompletion();
                        playVoiceAt(index + 1);
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        }, true, QMUIDirection.RIGHT_TO_LEFT);
    }

    /**
     * With an empty list nothing plays and allItemsShown stays false; after populateChoices the
     * list holds at least the sentence.
     */
    private final void playFromBeginning() {
        if (this.voiceItems.size() == 0) {
            return;
        }

        playVoiceAt(0);
    }

    /**
     * Resets state and rebuilds voiceItems and the option views from the page; views from an
     * earlier round are discarded.
     */
    private final void populateChoices() {
        // 恢复播放状态
        playbackActive = true;
        // 设置句子是否显示（作答后显示）
        getTvSentenceContent().setVisibility(answered ? View.VISIBLE : View.INVISIBLE);

        // 设置句子音频
        this.voiceItems.clear();
        // A non-empty local audio path is preferred; otherwise the page's audio value is used.
        this.voiceItems
                .add(new ViewAndWaitPlayVoice(getTvSentenceContent(), TextUtils.isEmpty(getPlayGamePage().getAudioLocal()) ?
                        getPlayGamePage().getAudio() : getPlayGamePage().getAudioLocal()));

        // 清空选项
        this.getLlChooseItem().removeAllViews();
        // A null item list leaves only the sentence to play and no options to click.
        List items = this.getPlayGamePage().getItems();
        if (items != null) {
            Iterator iterator = items.iterator();

            while (iterator.hasNext()) {
                PlayGamePageItem pageItem = (PlayGamePageItem) iterator.next();
                FragmentActivity activity = this.getActivity();
                if (activity == null) {
                    Intrinsics.throwNpe();
                }

                Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
                ChooseItemView itemView = new ChooseItemView((Context)activity);
                // Options stay hidden until slid in, unless the page was already answered.
                itemView.setVisibility(answered ? View.VISIBLE : View.INVISIBLE);
                itemView.setText(pageItem.getContent());
                voiceItems.add(new ViewAndWaitPlayVoice(itemView, TextUtils.isEmpty(pageItem.getAudioLocal()) ?
                        pageItem.getAudio() : pageItem.getAudioLocal()));
                // The tag marks the option whose id equals the page's itemId; markCorrectChoice
                // later finds the right answer by this "true" tag.
                String tagStr = "false";
                if (pageItem.getId() == this.getPlayGamePage().getItemId()) {
                    this.chosenItem = pageItem;
                    tagStr = "true";
                }

                itemView.setTag(tagStr);
                // Final copies let the click callback reach this round's item and view.
                final PlayGamePageItem item = pageItem;
                final ChooseItemView itemView1 = itemView;
                itemView.setItemClick((Function0)(new Function0() {
                    public Object invoke() {
                        this.onOptionClicked();
                        return Unit.INSTANCE;
                    }

                    public final void onOptionClicked() {
                        // Clicks during playback or after an accepted click are ignored, because
                        // the gate is only reopened by playback ending or by a new round.
                        if(PlayGameChooseFragment.this.allItemsShown){
                            PlayGameChooseFragment.this.allItemsShown = false;
                            if (item.getId() == PlayGameChooseFragment.this.getPlayGamePage().getItemId()) {
                                // A correct pick records the page id, page type, score 100 and
                                // chosen item id, marks the view right and finishes the page.
                                PlayGameViewModel.addRecordDefaults(PlayGameChooseFragment.this.getPlayGameViewModel(),
                                                PlayGameChooseFragment.this.getPlayGamePage().getId(),
                                                PlayGameChooseFragment.this.getPlayGamePage().getType(), 100,
                                                (String)null, item.getId(), 8, (Object)null);

                                itemView1.setChooseRight(true);
                                PlayGameChooseFragment.this.markAnsweredAndFinish();
                            } else {
                                // A wrong pick records score 60 with the chosen item id, marks the
                                // view wrong, and shows the correct option after delayRun with
                                // 500.
                                PlayGameViewModel.addRecordDefaults(PlayGameChooseFragment.this.getPlayGameViewModel(),
                                                PlayGameChooseFragment.this.getPlayGamePage().getId(),
                                                PlayGameChooseFragment.this.getPlayGamePage().getType(), 60,
                                                (String)null, item.getId(), 8, (Object)null);

                                itemView1.setChooseRight(false);
                                FragmentUiKt.delayRun$default(PlayGameChooseFragment.this, 500L, (Function0)(new Function0() {
                                    public Object invoke() {
                                        this.revealCorrectChoice();
                                        return Unit.INSTANCE;
                                    }

                                    public final void revealCorrectChoice() {
                                        PlayGameChooseFragment.this.markCorrectChoice();
                                    }
                                }), (Function1)null, 4, (Object)null);
                            }

                        }
                    }
                }));

                this.getLlChooseItem().addView((View)itemView);
            }
        }
    }

    /**
     * Finds the correct option by its "true" tag among llChooseItem's children. If no item id
     * matched the page's itemId, nothing is highlighted, answered stays false and the page does
     * not advance.
     */
    private final void markCorrectChoice() {
        int childCount = this.getLlChooseItem().getChildCount();

        for (int index = 0; index < childCount; index++) {
            View child = this.getLlChooseItem().getChildAt(index);
            if (child != null && child instanceof ChooseItemView) {
                ChooseItemView choice = (ChooseItemView)child;
                if (Intrinsics.areEqual(choice.getTag(), "true")) {
                    choice.setChooseRight(true);
                    // Called once per tagged child; two items sharing the matching id would
                    // schedule the host notification twice.
                    this.markAnsweredAndFinish();
                }
            }
        }

    }

    /**
     * answered is set at once so a resume during the delay rebuilds the page in answered state;
     * the host is notified after delayRun with 1000.
     */
    private final void markAnsweredAndFinish() {
        this.answered = true;
        FragmentUiKt.delayRun$default(this, 1000L, (Function0)(new Function0() {
            public Object invoke() {
                this.notifyActivity();
                return Unit.INSTANCE;
            }

            public final void notifyActivity() {
                // Only a game screen is told to go to the next page; any other host is left alone.
                FragmentUiKt.withActivity(PlayGameChooseFragment.this, (Function1)(new Function1() {
                    public Object invoke(Object activity) {
                        this.invoke((FragmentActivity)activity);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(@NotNull FragmentActivity it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        if (it instanceof PlayGameHost) {
                            ((PlayGameHost)it).nextPage();
                        }

                    }
                }));
            }
        }), (Function1)null, 4, (Object)null);
    }

    /**
     * Stops current audio and clears the flag so pending animation ends and completion callbacks
     * stop the chain.
     */
    public void stopPlayback() {
        AudioController.stop$default(AudioController.instance, null, 1, null);
        playbackActive = false;
    }

    public static final class Factory {
        private Factory() {
        }

        @NotNull
        public final PlayGameChooseFragment newInstance(@NotNull PlayGamePage playGamePage) {
            Intrinsics.checkParameterIsNotNull(playGamePage, "playGamePage");
            Bundle bundle = new Bundle();
            bundle.putString("playGamePage", playGamePage.this2GsonStr());
            PlayGameChooseFragment f = new PlayGameChooseFragment();
            f.setArguments(bundle);
            return f;
        }

        public Factory(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
