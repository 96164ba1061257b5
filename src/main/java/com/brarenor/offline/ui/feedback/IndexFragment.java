/*
 * Shows the home index in a six-column grid fed by a MultiTypeAdapter. initEvents sets up
 * pull-to-refresh, the span rule and the adapter. onActivityCreated starts observing and requests
 * the first load, so initViews and initEvents must have run before it. Each answer stops the
 * refresh spinner, and on success showIndex rebuilds the shared items list. IndexItem and String
 * each map to two delegates, chosen by item type and by whether the text equals the bottom marker.
 */
package com.brarenor.offline.ui.feedback;

import android.os.Bundle;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brarenor.base.data.ArchData;
import com.brarenor.base.helper.SwipeRefreshKt;
import com.brarenor.base.ui.BaseFragment;
import com.brarenor.learn.model.IndexItem;
import com.brarenor.learn.model.IndexItemTypeEnum;
import com.brarenor.learn.model.LearnCommonBeanKt;
import com.brarenor.offline.R;
import com.brarenor.offline.bean.Ad;
import com.brarenor.offline.bean.ApiIndexBean;
import com.brarenor.offline.bean.RecommendData;
import com.brarenor.offline.ui.index.AdDelegate;
import com.brarenor.offline.ui.index.EncourageTipDelegate;
import com.brarenor.offline.ui.index.PictureBookProvider;
import com.brarenor.offline.ui.index.RecommendDelegate;
import com.brarenor.offline.ui.index.StudyContentTitleDelegate;
import com.brarenor.offline.ui.index.StudyModuleTitle;
import com.brarenor.offline.ui.index.StudyModuleTitleAdapter;
import com.brarenor.offline.ui.index.WatchCartoonsProvider;
import com.brarenor.offline.viewmodel.OfflineIndexViewModel;

import kotlin.Unit;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;

/**
 * 首页: banners, recommendations, then one section per panel (picture books, songs, cartoons,
 * dubbing), each under its module title, and the encouraging tip at the bottom.
 */
public final class IndexFragment extends BaseFragment {
    public static final Factory FACTORY = new Factory();

    /**
     * The String item that EncourageTipDelegate shows; every other String is a content title.
     */
    private static final String BOTTOM = "bottom";
    /**
     * Picture books and songs take a third of a row, cartoons and dubbing half of one.
     */
    private static final int SPAN_COUNT = 6;

    /**
     * Rows bind only after setItems, the delegate registration in registerItemTypes and a
     * notifyDataSetChanged from showIndex have all happened.
     */
    private final MultiTypeAdapter adapter = new MultiTypeAdapter();
    /**
     * Handed to the adapter once; each load clears and refills it in place.
     */
    private final Items items = new Items();
    /**
     * Set in initViews; the refresh callback built in initEvents and the observer in
     * onActivityCreated both use it.
     */
    private OfflineIndexViewModel indexViewModel;
    private SwipeRefreshLayout swipeRefreshIndex;

    public static final class Factory {
        private Factory() {
        }

        public final IndexFragment newInstance() {
            IndexFragment fragment = new IndexFragment();
            // An empty Bundle is set so that getArguments returns a Bundle rather than null.
            fragment.setArguments(new Bundle());
            return fragment;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.frg_index_page;
    }

    @Override
    public void initParams() {
    }

    @Override
    public void initViews() {
        this.indexViewModel = OfflineIndexViewModel.factory.create(requireActivity());
    }

    @Override
    public void initEvents() {
        this.swipeRefreshIndex = findView(R.id.swipeRefreshIndex);
        // The lambda returns Unit.INSTANCE because the helper takes a Kotlin function. Each pull
        // asks the view model for a new index, and the answer arrives through the observer set in
        // onActivityCreated.
        SwipeRefreshKt.setupRefresh(this.swipeRefreshIndex, R.color.yjr_pub_main_highlight, () -> {
            this.indexViewModel.loadIndex();
            return Unit.INSTANCE;
        });
        RecyclerView recycleView = findView(R.id.recycleView);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), SPAN_COUNT);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Reads the same Items list the adapter shows, so span sizes follow the rows
                // actually on screen.
                Object item = items.get(position);
                if (!(item instanceof IndexItem)) {
                    // Titles, banners, recommendations and the bottom tip fill a full row of 6
                    // spans.
                    return SPAN_COUNT;
                }
                // 6 / 3 = 2 spans gives three cards per row for picture books and songs; 6 / 2 = 3
                // spans gives two per row for every other IndexItem, such as cartoons and dubbing.
                return isThirdColumnItem((IndexItem) item) ? SPAN_COUNT / 3 : SPAN_COUNT / 2;
            }
        });
        recycleView.setLayoutManager(layoutManager);
        recycleView.setAdapter(this.adapter);
        this.adapter.setItems(this.items);
        registerItemTypes();
    }

    private static boolean isThirdColumnItem(IndexItem item) {
        // The item's raw type string is converted the same way showIndex converts panel names, so
        // the span rule and the delegate choice agree.
        IndexItemTypeEnum type = LearnCommonBeanKt.convertIndexItemTypeEnum(item.getType());
        return type == IndexItemTypeEnum.PICTURE_BOOK || type == IndexItemTypeEnum.SONG;
    }

    @SuppressWarnings("unchecked")
    private void registerItemTypes() {
        this.adapter.register(Ad.class, new AdDelegate());
        this.adapter.register(RecommendData.class, new RecommendDelegate());
        this.adapter.register(StudyModuleTitle.class, new StudyModuleTitleAdapter());
        // The linker's 0 and 1 index into the delegates passed to to, in order: picture books and
        // songs bind with PictureBookProvider, and every other IndexItem binds with
        // WatchCartoonsProvider.
        this.adapter.register(IndexItem.class)
                .to(new PictureBookProvider(), new WatchCartoonsProvider())
                .withLinker((position, item) -> isThirdColumnItem(item) ? 0 : 1);
        // Every String item is a section title except the bottom marker; calling equals on BOTTOM
        // also handles a null item without throwing.
        this.adapter.register(String.class)
                .to(new StudyContentTitleDelegate(), new EncourageTipDelegate())
                .withLinker((position, text) -> BOTTOM.equals(text) ? 1 : 0);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.indexViewModel.getIndexLiveData().observe(getViewLifecycleOwner(), new Observer<ArchData<ApiIndexBean>>() {
            @Override
            public void onChanged(ArchData<ApiIndexBean> data) {
                // Stopped on every emission, success or error, so a failed refresh does not leave
                // the spinner turning.
                swipeRefreshIndex.setRefreshing(false);
                // On an error code the callback returns without touching items, so the last
                // successful index stays on screen.
                handleResult(data, code -> Unit.INSTANCE, index -> {
                    showIndex(index);
                    return Unit.INSTANCE;
                });
            }
        });
        this.indexViewModel.loadIndex();
    }

    /**
     * Sections come in the order of panels; a panel whose list is missing or empty is left out.
     */
    private void showIndex(ApiIndexBean index) {
        // Cleared in place because the adapter and the span lookup both hold this same list.
        this.items.clear();
        if (index.getBanners() != null && !index.getBanners().isEmpty()) {
            // All banners go into one Ad item, so together they take a single grid position.
            this.items.add(new Ad(index.getBanners()));
        }
        if (index.getRecommendations() != null && !index.getRecommendations().isEmpty()) {
            // A plain String item, bound by StudyContentTitleDelegate, heads the recommendations.
            this.items.add(getString(R.string.index_recommend_title));
            this.items.add(new RecommendData(index.getRecommendations()));
        }
        // The study-content heading is added only before the first non-empty section, so it is
        // left out when every panel is empty.
        boolean titled = false;
        // getPanels must not be null here. Its order sets the section order, and a panel that
        // sectionOf does not recognise is skipped.
        for (String panel : index.getPanels()) {
            IndexItemTypeEnum type = LearnCommonBeanKt.convertIndexItemTypeEnum(panel);
            ArrayList<IndexItem> section = sectionOf(index, type);
            if (section == null || section.isEmpty()) {
                continue;
            }
            if (!titled) {
                this.items.add(getString(R.string.index_study_content_title));
                titled = true;
            }
            this.items.add(new StudyModuleTitle(type));
            int pos = 0;
            for (IndexItem item : section) {
                // pos starts again at 0 for each section, so the third song gets 2 whatever
                // sections came before it.
                item.setPos(pos++);
                this.items.add(item);
            }
        }
        // BOTTOM is added even when nothing else is, so the list is not empty after any successful
        // load.
        this.items.add(BOTTOM);
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Only four enum values have a section. Any other value gives null, and showIndex then skips
     * that panel.
     */
    private static ArrayList<IndexItem> sectionOf(ApiIndexBean index, IndexItemTypeEnum type) {
        switch (type) {
            case PICTURE_BOOK:
                return index.getPictureBooks();
            case SONG:
                return index.getSongs();
            case ANIMATION:
                return index.getAnimations();
            case DUBBING:
                return index.getDubbing();
            default:
                return null;
        }
    }
}
