/*
 * Runs a paged picture-book study screen. The launch intent carries a book id and a study type,
 * the view model loads the book, and a swipe pager shows one fragment per painting page. Three
 * view-model streams drive the screen: swipe direction, book detail (which fills the adapter and
 * the page count) and progress (the page-number label). Page selection, resume, pause and destroy
 * all go through refreshPageVisibility or hideAllFragments, which start playback in the shown
 * page's fragment and stop it in the others. The studyType, learnViewModel and adapter fields must
 * already be set when onCreate reads them after super.onCreate, or the unset-field checks throw.
 */
package com.brarenor.learn.style.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.brarenor.base.data.ArchData;
import com.brarenor.base.helper.ViewClickKt;
import com.brarenor.base.helper.ViewPagerKt;
import com.brarenor.base.ui.ActivityExtKt;
import com.brarenor.base.ui.BaseActivity;
import com.brarenor.base.widget.BorderSide;
import com.brarenor.base.widget.SwipeDirectionViewPager;
import com.brarenor.learn.model.Painting;
import com.brarenor.learn.model.PictureBookDetail;
import com.brarenor.learn.model.StudyPictureBookType;
import com.brarenor.offline.R;
import com.brarenor.learn.style.ui.listen.ListenBookFragment2;
import com.brarenor.learn.style.ui.listen.PaintingPagerFragment;
import com.brarenor.learn.style.ui.listen.PictureBookListenEndFragment;
import com.brarenor.learn.style.ui.listen.PictureBookReadEndFragment;
import com.brarenor.learn.style.viewmodel.PictureBookViewModel;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 绘本学习
 */
public final class LearnPictureBookActivity extends BaseActivity {
    /**
     * Shared holder for the launch helper that the static start method forwards to.
     */
    public static final Companion companion = new Companion(null);

    /**
     * Book to load, read from the intent; it is 0 when the extra is absent.
     */
    private long pictureBookId;

    /**
     * Parsed from the intent in initWithBundle; every reader throws an uninitialized-property
     * error while it is still null.
     */
    private StudyPictureBookType studyType;

    /**
     * Set in initData from the view model factory for this activity; each reader checks it and
     * throws if unset.
     */
    private PictureBookViewModel learnViewModel;

    /**
     * Page total taken from adapter.getCount() once paintings load; it stays 0 before that, so in
     * disposeAll count - 1 is -1 and the pager is moved forward instead of the screen finishing.
     */
    private int pageCount;

    /**
     * Index of the last selected page, written by onPageSelected and reused by onResume to restart
     * that page.
     */
    private int currentPosition;

    private PictureBookPagerAdapter adapter;

    /**
     * Lazily created cache from view id to view, filled by getView.
     */
    private HashMap viewCache;

    @Override
    public View getView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(viewId);

        if (view == null) {
            view = findViewById(viewId);
            this.viewCache.put(viewId, view);
        }

        return view;
    }

    @Override
    public void initData() {
        this.learnViewModel = PictureBookViewModel.factory.get((FragmentActivity) this);
    }

    @Override
    public void initWithBundle(Bundle bundle) {
        // Uses the same extra key that Companion.start writes.
        this.pictureBookId = getIntent().getLongExtra("pictureBookId", 0);
        String educationType = getIntent().getStringExtra("studyType");
        // Throws if the study type extra is missing, so the screen cannot start without one.
        Intrinsics.checkExpressionValueIsNotNull(educationType, "intent.getStringExtra(PA…_STUDY_PICTURE_BOOK_TYPE)");
        // valueOf throws IllegalArgumentException for a name that matches no constant;
        // Companion.start writes type.name(), so its launches round-trip.
        this.studyType = StudyPictureBookType.valueOf(educationType);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yjr_learn_style_act_picture_book_study;
    }

    @Override
    public void initView() {
        StudyPictureBookType type = this.studyType;
        if (type == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mStudyPictureBookType");
        }

        FragmentManager fragmentManager = getSupportFragmentManager();

        // The adapter keeps the page fragments that refreshPageVisibility and hideAllFragments
        // later read through getFragments.
        this.adapter = new PictureBookPagerAdapter(type, fragmentManager);
        SwipeDirectionViewPager viewPager = (SwipeDirectionViewPager) getView(R.id.viewPager);
        Intrinsics.checkExpressionValueIsNotNull(viewPager, "viewPager");
        PictureBookPagerAdapter adapter2;

        adapter2 = adapter;
        if (adapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
        }
        viewPager.setAdapter(adapter2);

        viewPager = (SwipeDirectionViewPager) getView(R.id.viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Stored first so a later onResume restarts the page the user is on.
                currentPosition = position;

                // Stops the neighbouring pages' playback and starts the new page's.
                refreshPageVisibility(position);

                // Tells the view model which page is now shown.
                LearnPictureBookActivity.getViewModel(LearnPictureBookActivity.this)
                        .turnPage(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        ViewPager viewPager2 = (SwipeDirectionViewPager) getView(R.id.viewPager);
        Intrinsics.checkExpressionValueIsNotNull(viewPager2, "viewPager");
        // keeps the default value of the duration argument
        ViewPagerKt.setScrollDuration(viewPager2, 0, 1, null);

        ImageView imavClose = (ImageView) this.getView(R.id.imavClose);
        Intrinsics.checkExpressionValueIsNotNull(imavClose, "imavClose");
        // The click subscription is handed to addDisposable rather than kept in a field.
        addDisposable(ViewClickKt.onViewClick(imavClose, new CloseAction()));

    }

    /**
     * Moves the pager to the next page with animation, or finishes on the last page; for example,
     * with pageCount 5, position 4 finishes and position 2 goes to page 3.
     */
    public final void disposeAll() {
        int count = pageCount;
        int current = currentPosition;
        if (current == count - 1) {
            finish();
        } else {
            SwipeDirectionViewPager viewPager = (SwipeDirectionViewPager) this.getView(R.id.viewPager);
            viewPager.setCurrentItem(current + 1, true);
        }
    }

    /**
     * Asks before leaving: the positive button dismisses the dialog and then finishes, while the
     * negative button uses the shared listener, which only dismisses and leaves the study running.
     */
    private final void showExitDialog() {
        new AlertDialog.Builder(this)
                .setTitle("退出提示")
                .setMessage("你正在学习，确定离开吗？")
                .setPositiveButton("确定", (DialogInterface.OnClickListener) (new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int which) {
                        if (dialogInterface != null) {
                            dialogInterface.dismiss();
                        }

                        finish();
                    }
                })).setNegativeButton("继续", (DialogInterface.OnClickListener) LearnPictureBookActivity$DismissListener.INSTANCE).show();
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    @SuppressLint(value = {"SetTextI18n"})
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first so the fields read below are already set.
        super.onCreate(savedInstanceState);
        PictureBookViewModel viewModel = this.learnViewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mLearnPictureBookViewModel");
        }

        // The timer is started before any observer is attached or the book is requested.
        viewModel.startTimer();
        viewModel = this.learnViewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mLearnPictureBookViewModel");
        }

        LiveData<ArchData<BorderSide>> stateData = viewModel.getStateLiveData();
        LifecycleOwner owner = (LifecycleOwner) this;
        // Each observer passes the wrapped result to handleResult together with a callback that
        // receives the unwrapped value.
        stateData.observe(owner, new Observer<ArchData<BorderSide>>() {
            @Override
            public final void onChanged(ArchData<BorderSide> result) {
                handleResult(result, new Function1<BorderSide, Unit>() {
                    @Override
                    public Unit invoke(BorderSide side) {
                        this.applySwipeDirection(side);
                        return Unit.INSTANCE;
                    }

                    public final void applySwipeDirection(BorderSide it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");

                        StudyPictureBookType currentType = LearnPictureBookActivity.this.studyType;
                        if (currentType == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mStudyPictureBookType");
                        }

                        StudyPictureBookType type = currentType;
                        // Listening types always allow swiping both ways, ignoring it; reading
                        // types take the allowed side from the view model; any other type leaves
                        // the pager's direction unchanged.
                        switch (type) {
                            case LISTEN:
                            case HOMEWORK_PREVIEW_LISTEN:
                            case WORK_LISTEN:
                            case HOMEWORK_FORMAL_LISTEN:
                                SwipeDirectionViewPager pager = (SwipeDirectionViewPager) LearnPictureBookActivity.this.getView(R.id.viewPager);
                                pager.setDirection(BorderSide.ALL);
                                break;
                            case READ:
                            case HOMEWORK_FORMAL_READ:
                                pager = (SwipeDirectionViewPager) LearnPictureBookActivity.this.getView(R.id.viewPager);
                                pager.setDirection(it);
                        }

                    }
                });
            }
        });
        viewModel = this.learnViewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mLearnPictureBookViewModel");
        }

        viewModel.getDetailLiveData().observe(owner, new Observer<ArchData<PictureBookDetail>>() {
            @Override
            public final void onChanged(ArchData<PictureBookDetail> result) {
                handleResult(result, new Function1<PictureBookDetail, Unit>() {

                    @Override
                    public Unit invoke(PictureBookDetail detail) {
                        this.onDetailLoaded(detail);
                        return Unit.INSTANCE;
                    }

                    public final void onDetailLoaded(PictureBookDetail it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");

                        // Closes the loading indicator opened in loadPictureBook.
                        dismissLoading();

                        ArrayList<Painting> loadedPaintings = it.getPaintings();
                        // With no painting list, only an error toast is shown, so the pager stays
                        // empty and pageCount stays 0.
                        if (loadedPaintings != null) {
                            PictureBookPagerAdapter pagerAdapter = LearnPictureBookActivity.this.adapter;
                            if (pagerAdapter == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                            }

                            ArrayList<Painting> paintings = it.getPaintings();
                            if (paintings == null) {
                                Intrinsics.throwNpe();
                            }

                            pagerAdapter.setPaintings(paintings);
                            // Read after setPaintings so the count reflects the new list.
                            LearnPictureBookActivity.this.pageCount = LearnPictureBookActivity.this.adapter.getCount();
                            // Makes the pager rebuild its pages from the new paintings.
                            LearnPictureBookActivity.this.adapter.notifyDataSetChanged();

                            // the last argument of runDelayed keeps its default value
                            ActivityExtKt.runDelayed$default(LearnPictureBookActivity.this, 100L,
                                    new Function0<Unit>() {

                                        @Override
                                        public Unit invoke() {
                                            this.goToFirstPage();
                                            return Unit.INSTANCE;
                                        }

                                        public final void goToFirstPage() {
                                            refreshPageVisibility(0);
                                        }
                                    }, null, 4, null);


                        } else {
                            ActivityExtKt.showErrorToast(LearnPictureBookActivity.this, "很抱歉，没有需要学习的绘本内容！");
                        }
                    }
                });
            }
        });
        viewModel = this.learnViewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mLearnPictureBookViewModel");
        }

        viewModel.getProgressLiveData().observe(owner, new Observer<ArchData<Pair<Integer, Integer>>>() {
            @Override
            public final void onChanged(ArchData<Pair<Integer, Integer>> result) {
                handleResult(result, new Function1<Pair<Integer, Integer>, Unit>() {
                    @Override
                    public Unit invoke(Pair<Integer, Integer> progress) {
                        this.updatePageNumber(progress);
                        return Unit.INSTANCE;
                    }


                    public final void updatePageNumber(Pair<Integer, Integer> it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        // The pair is shown as first/second, for example (3, 10) gives "3/10"; a
                        // first value of 0 hides the label with INVISIBLE, which keeps its layout
                        // space.
                        if (it.component1() != 0) {
                            TextView shownNumber = (TextView) LearnPictureBookActivity.this.getView(R.id.tvPageNumber);
                            Intrinsics.checkExpressionValueIsNotNull(shownNumber, "tvPageNumber");
                            shownNumber.setVisibility(View.VISIBLE);
                            TextView numberText = (TextView) LearnPictureBookActivity.this.getView(R.id.tvPageNumber);
                            Intrinsics.checkExpressionValueIsNotNull(numberText, "tvPageNumber");
                            numberText.setText(it.component1() + "/" + it.component2());
                        } else {
                            TextView hiddenNumber = (TextView) LearnPictureBookActivity.this.getView(R.id.tvPageNumber);
                            Intrinsics.checkExpressionValueIsNotNull(hiddenNumber, "tvPageNumber");
                            hiddenNumber.setVisibility(View.INVISIBLE);
                        }
                    }
                });
            }
        });

        this.loadPictureBook();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops playback in every tracked page when the screen goes away.
        hideAllFragments();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the foreground stops every page's playback, not only the current one.
        hideAllFragments();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the page the user left; if that page has no fragment in the map yet, nothing
        // starts.
        refreshPageVisibility(currentPosition);
    }

    /**
     * 刷新页面
     */
    private void refreshPageVisibility(int position) {
        // Stops only the two neighbours, since those are the pages the pager keeps beside the
        // current one; for position 3, pages 2 and 4 are stopped and 3 is started, and for
        // position 0 key -1 is absent and skipped.
        PictureBookPagerAdapter pagerAdapter = adapter;
        if (pagerAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
        }
        HashMap<Integer, WeakReference<Fragment>> fragments = pagerAdapter.getFragments();

        if (fragments.containsKey(position - 1)) {
            setFragmentVisible(fragments.get(position - 1), false);
        }

        if (fragments.containsKey(position + 1)) {
            setFragmentVisible(fragments.get(position + 1), false);
        }

        // A missing entry gives null, which setFragmentVisible ignores.
        setFragmentVisible(fragments.get(position), true);
    }

    // starts the page's playback when visible is true, stops it otherwise
    private void setFragmentVisible(WeakReference<Fragment> fragment, boolean visible) {
        // A missing entry or a weak reference already cleared by the garbage collector makes this
        // a no-op.
        if (fragment != null) {
            if (fragment.get() != null) {
                Fragment target = (Fragment) fragment.get();
                // Each of the four page types has its own start and stop pair; a fragment of any
                // other type is left untouched.
                if (target instanceof PaintingPagerFragment) {
                    if (visible) {
                        ((PaintingPagerFragment) target).autoAdvance();
                    } else {
                        ((PaintingPagerFragment) target).stopAllSentences();
                    }
                }

                if (target instanceof ListenBookFragment2) {
                    if (visible) {
                        ((ListenBookFragment2) target).playSentences();
                    } else {
                        ((ListenBookFragment2) target).stopPlaying();
                    }
                }

                // The listen end page loads study data when shown and calls onListenComplete when
                // hidden.
                if (target instanceof PictureBookListenEndFragment) {
                    if (visible) {
                        ((PictureBookListenEndFragment) target).loadStudyData();
                    } else {
                        ((PictureBookListenEndFragment) target).onListenComplete();
                    }
                }

                if (target instanceof PictureBookReadEndFragment) {
                    if (visible) {
                        ((PictureBookReadEndFragment) target).requestResult();
                    } else {
                        ((PictureBookReadEndFragment) target).stopPlaying();
                    }
                }
            }
        }
    }


    private void hideAllFragments() {
        // Unlike refreshPageVisibility, this stops every fragment the adapter tracks.
        PictureBookPagerAdapter pagerAdapter = adapter;
        if (pagerAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
        }
        HashMap<Integer, WeakReference<Fragment>> fragments = pagerAdapter.getFragments();

        // Iterating an empty map, as before paintings load, does nothing.
        for (Integer key : fragments.keySet()) {
            setFragmentVisible(fragments.get(key), false);
        }

    }


    /**
     * Shows the loading indicator and asks the view model for the book; the answer arrives through
     * the detail observer set in onCreate, which dismisses the indicator.
     */
    private void loadPictureBook() {
        // the second argument of showLoading keeps its default value
        BaseActivity.showLoading$default(this, "数据加载中", false, 2, null);
        PictureBookViewModel viewModel = this.learnViewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mLearnPictureBookViewModel");
        }

        long bookId = this.pictureBookId;
        StudyPictureBookType type = studyType;
        if (type == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mStudyPictureBookType");
        }

        viewModel.loadPictureBook(bookId, type);
    }

    /**
     * Static accessor the page-change listener uses to reach the view model; it throws if the
     * field is still unset.
     */
    private static PictureBookViewModel getViewModel(LearnPictureBookActivity activity) {
        PictureBookViewModel viewModel = activity.learnViewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mLearnPictureBookViewModel");
        }

        return viewModel;
    }

    /**
     * The same as companion.start, for Kotlin callers.
     */
    public static void start(Context context, long bookId, StudyPictureBookType type) {
        companion.start(context, bookId, type);
    }

    public static final class Companion {

        /**
         * Validates its arguments, then launches the screen with the two extras under the same
         * keys that initWithBundle reads; the type travels by name so valueOf can restore it.
         */
        public final void start(Context context, long bookId,
                                StudyPictureBookType type) {
            Intrinsics.checkParameterIsNotNull(context,
                    "context");
            Intrinsics.checkParameterIsNotNull(type,
                    "type");
            Intent intent = new Intent(context, LearnPictureBookActivity.class);
            intent.putExtra("pictureBookId", bookId);
            intent.putExtra("studyType", type.name());
            context.startActivity(intent);
        }

        /**
         * Only the marker constructor below reaches this, and that one is used just for the static
         * companion field.
         */
        private Companion() {
        }

        /**
         * The marker argument is ignored.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }


    }


    /**
     * The close button follows the same confirmation path as the back key.
     */
    private final class CloseAction extends Lambda implements Function0 {

        CloseAction() {
            super(0);
        }

        public Object invoke() {
            this.onCloseClicked();
            return Unit.INSTANCE;
        }


        public final void onCloseClicked() {
            showExitDialog();
        }
    }
}
