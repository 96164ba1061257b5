/*
 * Shows one dubbing work: a video player fragment on top and a list whose first row is the work,
 * followed by its comments and a bottom spacer, with buttons to dub, comment and share. The work
 * id comes from the intent, and each onResume reloads the work through MixingViewModel. That
 * result refills the list head, feeds the player and restarts comment paging at page 1. Comment
 * pages accumulate in a separate list and are merged behind the work row, and a successful post
 * reloads page 1. Three ConstraintSet copies of the root layout switch between the portrait,
 * landscape and comment-editing arrangements, and a reply prefix kept at the start of the input
 * marks replies to a comment.
 */
package com.brarenor.learn.free.ui.activity.work;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.TransitionManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.button.MaterialButton;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.brarenor.base.data.ArchData;
import com.brarenor.base.helper.DebouncedClickKt;
import com.brarenor.base.helper.LoadMoreCallback;
import com.brarenor.base.helper.LoadMoreKt;
import com.brarenor.base.item.HeightDividerAdapter;
import com.brarenor.base.item.HeightDividerBean;
import com.brarenor.base.ui.ActivityExtKt;
import com.brarenor.base.ui.BaseActivity;
import com.brarenor.base.widget.ShareDialog;
import com.brarenor.httpserver.bean.PadData;
import com.brarenor.learn.free.AppRes;
import com.brarenor.learn.ui.dubbing.GoDubbingShareActivity;
import com.brarenor.learn.free.ui.adapter.WorkAdapter;
import com.brarenor.learn.free.ui.adapter.WorkCommentDelegate;
import com.brarenor.learn.free.viewmodel.MixingViewModel;
import com.brarenor.learn.free.viewmodel.WorkViewModel;
import com.brarenor.learn.model.ApiMixingIndex;
import com.brarenor.learn.model.ApiShare;
import com.brarenor.learn.model.ApiWorksGreat;
import com.brarenor.learn.model.WorkComment;
import com.brarenor.learn.ui.dubbing.GoDubbingActivity;
import com.brarenor.learn.ui.dubbing.PageSource;
import com.brarenor.learn.style.ui.dubbingplay.DubbingPlayFragment;
import com.brarenor.learn.style.ui.dubbingplay.DubbingPlayVideoBean;
import com.brarenor.learn.style.viewmodel.ShareViewModel;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public final class DubbingWorkActivity extends BaseActivity {

    /**
     * Single instance exposing launch(), the route-based entry point into this screen.
     */
    public static final Companion companion = new Companion(null);

    /**
     * 作品id
     */
    private long workId;

    /**
     * 列表适配器
     */
    private final MultiTypeAdapter adapter = new MultiTypeAdapter();

    /**
     * 列表数据
     */

    private final Items items = new Items();

    /**
     * Created in initView and placed in flPlayVideo; the mixing observer hands it the work's
     * video, so initView must have run before the first mixing result arrives.
     */
    private DubbingPlayFragment playVideoFragment;

    /**
     * 作品视图模型
     */
    private MixingViewModel dubbingWorkViewModel;

    /**
     * 视图模型
     */
    private WorkViewModel worksViewModel;

    /**
     * 分享视图模型
     */
    private ShareViewModel shareViewModel;

    /**
     * 是否处于评论编辑模式
     */
    private boolean inEditMode;

    /**
     * 布局集合
     */
    private ConstraintSet editSet;
    /**
     * Built together with editSet and landscapeSet by ensureLayoutSets; it is also the set
     * HideEditorTask restores after editing.
     */
    private ConstraintSet portraitSet;
    /**
     * Hides the list, the editor and the buttons, and sets the player's ratio from the screen size
     * measured when the set is built.
     */
    private ConstraintSet landscapeSet;

    /**
     * Last comment page received; it is null until the first page arrives, which keeps canLoadMore
     * false, and its next-page number drives loadMore.
     */
    private PadData<WorkComment> padData;

    /**
     * Signed sum of vertical scroll deltas since the editor was last shown or hidden; it is
     * compared against 100 to close the editor.
     */
    private int scrollDistance;

    /**
     * Lazy id-to-view cache filled by getView.
     */
    private HashMap<Integer, View> viewCache18;

    /**
     * Rebuilds the adapter rows from the accumulated comments: it keeps the first row (the work),
     * appends every comment in order and ends with a spacer of height 70. items.get(0) needs at
     * least one row, which the mixing observer puts in before it requests comments. Example: the
     * work plus 20 comments gives 22 rows.
     */
    private void disposeAll() {
        Object first = items.get(0);
        items.clear();
        items.add(first);
        for (WorkComment comment : comments) {
            items.add(comment);
        }
        items.add(new HeightDividerBean(70));
        adapter.notifyDataSetChanged();
    }


    /**
     * Reply text of the form 回复：name plus a space, held at the start of the comment input while
     * replying; it is empty when commenting on the work itself.
     */
    private String replyPrefix = "";

    /**
     * Comments from every page loaded so far, in arrival order; the list is cleared only when page
     * 1 is requested.
     */
    private final ArrayList<WorkComment> comments = new ArrayList<>();

    /**
     * A page-1 request clears the accumulated comments first, so later pages append while a reload
     * does not duplicate rows.
     */
    private void loadComments(int pageNo) {
        if(1 == pageNo) {
            comments.clear();
        }
        this.dubbingWorkViewModel.loadComments(pageNo);
    }

    /**
     * Maps each row type to its binder: the work row gets the like-click handler, comment rows get
     * the reply handler, and spacers get a plain height row.
     */
    private void registerItemBinders() {
        adapter.register(ApiMixingIndex.class, new WorkAdapter(new GreatClick()));
        adapter.register(WorkComment.class, new WorkCommentDelegate(new CommentClick()));
        adapter.register(HeightDividerBean.class, new HeightDividerAdapter());
    }

    /**
     * Builds all three sets whenever any of them is missing, each cloned from the root layout as
     * it stands at that call. Later changes are applied on top of that snapshot. Visibility
     * constants: 0 visible, 4 invisible, 8 gone.
     */
    private void ensureLayoutSets() {
        if (this.editSet == null || portraitSet == null || landscapeSet == null) {
            this.editSet = new ConstraintSet();
            ConstraintSet set = this.editSet;
            if (set != null) {
                set.clone((ConstraintLayout) this.getView(AppRes.Id.clRootView));
            }

            this.portraitSet = new ConstraintSet();
            set = this.portraitSet;
            if (set != null) {
                set.clone((ConstraintLayout) this.getView(AppRes.Id.clRootView));
            }

            this.landscapeSet = new ConstraintSet();
            set = this.landscapeSet;
            if (set != null) {
                set.clone((ConstraintLayout) this.getView(AppRes.Id.clRootView));
            }

            // The editing set shows the input group and removes the button row.
            set = this.editSet;
            if (set != null) {
                set.setVisibility(AppRes.Id.groupEdit, 0);
            }

            set = this.editSet;
            if (set != null) {
                set.setVisibility(AppRes.Id.groupButton, 8);
            }

            // The usable height excludes the status bar. Example: a screen 1080 wide and 1920 tall
            // with a 60 status bar gives 1860, so the ratio string becomes "1," followed by about
            // 0.58.
            int height = com.qmuiteam.qmui.util.QMUIDisplayHelper.getScreenHeight(this) - com.qmuiteam.qmui.util.QMUIDisplayHelper.getStatusBarHeight(this);
            int width = com.qmuiteam.qmui.util.QMUIDisplayHelper.getScreenWidth(this);
            set = this.landscapeSet;
            if (set != null) {
                set.setDimensionRatio(AppRes.Id.flPlayVideo, "1," + (float)width / (float)height);
            }

            // The landscape set keeps these views laid out but invisible, so they still take their
            // space while the player is shown.
            set = this.landscapeSet;
            if (set != null) {
                set.setVisibility(AppRes.Id.recyclerView, 4);
            }

            set = this.landscapeSet;
            if (set != null) {
                set.setVisibility(AppRes.Id.vEditAreaBg, 4);
            }

            set = this.landscapeSet;
            if (set != null) {
                set.setVisibility(AppRes.Id.vEditLine, 4);
            }

            set = this.landscapeSet;
            if (set != null) {
                set.setVisibility(AppRes.Id.vEditLine, 4);
            }

            set = this.landscapeSet;
            if (set != null) {
                set.setVisibility(AppRes.Id.groupEdit, 4);
            }

            set = this.landscapeSet;
            if (set != null) {
                set.setVisibility(AppRes.Id.groupButton, 4);
            }
        }

    }

    /**
     * Enters edit mode. It resets the scroll counter so the scroll listener measures from here,
     * applies editSet with an animated transition and opens the keyboard after 100 ms.
     */
    private void showCommentEditor(String nickname) {
        this.scrollDistance = 0;
        this.inEditMode = true;
        this.ensureLayoutSets();
        TransitionManager.beginDelayedTransition((ConstraintLayout)getView(AppRes.Id.clRootView));
        ConstraintSet set = this.editSet;
        if (set != null) {
            set.applyTo((ConstraintLayout)getView(AppRes.Id.clRootView));
        }

        ActivityExtKt.runDelayed$default(this, 100L, new FocusCommentTask(), null, 4, null);
        // An empty nickname leaves any existing draft untouched. Otherwise replyPrefix is assigned
        // before setText, because the text watcher forces the input to start with replyPrefix; the
        // cursor is then put after the prefix.
        if (TextUtils.isEmpty(nickname)) {
            this.replyPrefix = "";
        } else {
            this.replyPrefix = "回复：" + nickname + ' ';
            ((EditText)getView(AppRes.Id.etWorkComment)).setText(this.replyPrefix);
            ((EditText)getView(AppRes.Id.etWorkComment)).setSelection(this.replyPrefix.length());
        }

    }

    /**
     * Sends the typed text without its reply prefix, while empty input or the bare prefix only
     * shows a warning toast. The prefix is cleared before the input is emptied, because the text
     * watcher would otherwise put it back into the empty field.
     */
    private void submitComment() {
        EditText editText = (EditText)getView(AppRes.Id.etWorkComment);
        String content = editText.getText().toString();
        if (TextUtils.isEmpty(content) || content.equals(this.replyPrefix)) {
            ActivityExtKt.showWarningToast(this,"请填写内容提交");
        } else {
            if (content.startsWith(this.replyPrefix)) {
                content = content.replace(this.replyPrefix, "");
            }

            this.dubbingWorkViewModel.postComment(content);
            this.replyPrefix = "";
            ((EditText)getView(AppRes.Id.etWorkComment)).setText("");
        }

    }

    /**
     * Leaves edit mode. The prefix is cleared first and then stripped from the input, so the
     * watcher does not restore it and the typed body stays as a draft; for example, 回复：Ann hello
     * becomes hello. The view model is reset at once, and the portrait set is applied 500 ms
     * later.
     */
    private void hideCommentEditor() {
        this.scrollDistance = 0;
        this.inEditMode = false;
        QMUIKeyboardHelper.hideKeyboard((ConstraintLayout)getView(AppRes.Id.clRootView));
        String prefix = this.replyPrefix;
        this.replyPrefix = "";
        EditText input = (EditText)getView(AppRes.Id.etWorkComment);
        if (!prefix.isEmpty() && input.getText().toString().startsWith(prefix)) {
            input.setText(input.getText().toString().substring(prefix.length()));
        }
        ActivityExtKt.runDelayed$default(this, 500L, new HideEditorTask(), null, 4, null);
        this.dubbingWorkViewModel.reset();
    }

    /**
     * For the requested orientation, 0 is landscape and 1 is portrait, so pressing back in forced
     * landscape returns to portrait instead of closing the screen.
     */
    @Override
    public void onBackPressed() {
        if (getRequestedOrientation() == 0) {
            setRequestedOrientation(1);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Orientation 2 is landscape, and any other value applies the portrait set. The sets are built
     * lazily here too, since a rotation can happen before the editor was ever opened.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig == null)
            return;

        ConstraintSet set;
        if (newConfig.orientation == 2) {
            ensureLayoutSets();
            TransitionManager.beginDelayedTransition((ConstraintLayout)getView(AppRes.Id.clRootView));
            set = landscapeSet;
            if (set == null)
                return;
        } else {
            ensureLayoutSets();
            TransitionManager.beginDelayedTransition((ConstraintLayout)getView(AppRes.Id.clRootView));
            set = portraitSet;
            if (set == null)
                return;
        }

        set.applyTo((ConstraintLayout)getView(AppRes.Id.clRootView));
    }

    /**
     * Registers an observer for each view-model result. All three view models are read right after
     * super.onCreate, so they must already be assigned by then, and initData is the only place
     * that sets them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LiveData<ArchData<ApiMixingIndex>> mixingLiveData = this.dubbingWorkViewModel.getMixingLiveData();
        mixingLiveData.observe(this, new Observer<ArchData<ApiMixingIndex>>() {
            @Override
            public void onChanged(ArchData<ApiMixingIndex> it) {
                // handleResult gets the wrapped result together with a callback that takes the
                // unwrapped payload.
                DubbingWorkActivity.this.handleResult(it, new MixingObserver());
            }

            final class MixingObserver implements Function1<ApiMixingIndex, Unit> {
                @Override
                public Unit invoke(ApiMixingIndex it) {
                    this.onMixingLoaded(it);
                    return Unit.INSTANCE;
                }

                /**
                 * A new work result gives the player the work's video, replaces the whole list
                 * with the work row alone and restarts comment paging from page 1. Since onResume
                 * reloads the work, each return to the screen refreshes the comments as well.
                 */
                public final void onMixingLoaded(ApiMixingIndex it) {
                    playVideoFragment.setDubbingData(new DubbingPlayVideoBean(it.getVideo(),
                            null,
                            false,
                            true,
                            null));
                    items.clear();
                    items.add(it);
                    adapter.notifyDataSetChanged();
                    loadComments(1);
                }
            }
        });

        LiveData<ArchData<PadData<WorkComment>>> commentsLiveData = this.dubbingWorkViewModel.getCommentsLiveData();
        commentsLiveData.observe(this, new Observer<ArchData<PadData<WorkComment>>>() {
            @Override
            public void onChanged(ArchData<PadData<WorkComment>> it) {
                DubbingWorkActivity.this.handleResult(it, new CommentsObserver());
            }

            final class CommentsObserver implements Function1<PadData<WorkComment>, Unit> {
                @Override
                public Unit invoke(PadData<WorkComment> it) {
                    this.onCommentsLoaded(it);
                    return Unit.INSTANCE;
                }

                /**
                 * Keeps the page for paging decisions and appends its entries; for page 1,
                 * loadComments has already cleared the list.
                 */
                public final void onCommentsLoaded(PadData<WorkComment> it) {
                    padData = it;
                    comments.addAll(it.getList());
                    disposeAll();
                }
            }
        });

        LiveData<ArchData<String>> postResultLiveData = this.dubbingWorkViewModel.getPostResultLiveData();
        postResultLiveData.observe(this, new Observer<ArchData<String>>() {
            final class PostResultObserver implements Function1<String, Unit> {
                @Override
                public Unit invoke(String it) {
                    this.onPostResult(it);
                    return Unit.INSTANCE;
                }

                /**
                 * After a successful post the comments restart from page 1, which drops the pages
                 * loaded before.
                 */
                public final void onPostResult(String it) {
                    loadComments(1);
                }
            }

            @Override
            public void onChanged(ArchData<String> it) {
                DubbingWorkActivity.this.handleResult(it, new PostResultObserver());
            }

        });

        LiveData<ArchData<ApiShare>> shareLiveData = this.shareViewModel.getShareLiveData();
        shareLiveData.observe(this, new Observer<ArchData<ApiShare>>() {
            @Override
            public void onChanged(ArchData<ApiShare> it) {
                DubbingWorkActivity.this.handleResult(it, new ShareObserver());
            }

            final class ShareObserver implements Function1<ApiShare, Unit> {
                @Override
                public Unit invoke(ApiShare it) {
                    this.onShareLoaded(it);
                    return Unit.INSTANCE;
                }

                /**
                 * Shows the share dialog with the URL, title and subtitle from the share result.
                 */
                public final void onShareLoaded(ApiShare it) {
                    (new ShareDialog(DubbingWorkActivity.this, it.getUrl(), it.getTitle(), it.getSubtitle())).show();
                }
            }
        });

        LiveData<ArchData<ApiWorksGreat>> greatWorksLiveData = this.worksViewModel.getGreatWorks();
        greatWorksLiveData.observe(this, new Observer<ArchData<ApiWorksGreat>>() {
            @Override
            public void onChanged(ArchData<ApiWorksGreat> it) {
                DubbingWorkActivity.this.handleResult(it, new GreatObserver());
            }

            final class GreatObserver implements Function1<ApiWorksGreat, Unit> {
                @Override
                public Unit invoke(ApiWorksGreat it) {
                    this.onGreatLoaded(it);
                    return Unit.INSTANCE;
                }

                /**
                 * Patches the like state and like count on the work row in place; nothing changes
                 * if the first row is not a work.
                 */
                public final void onGreatLoaded(ApiWorksGreat it) {
                    Object first = items.get(0);
                    if (first instanceof ApiMixingIndex) {
                        ApiMixingIndex index = (ApiMixingIndex)first;
                        index.setGreat(it.getGreat());
                        index.setCountGreat(it.getCountGreat());
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * The id arrives as the dubbingWorkId extra set by Companion.launch, and a missing extra
     * yields 0.
     */
    @Override
    public void initWithBundle(Bundle bundle) {
        workId = getIntent().getLongExtra("dubbingWorkId", 0L);
    }

    /**
     * Reloads the work on every resume; through the mixing observer this also resets the list and
     * the comment pages.
     */
    @Override
    protected void onResume() {
        super.onResume();
        this.dubbingWorkViewModel.loadMixing(workId);
    }

    @Override
    public int getLayoutId() {
        return AppRes.Layout.yjr_learn_free_act_dubbing_work;
    }

    /**
     * Each factory takes this activity as the host.
     */
    @Override
    public void initData() {
        MixingViewModel.Factory factory = MixingViewModel.Companion;
        FragmentActivity host = this;
        dubbingWorkViewModel = factory.get(host);
        shareViewModel = ShareViewModel.Companion.create(host);
        worksViewModel = WorkViewModel.Companion.of(host);
    }

    @Override
    public void initView() {
        playVideoFragment = DubbingPlayFragment.Companion.newInstance();
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        int containerId = AppRes.Id.flPlayVideo;
        transaction.replace(containerId, this.playVideoFragment).commit();


        RecyclerView recyclerView = (RecyclerView)getView(AppRes.Id.recyclerView);
        // canLoadMore is true only after a page has arrived and that page is not the last;
        // loadMore requests the page number the last page reported.
        LoadMoreKt.addLoadMoreListener(recyclerView, new LoadMoreCallback() {
            @Override
            public boolean canLoadMore() {
                boolean canLoad;
                if (null != padData) {
                    Boolean lastPage = padData.isLastPage();
                    if (!lastPage) {
                        canLoad = true;
                        return canLoad;
                    }
                }
                canLoad = false;
                return canLoad;
            }

            @Override
            public void loadMore() {
                Integer nextPage = padData.getNextPage();
                loadComments(nextPage);
            }
        });
        recyclerView = (RecyclerView)this.getView(AppRes.Id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView = (RecyclerView)this.getView(AppRes.Id.recyclerView);
        recyclerView.setAdapter(adapter);
        // The adapter holds the items list itself, so the in-place edits elsewhere show up after
        // notifyDataSetChanged.
        adapter.setItems(items);
        registerItemBinders();
        MaterialButton button = (MaterialButton)this.getView(AppRes.Id.btnGoDubbing);
        // Each debounced click subscription is passed to addDisposable.
        this.addDisposable(DebouncedClickKt.debounceClicks(button, new GoDubbingClick()));
        button = (MaterialButton)this.getView(AppRes.Id.btnGoComment);
        this.addDisposable(DebouncedClickKt.debounceClicks(button, new GoCommentClick()));
        button = (MaterialButton)this.getView(AppRes.Id.btnGoShare);
        this.addDisposable(DebouncedClickKt.debounceClicks(button, new GoShareClick()));
        recyclerView = (RecyclerView)this.getView(AppRes.Id.recyclerView);
        // scrolling the list far enough closes the comment editor
        RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView r, int dx, int dy) {
                super.onScrolled(r, dx, dy);
                // Example: scrolling 60 then 50 down gives 110 and closes the editor, while 60
                // down then 50 up gives 10 and keeps it open.
                scrollDistance += dy;
                if (Math.abs(scrollDistance) > 100 && inEditMode) {
                    hideCommentEditor();
                }

            }
        };
        recyclerView.addOnScrollListener(scrollListener);
        ((EditText)this.getView(AppRes.Id.etWorkComment)).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Action id 4 is IME_ACTION_SEND. Returning false also lets the default handling
                // process the action.
                if (actionId == 4) {
                    submitComment();
                    hideCommentEditor();
                }

                return false;
            }
        });
        EditText commentInput = (EditText)this.getView(AppRes.Id.etWorkComment);
        // keep the reply prefix at the start of the input
        Disposable disposable = RxTextView.textChanges(commentInput).subscribe(new Consumer<CharSequence>() {
            @Override
            public final void accept(CharSequence it) {
                // Any edit that breaks the leading prefix resets the field to the prefix alone,
                // with the cursor after it, and discards the rest of the text. With an empty
                // prefix, every text passes.
                if (it != null && !it.toString().startsWith(replyPrefix)) {
                    ((EditText)getView(AppRes.Id.etWorkComment)).setText(replyPrefix);
                    ((EditText)getView(AppRes.Id.etWorkComment)).setSelection(replyPrefix.length());
                }

            }
        });
        this.addDisposable(disposable);
    }

    /**
     * Looks up each view once and serves later calls from viewCache18. An id that resolves to no
     * view is searched again on each call, because its null entry counts as a miss.
     */
    @Override
    public View getView(int _id) {
        if (this.viewCache18 == null) {
            this.viewCache18 = new HashMap<>();
        }

        View view = this.viewCache18.get(_id);
        if (view == null) {
            view = this.findViewById(_id);
            this.viewCache18.put(_id, view);
        }

        return view;
    }

    /**
     * Share button: opens the dubbing share screen for this work id.
     */
    final class GoShareClick implements Function0<Unit> {
        @Override
        public Unit invoke() {
            this.onClick();
            return Unit.INSTANCE;
        }

        public final void onClick() {
            GoDubbingShareActivity.Companion.start(DubbingWorkActivity.this, workId);
        }
    }

    /**
     * Comment button: opens the editor with no reply prefix and resets the view model, the same
     * reset hideCommentEditor performs.
     */
    final class GoCommentClick implements Function0<Unit> {
        @Override
        public Unit invoke() {
            this.onClick();
            return Unit.INSTANCE;
        }

        public final void onClick() {
            DubbingWorkActivity.this.showCommentEditor("");
            DubbingWorkActivity.this.dubbingWorkViewModel.reset();
        }
    }

    final class GoDubbingClick implements Function0<Unit> {
        @Override
        public Unit invoke() {
            this.onClick();
            return Unit.INSTANCE;
        }

        /**
         * Does nothing until the work has loaded; after that it starts dubbing for the work's
         * dubbing id, tagged with the INDEX_WORK page source.
         */
        public final void onClick() {
            if (DubbingWorkActivity.this.dubbingWorkViewModel.getMixing() != null) {
                GoDubbingActivity.Companion launcher = GoDubbingActivity.Companion;
                Context context = DubbingWorkActivity.this;
                ApiMixingIndex mixing = DubbingWorkActivity.this.dubbingWorkViewModel.getMixing();
                Long dubbingId = null;
                if (mixing != null) {
                    dubbingId = mixing.getDubbingId();
                }
                launcher.start(context, PageSource.INDEX_WORK, dubbingId, 0L);
            }
        }
    }

    /**
     * Runs 500 ms after hideCommentEditor and restores the portrait set whatever the current
     * orientation is.
     */
    final class HideEditorTask implements Function0<Unit> {
        @Override
        public Unit invoke() {
            this.run();
            return Unit.INSTANCE;
        }

        public final void run() {
            TransitionManager.beginDelayedTransition((ConstraintLayout)getView(AppRes.Id.clRootView));
            ConstraintSet set = portraitSet;
            if (set != null) {
                set.applyTo((ConstraintLayout)getView(AppRes.Id.clRootView));
            }

        }
    }

    /**
     * Tapping a comment starts a reply: the prefix names the commenter, and the view model records
     * the comment's children id and comment id as the reply target.
     */
    final class CommentClick implements Function1<WorkComment, Unit> {
        @Override
        public Unit invoke(WorkComment it) {
            this.onCommentClick(it);
            return Unit.INSTANCE;
        }

        public final void onCommentClick(WorkComment it) {
            DubbingWorkActivity.this.showCommentEditor(it.getNickname());
            DubbingWorkActivity.this.dubbingWorkViewModel.setReplyTarget(it.getChildrenId(), it.getCommentId());
        }
    }

    /**
     * Runs 100 ms after showCommentEditor to focus the input and show the keyboard.
     */
    final class FocusCommentTask implements Function0<Unit> {
        @Override
        public Unit invoke() {
            this.focusEditText();
            return Unit.INSTANCE;
        }

        public final void focusEditText() {
            QMUIKeyboardHelper.showKeyboard((EditText)getView(AppRes.Id.etWorkComment), true);
        }
    }

    final class GreatClick implements Function2<Integer, ApiMixingIndex, Unit> {
        @Override
        public Unit invoke(Integer position, ApiMixingIndex item) {
            this.onGreatClick(position, item);
            return Unit.INSTANCE;
        }

        /**
         * Sends the work id with type DUBBING to WorkViewModel; the result returns through the
         * great-works observer, which patches the work row.
         */
        public final void onGreatClick(int position, ApiMixingIndex item) {
            DubbingWorkActivity.this.worksViewModel.loadGreatWorks(item.getId(), WorkType.DUBBING);
        }
    }

    public static final class Companion {
        /**
         * Opens this screen through the /learnFree/dubbingWork route, with the work id under
         * dubbingWorkId, the key that initWithBundle reads.
         */
        public final void launch(Context context, long workId) {
            ARouter.getInstance().build("/learnFree/dubbingWork").withLong("dubbingWorkId", workId).navigation();
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

}
