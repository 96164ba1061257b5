/*
 * Shows a single picture-book work as a scrolling list: the work as header, then a comment count,
 * the paged comments and a divider, with an input field for commenting and replying. Each resume
 * reloads the work. When the work arrives, the list is reset to its header and comment page 1 is
 * requested; each comment page is then appended and the list rebuilt. Posting a comment reloads
 * page 1, and a like from the header patches the header in place. Reply state lives in replyText,
 * which a text watcher keeps as the field's prefix until a send or a scroll of more than 100
 * pixels ends it.
 */
package com.brarenor.learn.free.ui.activity.work;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.brarenor.base.data.ArchData;
import com.brarenor.base.helper.LoadMoreCallback;
import com.brarenor.base.helper.LoadMoreKt;
import com.brarenor.base.item.HeightDividerAdapter;
import com.brarenor.base.item.HeightDividerBean;
import com.brarenor.base.ui.ActivityExtKt;
import com.brarenor.base.ui.BaseActivity;
import com.brarenor.base.widget.YjkTitleLayout;
import com.brarenor.httpserver.bean.PadData;
import com.brarenor.offline.R;
import com.brarenor.learn.free.ui.adapter.CommentCountAdapter;
import com.brarenor.learn.free.ui.adapter.WorkCommentDelegate;
import com.brarenor.learn.free.ui.adapter.WorkHeadDelegate;
import com.brarenor.learn.free.viewmodel.WorkViewModel;
import com.brarenor.learn.model.ApiWorkIndex;
import com.brarenor.learn.model.ApiWorksGreat;
import com.brarenor.learn.model.WorkComment;
import com.brarenor.learn.style.ui.picturebook.PublishReadBookResultActivity;
import com.jakewharton.rxbinding2.widget.RxTextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 绘本作品详情
 */
public final class PictureBookWorkActivity extends BaseActivity {
    /**
     * 启动器
     */
    public static final Launcher launcher = new Launcher();
    /**
     * 作品ID
     */
    private long workId;
    /**
     * 作品详情ViewModel
     */
    private WorkViewModel worksViewModel;
    /**
     * 评论列表分页数据
     */
    private PadData<WorkComment> pageData;
    /**
     * 滑动距离
     */
    private int scrollDistance;
    /**
     * 视图缓存
     */
    private HashMap<Integer, View> _$_findViewCache;
    /**
     * Adapter
     */
    private final MultiTypeAdapter adapter = new MultiTypeAdapter();
    /**
     * {@link RecyclerView}数据
     */
    private final Items items = new Items();
    /**
     * 评论列表
     */
    private final ArrayList<WorkComment> comments = new ArrayList<>();
    /**
     * 回复前缀
     */
    private String replyText = "";

    /**
     * Returns the view for id, looking it up once and caching it in a lazily created map; a lookup
     * that found nothing is stored as null and retried on the next call, because get then returns
     * null.
     */
    public View _$_findCachedViewById(int id) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap<>();
        }
        View view = _$_findViewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            _$_findViewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void initData() {
        worksViewModel = WorkViewModel.Companion.of((FragmentActivity) this);
    }

    @Override
    public void initWithBundle(Bundle bundle) {
        // Reads the id put under the same "workId" key by Launcher.launch; without that extra the
        // id is 0.
        workId = getIntent().getLongExtra("workId", 0L);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yjr_learn_free_act_read_book_work;
    }

    @Override
    public void initView() {
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // The adapter holds this same items list, so later edits to items only need a notify to
        // appear.
        adapter.setItems((List) items);
        LoadMoreKt.addLoadMoreListener(recyclerView, new LoadMoreCallback() {
            @Override
            public boolean canLoadMore() {
                // Paging continues only after a first page has arrived and the last received page
                // is not the last one; pageData is null before that.
                return pageData != null && !pageData.isLastPage();
            }

            @Override
            public void loadMore() {
                // Requests the page after the last received one; the comments observer appends its
                // comments rather than replacing the list.
                fetchWorks(pageData.getNextPage());
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView r, int dx, int dy) {
                super.onScrolled(r, dx, dy);
                // dy adds up with its sign, so 60 down then 50 up leaves 10, while three moves of
                // 40 down reach 120 and end the reply state, which resets the sum to 0.
                scrollDistance += dy;
                if (Math.abs(scrollDistance) > 100) {
                    disposeAll();
                }
            }
        });
        final EditText etWorkComment = (EditText) _$_findCachedViewById(R.id.etWorkComment);
        etWorkComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Only the send action submits, and disposeAll runs after submitComment so the
                // reply target is still set when postComment is called. Returning false leaves the
                // event unconsumed, so the editor's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    submitComment();
                    disposeAll();
                }
                return false;
            }
        });

        // 回复时保持输入框以回复前缀开头
        io.reactivex.disposables.Disposable disposable = RxTextView.textChanges(etWorkComment)
                .subscribe(new io.reactivex.functions.Consumer() {
                    public final void onTextChanged(CharSequence s) {
                        // Any edit that removes or alters the prefix puts back the bare prefix
                        // with the cursor after it; with replyText empty every text passes,
                        // because every string starts with "".
                        if (s != null && !s.toString().startsWith(replyText)) {
                            etWorkComment.setText(replyText);
                            etWorkComment.setSelection(replyText.length());
                        }
                    }

                    @Override
                    public void accept(Object o) {
                        onTextChanged((CharSequence) o);
                    }
                });
        addDisposable(disposable);

        ((YjkTitleLayout) _$_findCachedViewById(R.id.titleLayout)).setImgActionClickListener(new Function0() {
            /**
             * 打开发布页面
             */
            @Override
            public Object invoke() {
                // Opens the publish screen for the same workId.
                PublishReadBookResultActivity.Companion.startActivity(PictureBookWorkActivity.this, workId);
                return Unit.INSTANCE;
            }
        });

        registerItemTypes();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Relies on initData having set worksViewModel before this point. A work arrival resets
        // items to just the header and then asks for comment page 1, so a header sits at index 0
        // when rebuildItems later keeps it.
        worksViewModel.getWorkIndex().observe(this, new Observer<ArchData<ApiWorkIndex>>() {
            @Override
            public final void onChanged(ArchData<ApiWorkIndex> result) {
                handleResult(result, new Function1() {
                    @Override
                    public Object invoke(Object o) {
                        ApiWorkIndex it = (ApiWorkIndex) o;
                        items.clear();
                        items.add(it);
                        adapter.notifyDataSetChanged();
                        fetchWorks(1);
                        return Unit.INSTANCE;
                    }
                });
            }
        });

        worksViewModel.getComments().observe(this, new Observer<ArchData<PadData<WorkComment>>>() {
            @Override
            public final void onChanged(ArchData<PadData<WorkComment>> result) {
                handleResult(result, new Function1() {
                    @Override
                    public Object invoke(Object o) {
                        PadData<WorkComment> it = (PadData<WorkComment>) o;
                        pageData = it;
                        // Pages accumulate here and only fetchWorks(1) clears them, so page 1 and
                        // page 2 of 10 comments each leave 20 comments.
                        comments.addAll(it.getList());
                        rebuildItems();
                        return Unit.INSTANCE;
                    }
                });
            }
        });

        worksViewModel.getCommentResult().observe(this, new Observer<ArchData<String>>() {
            @Override
            public final void onChanged(ArchData<String> result) {
                handleResult(result, new Function1() {
                    @Override
                    public Object invoke(Object o) {
                        // A successful post reloads from page 1, clearing the loaded comments
                        // first so the new one appears without duplicates.
                        fetchWorks(1);
                        return Unit.INSTANCE;
                    }
                });
            }
        });

        worksViewModel.getGreatWorks().observe(this, new Observer<ArchData<ApiWorksGreat>>() {
            @Override
            public final void onChanged(ArchData<ApiWorksGreat> result) {
                handleResult(result, new Function1() {
                    @Override
                    public Object invoke(Object o) {
                        ApiWorksGreat it = (ApiWorksGreat) o;
                        // The like result is written into the header object already in the list
                        // instead of refetching the work; if index 0 is not the header the values
                        // are dropped, but the list is still refreshed.
                        Object first = items.get(0);
                        if (first instanceof ApiWorkIndex) {
                            ApiWorkIndex index = (ApiWorkIndex) first;
                            index.setGreat(it.getGreat());
                            index.setCountGreat(it.getCountGreat());
                        }
                        adapter.notifyDataSetChanged();
                        return Unit.INSTANCE;
                    }
                });
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume refreshes the work and, through the work observer, its first
        // comment page, for example after returning from the publish screen.
        reloadWork();
    }

    /**
     * 加载评论，第一页时先清空已有评论
     */
    private void fetchWorks(int page) {
        // Clearing only for page 1 makes later pages append; it happens before the request, so the
        // next comments result starts from an empty list.
        if (1 == page) {
            comments.clear();
        }
        worksViewModel.loadComments(workId, page);
    }

    /**
     * 重新加载作品
     */
    private void reloadWork() {
        worksViewModel.loadWorkIndex(workId);
        adapter.notifyDataSetChanged();
    }

    /**
     * 注册{@link RecyclerView} 布局类型
     */
    private void registerItemTypes() {
        // 作品详情
        adapter.register(ApiWorkIndex.class, new WorkHeadDelegate(new Function0() {
            // Tapping like in the header asks for the like state of this work as a picture-book
            // work.
            @Override
            public Object invoke() {
                worksViewModel.loadGreatWorks(workId, WorkType.PICTURE);
                return Unit.INSTANCE;
            }
        }));
        // 评论列表
        adapter.register(WorkComment.class, new WorkCommentDelegate(new Function1() {
            @Override
            public Object invoke(Object o) {
                // Replying makes the comment's nickname the input prefix and sets the target ids;
                // disposeAll clears them again.
                WorkComment it = (WorkComment) o;
                startReply(it.getNickname());
                worksViewModel.setReplyTarget(it.getChildrenId(), it.getCommentId());
                return Unit.INSTANCE;
            }
        }));
        // 评论数量
        adapter.register(String.class, new CommentCountAdapter());
        // Each item class maps to one delegate, so any String in items is drawn as the comment
        // count.
        adapter.register(HeightDividerBean.class, new HeightDividerAdapter());
    }

    /**
     * 重新构建列表数据
     */
    private void rebuildItems() {
        // 第一个位置是作品详情
        Object o = items.get(0);
        // The header is kept and everything after it is replaced: three comments give [header,
        // "3", c1, c2, c3, divider], six items.
        items.clear();
        items.add(o);

        // 第二个位置是评论数量
        items.add(String.valueOf(comments.size()));
        // 评论列表
        for (WorkComment comment : comments) {
            items.add(comment);
        }
        // A trailing divider item ends the list.
        items.add(new HeightDividerBean(70, 0, 0.0F, 6, null));

        adapter.notifyDataSetChanged();
    }

    /**
     * 开始评论某用户
     */
    private void startReply(String name) {
        // The prefix is "回复：", the nickname and a space, so a five-character nickname gives a
        // nine-character prefix. It is set before the field text, so the watcher accepts the new
        // text.
        replyText = "回复：" + name + " ";
        ((EditText) _$_findCachedViewById(R.id.etWorkComment)).setText(replyText);
        ((EditText) _$_findCachedViewById(R.id.etWorkComment)).setSelection(replyText.length());
        // Resetting the scroll sum keeps earlier scrolling from ending this reply right away.
        scrollDistance = 0;
        // The keyboard opens on the comment field after a 100 ms delay.
        ActivityExtKt.runDelayed$default(this, 100L, new Function0() {
            @Override
            public Object invoke() {
                QMUIKeyboardHelper.showKeyboard((EditText) _$_findCachedViewById(R.id.etWorkComment), true);
                return Unit.INSTANCE;
            }
        }, null, 4, null);
    }

    /**
     * 提交评论
     */
    private void submitComment() {
        EditText etWorkComment = (EditText) _$_findCachedViewById(R.id.etWorkComment);
        String content = etWorkComment.getText().toString();
        // Empty text or a bare prefix is rejected with a warning toast, leaving the reply state
        // and the field untouched.
        if (TextUtils.isEmpty(content) || content.equals(replyText)) {
            ActivityExtKt.showWarningToast(this, "请填写内容提交");
            return;
        }
        // Strips the prefix, so "回复：N hello" posts "hello"; plain comments go as typed.
        if (content.startsWith(replyText)) {
            worksViewModel.postComment(content.replace(replyText, ""));
        } else {
            worksViewModel.postComment(content);
        }
        // replyText is cleared before the field is emptied, so the watcher, now checking an empty
        // prefix, lets the empty text stand.
        replyText = "";
        ((EditText) _$_findCachedViewById(R.id.etWorkComment)).setText("");
    }

    /**
     * 结束回复状态
     */
    private void disposeAll() {
        // Ends reply mode: the prefix is dropped from the field while any text typed after it
        // stays, the reply target is cleared and the keyboard hidden.
        scrollDistance = 0;
        String prefix = replyText;
        // Clearing replyText before setText keeps the watcher from putting the prefix back.
        replyText = "";
        EditText etWorkComment = (EditText) _$_findCachedViewById(R.id.etWorkComment);
        // For example, "回复：N hi" becomes "hi" with the cursor at its end; with no prefix the field
        // is left as it is.
        if (!prefix.isEmpty() && etWorkComment.getText().toString().startsWith(prefix)) {
            etWorkComment.setText(etWorkComment.getText().toString().substring(prefix.length()));
            etWorkComment.setSelection(etWorkComment.length());
        }
        worksViewModel.clearReplyTarget();
        QMUIKeyboardHelper.hideKeyboard((Group) _$_findCachedViewById(R.id.groupEdit));
    }

    public static final class Launcher {
        private Launcher() {
        }

        /**
         * Starts this activity with workId under the "workId" extra that initWithBundle reads.
         */
        public final void launch(Context context, long workId) {
            Intent intent = new Intent(context, PictureBookWorkActivity.class);
            intent.putExtra("workId", workId);
            context.startActivity(intent);
        }
    }
}
