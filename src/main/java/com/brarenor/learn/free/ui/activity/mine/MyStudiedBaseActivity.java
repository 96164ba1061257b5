/*
 * Shows a paged list of the user's studied items for one content type, which a subclass picks
 * through disposeAll and initWithBundle stores in infoListType. loadPage asks IndexItemViewModel
 * for a page, and the observer registered in onCreate takes each result: it either shows a
 * per-type empty tip or merges the page into loadedItems. rebuildItems then copies loadedItems
 * into the adapter's items with position marks and puts the total in the header. Pull-to-refresh
 * reloads page 1, and the RecyclerView's load-more listener asks for padData's next page.
 * initWithBundle must run before initView, because switching on a null infoListType throws, and
 * initData must run before onCreate registers its observers.
 */
package com.brarenor.learn.free.ui.activity.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brarenor.base.data.ArchData;
import com.brarenor.base.helper.LoadMoreCallback;
import com.brarenor.base.helper.LoadMoreKt;
import com.brarenor.base.helper.SwipeRefreshKt;
import com.brarenor.base.helper.ViewClickKt;
import com.brarenor.base.item.HeightDividerAdapter;
import com.brarenor.base.item.HeightDividerBean;
import com.brarenor.base.ui.ActivityExtKt;
import com.brarenor.base.ui.BaseActivity;
import com.brarenor.base.widget.TipLayout;
import com.brarenor.httpserver.bean.PadData;
import com.brarenor.learn.free.AppRes;
import com.brarenor.learn.free.bean.InfoListData;
import com.brarenor.learn.free.ui.adapter.IndexItemAdapter2;
import com.brarenor.learn.free.viewmodel.IndexItemViewModel;
import com.brarenor.learn.free.viewmodel.WorkViewModel;
import com.brarenor.learn.model.ApiWorksGreat;
import com.brarenor.learn.model.IndexItem;
import com.brarenor.learn.model.IndexItemTypeEnum;
import com.brarenor.learn.model.ListPosType;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class MyStudiedBaseActivity extends BaseActivity {
    /**
     * Index into items that the greats observer reads. No code in this class assigns it, so it
     * holds its default of 0.
     */
    private int selectedPosition;

    private final MultiTypeAdapter adapter = new MultiTypeAdapter();
    private final Items items = new Items();
    /**
     * Every item from the pages fetched so far, in arrival order. items is what the adapter shows:
     * these entries plus one trailing divider.
     */
    private final ArrayList<IndexItem> loadedItems = new ArrayList<>();
    /**
     * Latest non-empty page result. It stays null until the first one arrives, which keeps
     * load-more off, and its total feeds the header title.
     */
    private PadData<IndexItem> padData;
    private IndexItemTypeEnum infoListType;
    /**
     * Set by loadPage and consumed by the next non-empty result. An empty result leaves it set and
     * keeps the earlier list on screen.
     */
    private boolean clearOnNextResult;

    private IndexItemViewModel studiedContentViewModel;
    private WorkViewModel worksViewModel;

    /**
     * Subclasses return the content type to list. initWithBundle stores it in infoListType, which
     * every switch here and each page request read.
     */
    public abstract IndexItemTypeEnum disposeAll();


    private void loadPage(int page) {
        // Page 1 means a fresh load, so earlier pages are dropped when its result arrives; later pages
        // keep what is loaded.
        clearOnNextResult = (1==page);
        studiedContentViewModel.loadIndexItems(page, infoListType);
    }

    @SuppressLint("SetTextI18n")
    private void rebuildItems() {
        items.clear();
        // A single item gets SINGLE. Otherwise, for three items the loop marks them TOP, CENTER,
        // BOTTOM: each starts as CENTER and the first and last are overwritten.
        if (1 == loadedItems.size()) {
            IndexItem indexItem = loadedItems.get(0);
            indexItem.setPosType(ListPosType.SINGLE);
            items.add(indexItem);
        } else {
            // Mark each item's place in the list: first, middle or last
            int i = 0;
            for (IndexItem indexItem : loadedItems) {
                indexItem.setPosType(ListPosType.CENTER);
                if (i == 0) indexItem.setPosType(ListPosType.TOP);
                if (loadedItems.size() - 1 == i) indexItem.setPosType(ListPosType.BOTTOM);
                items.add(indexItem);
                i++;
            }
        }
        // Trailing spacer, so items always holds loadedItems.size() + 1 entries.
        items.add(new HeightDividerBean(40));
        adapter.notifyDataSetChanged();
        // padData is assigned just before each call, so the title carries the page's total. For
        // example, a total of 12 in the PICTURE_BOOK case gives the type label followed by "(12)".
        switch (infoListType){
            case PICTURE_BOOK:
                ((ImageView) getView(AppRes.Id.imavTopBg)).setImageResource(AppRes.Drawable2.yjr_learn_free_pic_my_story_bg);
                ((TextView) getView(AppRes.Id.tvTitle)).setText("绘本(" + (padData == null ? null : padData.getTotal()) + ')');
                break;
            case DUBBING:
                ((ImageView) getView(AppRes.Id.imavTopBg)).setImageResource(AppRes.Drawable2.yjr_learn_free_pic_my_dubbing_bg);
                ((TextView) getView(AppRes.Id.tvTitle)).setText("配音(" + (padData == null ? null : padData.getTotal()) + ')');
                break;
            case SONG:
                ((ImageView) getView(AppRes.Id.imavTopBg)).setImageResource(AppRes.Drawable2.yjr_learn_free_pic_my_song_bg);
                ((TextView) getView(AppRes.Id.tvTitle)).setText("儿歌(" + (padData == null ? null : padData.getTotal()) + ')');
                break;
            case ANIMATION:
                ((ImageView) getView(AppRes.Id.imavTopBg)).setImageResource(AppRes.Drawable2.yjr_learn_free_pic_my_cartoon_bg);
                ((TextView) getView(AppRes.Id.tvTitle)).setText("动画片(" + (padData == null ? null : padData.getTotal()) + ')');
                break;
            default:
                break;
        }
    }

    private void registerItemBinders() {
        adapter.register(HeightDividerBean.class, new HeightDividerAdapter());
        adapter.register(IndexItem.class, new IndexItemAdapter2());
    }

    private HashMap viewCache11;

    // Looks views up by id once and caches them
    @Override
    public View getView(int viewId) {
        // The cache is created lazily. An id that findViewById can't resolve is stored as null and
        // so is looked up again on the next call.
        if (viewCache11==null) {
            viewCache11 = new HashMap();
        }
        View view = (View)viewCache11.get(viewId);
        if (view==null) {
            view = findViewById(viewId);
            viewCache11.put(viewId, view);
        }
        return view;
    }

    @Override
    public void initData() {
        studiedContentViewModel = IndexItemViewModel.Companion.of(this);
        worksViewModel = WorkViewModel.Companion.of(this);
    }

    @Override
    public void initWithBundle(Bundle bundle) {
        this.infoListType=disposeAll();
    }

    @Override
    public int getLayoutId() {
        return AppRes.Layout.yjr_learn_free_act_my_studied;
    }

    @Override
    public void initView()  {
        // On API 20 and up, the top spacer is as tall as the status bar and as wide as the parent
        // (-1 is MATCH_PARENT). Because translucent lets content draw under the status bar, this
        // spacer keeps the header below it. Older versions get a 1-pixel spacer.
        if (Build.VERSION.SDK_INT >= 20) {
            int statusBarHeight = QMUIStatusBarHelper.getStatusbarHeight((Context) this);
            Space spaceTop = (Space) getView(AppRes.Id.spaceTop);
            spaceTop.setLayoutParams(new ConstraintLayout.LayoutParams(-1, statusBarHeight));
        } else {
            Space spaceTop = (Space) getView(AppRes.Id.spaceTop);
            spaceTop.setLayoutParams(new ConstraintLayout.LayoutParams(-1, 1));
        }

        QMUIStatusBarHelper.translucent(this);

        // The click subscription is handed to addDisposable, and each click closes the screen.
        addDisposable(ViewClickKt.onViewClick(getView(AppRes.Id.imavBack), new Function0<Unit>() {
            @Override
            public Unit invoke() {
                MyStudiedBaseActivity.this.finish();
                return Unit.INSTANCE;
            }
        }));
        // Pulling down reloads from page 1, which makes the next result replace loadedItems
        // instead of appending to it.
        SwipeRefreshKt.setupRefresh((SwipeRefreshLayout) getView(AppRes.Id.swipeRefreshLayout), 0, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                loadPage(1);
                return Unit.INSTANCE;
            }
        }, 1, null);

        RecyclerView recyclerView = (RecyclerView) getView(AppRes.Id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setItems(items);

        // canLoadMore is false until a first non-empty page sets padData and again once padData
        // reports the last page. This guard keeps loadMore from dereferencing a null padData.
        LoadMoreKt.addLoadMoreListener(recyclerView, new LoadMoreCallback() {
            @Override
            public boolean canLoadMore() {
                return padData != null && !padData.isLastPage();
            }

            @Override
            public void loadMore() {
                loadPage(padData.getNextPage());
            }
        });
        // Maps each bean class in items to its binder: HeightDividerBean for the spacer and
        // IndexItem for list rows.
        registerItemBinders();

        // Initial header without a count. rebuildItems replaces the title with one that includes
        // the total once data arrives.
        switch (infoListType){
            case PICTURE_BOOK:
                ((ImageView)getView(AppRes.Id.imavTopBg)).setImageResource(AppRes.Drawable2.yjr_learn_free_pic_my_story_bg);
                ((TextView) getView(AppRes.Id.tvTitle)).setText("绘本");
                break;
            case DUBBING:
                ((ImageView)getView(AppRes.Id.imavTopBg)).setImageResource(AppRes.Drawable2.yjr_learn_free_pic_my_dubbing_bg);
                ((TextView) getView(AppRes.Id.tvTitle)).setText("配音");
                break;
            case SONG:
                ((ImageView)getView(AppRes.Id.imavTopBg)).setImageResource(AppRes.Drawable2.yjr_learn_free_pic_my_song_bg);
                ((TextView) getView(AppRes.Id.tvTitle)).setText("儿歌");
                break;
            case ANIMATION:
                ((ImageView)getView(AppRes.Id.imavTopBg)).setImageResource(AppRes.Drawable2.yjr_learn_free_pic_my_cartoon_bg);
                ((TextView) getView(AppRes.Id.tvTitle)).setText("动画片");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Registered after super.onCreate, so studiedContentViewModel must already be assigned by
        // initData. The spinner is stopped before the result is unwrapped, so it also stops when
        // the result holds no page.
        studiedContentViewModel.getIndexItems().observe(this, new Observer<ArchData<PadData<IndexItem>>>() {
            @Override
            public final void onChanged(ArchData<PadData<IndexItem>> it) {
                ((SwipeRefreshLayout) getView(AppRes.Id.swipeRefreshLayout)).setRefreshing(false);
                handleResult(it, new Function1<PadData<IndexItem>, Unit>() {
                    @Override
                    public Unit invoke(PadData<IndexItem> it) {
                        // A null or empty page shows the per-type tip and returns early. padData,
                        // loadedItems and the adapter stay as they were, so load-more state is
                        // unchanged.
                        if (null == it.getList() || it.getList().size() == 0) {

                            switch (infoListType) {
                                case PICTURE_BOOK:
                                    ActivityExtKt.showTip(MyStudiedBaseActivity.this, (TipLayout) getView(AppRes.Id.tipLayout), AppRes.Drawable2.yjr_pub_pic_tip_no_story_record,  "暂无绘本浏览记录", "目前未看过绘本，快去首页看一看吧");
                                    break;
                                case DUBBING:
                                    ActivityExtKt.showTip(MyStudiedBaseActivity.this, (TipLayout) getView(AppRes.Id.tipLayout), AppRes.Drawable2.yjr_pub_pic_tip_no_dubbing_record, "暂无配音浏览记录","目前未进行过配音，快去首页看一看吧");
                                    break;
                                case SONG:
                                    ActivityExtKt.showTip(MyStudiedBaseActivity.this, (TipLayout) getView(AppRes.Id.tipLayout), AppRes.Drawable2.yjr_pub_pic_tip_no_song_record, "暂无儿歌浏览记录", "目前未听过儿歌，快去首页听一听吧");
                                    break;
                                case ANIMATION:
                                    ActivityExtKt.showTip(MyStudiedBaseActivity.this, (TipLayout) getView(AppRes.Id.tipLayout), AppRes.Drawable2.yjr_pub_pic_tip_no_cartoon_record, "暂无动画片浏览记录", "目前未看过动画片，快去首页看一看吧");
                                    break;
                                default:
                                    break;
                            }
                            return Unit.INSTANCE;
                        }
                        ((TipLayout)getView(AppRes.Id.tipLayout)).setVisibility(View.GONE);

                        // The order matters: padData is updated before rebuildItems reads its
                        // total, and the clear happens before the append, so a page-1 result
                        // replaces the list.
                        padData=it;
                        // A page 1 result clears loadedItems here, so this either starts
                        // a fresh list or appends the next page.
                        if (clearOnNextResult) {
                            loadedItems.clear();
                            clearOnNextResult = false;
                        }
                        loadedItems.addAll(it.getList());
                        rebuildItems();
                        return Unit.INSTANCE;
                    }
                });
            }
        });
        // Applies a like result to the entry at selectedPosition, but only when that entry is an
        // InfoListData. It copies the like state and count, then refreshes the whole adapter.
        worksViewModel.getGreatWorks().observe(this, new Observer<ArchData<ApiWorksGreat>>() {
            @Override
            public final void onChanged(ArchData<ApiWorksGreat> archData) {
                handleResult(archData, new Function1<ApiWorksGreat, Unit>() {
                    @Override
                    public Unit invoke(ApiWorksGreat it) {
                        Object item = MyStudiedBaseActivity.this.items.get(selectedPosition);
                        if (item instanceof InfoListData) {
                            InfoListData infoListData = (InfoListData) item;
                            infoListData.setGood(it.getGreat());
                            infoListData.setGoodCount(it.getCountGreat());
                            adapter.notifyDataSetChanged();
                        }
                        return Unit.INSTANCE;
                    }
                });
            }
        });
        // Runs after both observers are registered, so the first page result is observed.
        loadPage(1);
    }
}
