/*
 * Shows one picture-book page: the painting image on top and, below it, a pager with one sentence
 * fragment per sentence, all built from arguments packed by the nested factory. The arguments are
 * read into fields, the view model is created from the host activity, and then the image, adapter
 * and page listener are set up. Each page selection records the index, stops the neighbouring
 * sentence fragments, starts the selected one's listen countdown and reports progress to the view
 * model. autoAdvance resumes after the last sentence that has a recorded state, and
 * advanceOrFinish moves forward or, on the last sentence, asks the host activity to dispose.
 */
package com.brarenor.learn.style.ui.listen;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarenor.base.helper.ViewPagerKt;
import com.brarenor.base.ui.BaseFragment;
import com.brarenor.base.ui.FragmentUiKt;
import com.brarenor.base.widget.SwipeDirectionViewPager;
import com.brarenor.learn.model.Painting;
import com.brarenor.learn.model.PaintingSentence;
import com.brarenor.learn.model.StudyPictureBookType;
import com.brarenor.learn.style.StyleResources;
import com.brarenor.learn.style.ui.activity.LearnPictureBookActivity;
import com.brarenor.learn.style.viewmodel.PictureBookViewModel;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

/**
 * 绘本分页Fragment
 */
public final class PaintingPagerFragment extends BaseFragment {
    static final KProperty[] properties = new KProperty[]{(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PaintingPagerFragment.class), "sdvBookPic",
            "getSdvBookPic()Lcom/facebook/drawee/view/SimpleDraweeView;")), (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PaintingPagerFragment.class), "vBottomViewPager",
            "getVBottomViewPager()Lcom/brarenor/base/widget/SwipeDirectionViewPager;"))};
    /**
     * Static entry point for building instances through Factory.newInstance.
     */
    public static final PaintingPagerFragment.Factory factory = new PaintingPagerFragment.Factory((DefaultConstructorMarker) null);
    private StudyPictureBookType studyType;
    private Painting painting;
    /**
     * Index passed to newInstance under "pos"; it is sent to the view model together with each
     * selected sentence index.
     */
    private int position;
    private PictureBookViewModel mLearnPictureBookViewModel;
    private PaintingSentenceAdapter adapter;

    /**
     * Index of the sentence page last selected; it starts at 0 and is compared with sentenceCount
     * - 1 to decide whether to finish.
     */
    private int currentPosition;
    /**
     * Number of sentences, or 0 when the painting has none; it is set at the end of initEvents.
     */
    private int sentenceCount;
    private HashMap _$_findViewCache;
    /**
     * Both delegates look their view up on first access, so the getters must not be called before
     * the layout is inflated.
     */
    private final Lazy bookPicDelegate;
    private final Lazy pagerDelegate;

    public PaintingPagerFragment() {
        this.bookPicDelegate = LazyKt.lazy((Function0) (new Function0<SimpleDraweeView>() {
            @Override
            public SimpleDraweeView invoke() {
                return (SimpleDraweeView) PaintingPagerFragment.this.findView(StyleResources.Id.sdvBookPic);
            }
        }));
        this.pagerDelegate = LazyKt.lazy((Function0) (new Function0<SwipeDirectionViewPager>() {
            @Override
            public SwipeDirectionViewPager invoke() {
                return (SwipeDirectionViewPager) PaintingPagerFragment.this.findView(StyleResources.Id.vBottomViewPager);
            }
        }));
    }

    private final SimpleDraweeView getBookPicView() {
        return (SimpleDraweeView) this.bookPicDelegate.getValue();
    }

    private final SwipeDirectionViewPager getPager() {
        return (SwipeDirectionViewPager) this.pagerDelegate.getValue();
    }

    @Override
    public void initParams() {
        // Each key read here matches one written by Factory.newInstance.
        Bundle args = this.getArguments();
        // The default used for a missing key can never be an enum constant name, so valueOf throws
        // IllegalArgumentException; the null check only covers absent arguments.
        String studyTypeName = args != null ? args.getString("studyType", "") : null;
        if (studyTypeName == null) {
            Intrinsics.throwNpe();
        }

        this.studyType = StudyPictureBookType.valueOf(studyTypeName);
        Painting.Companion companion = Painting.Companion;
        Bundle paintingArgs = this.getArguments();
        String paintingData = paintingArgs != null ? paintingArgs.getString("paintingData") : null;
        if (paintingData == null) {
            Intrinsics.throwNpe();
        }

        // Rebuilds the painting from the JSON that newInstance produced with this2Gson.
        Painting parsedPainting = companion.gson2Painting(paintingData);
        Intrinsics.checkExpressionValueIsNotNull(parsedPainting, "Painting.gson2Painting(a…g(PARAM_PAINTING_DATA)!!)");
        this.painting = parsedPainting;
        Bundle args2 = this.getArguments();
        // getInt returns 0 for an absent key, so pos is null only when there are no arguments at
        // all.
        Integer pos = args2 != null ? args2.getInt("pos") : null;
        if (pos == null) {
            Intrinsics.throwNpe();
        }

        this.position = pos.intValue();
    }

    @Override
    public void initViews() {
        PictureBookViewModel.Factory viewModelFactory = PictureBookViewModel.Companion;
        FragmentActivity activity = getActivity();
        if (activity == null) {
            Intrinsics.throwNpe();
        }

        Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
        // Must be set before any page is selected, because both the page listener and showPage
        // call advanceProgress on it.
        this.mLearnPictureBookViewModel = viewModelFactory.create(activity);
    }

    @Override
    public int getLayoutId() {
        return StyleResources.Layout.yjr_learn_style_frg_lpb_listen_book;
    }

    @Override
    public void initEvents() {
        SimpleDraweeView bookPicView = this.getBookPicView();
        Painting currentPainting = this.painting;
        if (currentPainting == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPainting");
        }

        // Reads the painting that initParams stored; if initParams has not run, the uninitialized
        // check throws.
        bookPicView.setImageURI(currentPainting.getImage());
        currentPainting = this.painting;
        if (currentPainting == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPainting");
        }

        // A painting without sentences gets an empty list, which gives the pager zero pages
        // instead of failing.
        ArrayList<PaintingSentence> pageSentences;
        if (currentPainting.getSentences() != null) {
            currentPainting = this.painting;
            if (currentPainting == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mPainting");
            }

            ArrayList<PaintingSentence> sentences = currentPainting.getSentences();
            if (sentences == null) {
                Intrinsics.throwNpe();
            }

            pageSentences = sentences;
        } else {
            pageSentences = new ArrayList<>();
        }

        FragmentManager childFragmentManager = this.getChildFragmentManager();
        // The child fragment manager makes the sentence fragments children of this fragment.
        this.adapter = new PaintingSentenceAdapter(pageSentences, this.position, childFragmentManager);

        SwipeDirectionViewPager pager = this.getPager();
        PaintingSentenceAdapter sentenceAdapter = this.adapter;
        if (sentenceAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
        }

        pager.setAdapter((PagerAdapter) sentenceAdapter);
        // Every selection, whether by swipe or by setCurrentItem, runs the same routine that
        // showPage runs directly for the page that is already current.
        this.getPager().addOnPageChangeListener((ViewPager.OnPageChangeListener) (new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                PaintingPagerFragment.this.currentPosition = position;
                PaintingPagerFragment.this.updateAdjacentPages(position);
                PictureBookViewModel viewModel = PaintingPagerFragment.this.mLearnPictureBookViewModel;
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mLearnPictureBookViewModel");
                }

                // Reports progress as this fragment's position paired with the selected sentence
                // index.
                viewModel.advanceProgress(PaintingPagerFragment.this.position, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        }));
        ViewPager scrollPager = (ViewPager) this.getPager();
        int count = 0;
        ViewPagerKt.setScrollDuration(scrollPager, 0, 1, null);
        currentPainting = this.painting;
        if (currentPainting == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPainting");
        }

        if (currentPainting.getSentences() != null) {
            currentPainting = this.painting;
            if (currentPainting == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mPainting");
            }

            ArrayList<PaintingSentence> sentences = currentPainting.getSentences();
            if (sentences == null) {
                Intrinsics.throwNpe();
            }

            count = sentences.size();
        }

        // Matches the adapter's page count, since both come from the same sentences list, or 0
        // when there is none.
        this.sentenceCount = count;
    }

    /**
     * ViewPager does not call onPageSelected when asked for the page it already shows, so this
     * branch repeats the listener's work by hand; otherwise the page is changed and the listener
     * does it.
     */
    private final void showPage(int position) {
        if (position == this.getPager().getCurrentItem()) {
            this.currentPosition = position;
            this.updateAdjacentPages(position);
            PictureBookViewModel viewModel = this.mLearnPictureBookViewModel;
            if (viewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mLearnPictureBookViewModel");
            }

            viewModel.advanceProgress(this.position, position);
        } else {
            // Jumps without animation; the resulting onPageSelected call handles playback and
            // progress.
            this.getPager().setCurrentItem(position, false);
        }

    }

    /**
     * Fragments not yet created are missing from the map, so get returns null and
     * setSentencePlaying ignores them; at position 0, for example, only key 1 can be stopped as a
     * neighbour.
     */
    private final void updateAdjacentPages(int position) {
        PaintingSentenceAdapter sentenceAdapter = this.adapter;
        if (sentenceAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
        }

        HashMap<Integer, ListenBookFragment> fragments = sentenceAdapter.getFragments();
        if (fragments.containsKey(position - 1)) {
            this.setSentencePlaying(fragments.get(position - 1), false);
        }

        if (fragments.containsKey(position + 1)) {
            this.setSentencePlaying(fragments.get(position + 1), false);
        }

        this.setSentencePlaying(fragments.get(position), true);
    }

    /**
     * A null fragment is skipped, which lets callers pass map lookups straight through.
     */
    private final void setSentencePlaying(ListenBookFragment fragment, boolean playing) {
        if (fragment != null) {
            if (playing) {
                // Only an empty task is scheduled; the countdown starts right away
                FragmentUiKt.delayRun$default(this, 1000L, (Function0) (new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        return Unit.INSTANCE;
                    }
                }), null, 4, null);
                fragment.startListenCountdown();
            } else {
                fragment.stopListening();
            }
        }

    }

    @Override
    public void clearViewCache() {
        // Clears the cache only if it was ever allocated.
        HashMap viewCache = this._$_findViewCache;
        if (viewCache != null) {
            viewCache.clear();
        }

    }

    /**
     * Picks the sentence to resume from: with states for indices 0 and 1 of 3 sentences it shows
     * page 2, with none it shows page 0, and with the last sentence played it stays on the last
     * page.
     */
    public final void autoAdvance() {
        if (this.sentenceCount == 0) {
            // With no sentences there is nothing to play, so after 2000 ms advanceOrFinish takes
            // its finish branch, because sentenceCount is 0.
            FragmentUiKt.delayRun$default(this, 2000L, (Function0) (new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    PaintingPagerFragment.this.advanceOrFinish();
                    return Unit.INSTANCE;
                }
            }), null, 4, null);
        } else {
            Painting currentPainting = this.painting;
            if (currentPainting == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mPainting");
            }

            ArrayList<PaintingSentence> sentences = currentPainting.getSentences();
            if (sentences == null) {
                Intrinsics.throwNpe();
            }

            // index of the last sentence that already has a state in the view model
            int lastPlayedIndex = -1;
            int index = 0;
            // Scans every sentence and keeps the highest index that has a state, not the first
            // gap: states for 0 and 2 of 4 sentences give 2, so page 3 is shown next.
            for (PaintingSentence sentence : sentences) {
                int nextIndex = index + 1;
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                }

                PictureBookViewModel viewModel = this.mLearnPictureBookViewModel;
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mLearnPictureBookViewModel");
                }

                if (viewModel.findSentenceState(sentence) != null) {
                    lastPlayedIndex = index;
                }

                index = nextIndex;
            }

            if (lastPlayedIndex == -1) {
                this.showPage(0);
            } else {
                int last = this.sentenceCount - 1;
                // The first branch covers every index before the last, the second covers the last;
                // lastPlayedIndex cannot fall outside 0 to sentenceCount - 1 here.
                if (0 <= lastPlayedIndex && last > lastPlayedIndex) {
                    this.showPage(lastPlayedIndex + 1);
                } else if (lastPlayedIndex == this.sentenceCount - 1) {
                    // Shows the last page again, which restarts its countdown through showPage
                    // instead of moving past the end.
                    this.showPage(this.sentenceCount - 1);
                }
            }
        }
    }

    /**
     * Stops every fragment recorded in the adapter's map, including ones the pager may no longer
     * show, and then calls cancelDisposables.
     */
    public final void stopAllSentences() {
        PaintingSentenceAdapter sentenceAdapter = this.adapter;
        if (sentenceAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
        }

        HashMap<Integer, ListenBookFragment> fragments = sentenceAdapter.getFragments();
        for (Integer key : fragments.keySet()) {
            this.setSentencePlaying(fragments.get(key), false);
        }
        cancelDisposables();
    }

    public final void advanceOrFinish() {
        // The zero-count check is needed because currentPosition starts at 0 and never equals -1.
        if (this.currentPosition == this.sentenceCount - 1 || this.sentenceCount == 0) {
            FragmentActivity activity = this.getActivity();
            if (activity != null) {
                if (activity instanceof LearnPictureBookActivity) {
                    ((LearnPictureBookActivity) activity).disposeAll();
                }
            }
        } else {
            // The animated move fires onPageSelected, which starts the next sentence and reports
            // progress.
            this.getPager().setCurrentItem(this.currentPosition + 1, true);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    /**
     * Builds fragments whose arguments use the same keys and encodings that initParams expects.
     */
    public static final class Factory {

        /**
         * The painting is stored as its JSON from this2Gson, and the study type is stored by its
         * enum name so that valueOf can restore it.
         */
        public final PaintingPagerFragment newInstance(StudyPictureBookType type, Painting painting, int position) {
            Intrinsics.checkParameterIsNotNull(type, "type");
            Intrinsics.checkParameterIsNotNull(painting, "painting");
            Bundle bundle = new Bundle();
            bundle.putInt("pos", position);
            bundle.putString("studyType", type.name());
            bundle.putString("paintingData", painting.this2Gson());
            PaintingPagerFragment fragment = new PaintingPagerFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }
    }
}
