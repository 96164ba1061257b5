/*
 * Binds saved favorite entries to list rows and routes taps on them. onCreateViewHolder inflates
 * the row layout into a FavoriteViewHolder. onBindViewHolder first lets the holder size its cover
 * for the item's converted type. It then fills the image, the titles and a publish-time label, and
 * attaches two click handlers. A tap on the favorite icon passes the row's position and the item
 * to the callback given at construction, while a tap on the background runs FavoriteClick, which
 * opens the detail screen that matches the item's type.
 */
package com.brarenor.learn.free.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarenor.analytics.BasicPageName;
import com.brarenor.analytics.ContentPageName;
import com.brarenor.analytics.HomePageName;
import com.brarenor.analytics.HomeworkPageName;
import com.brarenor.base.helper.ViewClickKt;
import com.brarenor.learn.free.AppRes;
import com.brarenor.learn.free.ui.activity.AnimationActivity;
import com.brarenor.learn.free.ui.activity.DubbingInfoActivity;
import com.brarenor.learn.free.ui.activity.PictureBookInfoActivity;
import com.brarenor.learn.model.IndexItem;
import com.brarenor.learn.model.IndexItemTypeEnum;
import com.brarenor.learn.model.LearnCommonBeanKt;
import com.brarenor.learn.model.LearnSongType;
import com.brarenor.learn.style.ui.activity.LearnSongsActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import org.joda.time.DateTime;

/**
 * @className FavoriteAdapter
 * @package com.brarenor.learn.free.ui.adapter
 */
public final class FavoriteAdapter extends me.drakeet.multitype.ItemViewBinder<IndexItem, FavoriteViewHolder> {

    /**
     * Called with a row position and its item when the favorite icon is tapped; this binder only
     * reports the tap and changes no list data itself.
     */
    private final Function2<Integer, IndexItem, Unit> deleteCallback;

    /**
     * The wildcard-typed function is cast to the exact parameter types so it can be stored and
     * later invoked with an Integer and an IndexItem.
     */
    public FavoriteAdapter(Function2<? super Integer, ? super IndexItem, Unit> deleteFav) {
        super();
        this.deleteCallback = (Function2<Integer, IndexItem, Unit>) deleteFav;
    }

    @Override
    protected FavoriteViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(AppRes.Layout.yjr_learn_free_item_favorite, parent, false);
        return new FavoriteViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(FavoriteViewHolder holder, IndexItem item) {
        // Runs before the views are filled so the cover is sized for this item's type; the holder
        // skips the layout work when the type equals the one it last applied.
        holder.applyInfoType(LearnCommonBeanKt.convertIndexItemTypeEnum(item.getType()));
        holder.getCover().setImageURI(item.getImage());
        holder.getTitleText().setText(item.getTitleEn());
        holder.getSubtitleText().setText(item.getTitle());
        // Set on every bind rather than left to the layout's initial state.
        holder.getFavIcon().setVisibility(View.VISIBLE);
        ViewClickKt.onViewClick(holder.getFavIcon(), new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // The position is read when the tap happens rather than captured at bind time.
                deleteCallback.invoke(FavoriteAdapter.this.getPosition(holder), item);
                return Unit.INSTANCE;
            }
        });
        // Any exception while converting the published value leaves publishTime null, and the date
        // text is then set empty so a reused row does not keep another item's date.
        DateTime publishTime = null;
        try {
            publishTime = new DateTime(item.getPublished());
        } catch (Exception ignore) {
        }
        if (publishTime == null) {
            holder.getStudyDateText().setText("");
        } else {
            DateTime now = DateTime.now();
            // The day of the year is compared with == and the year with null-safe equality against now.
            // Only when both match does the text get the prefix plus HH:mm. Otherwise it uses
            // MM-dd HH:mm, e.g. "03-14 09:05".
            if (publishTime.getDayOfYear() == now.getDayOfYear() && Intrinsics.areEqual(publishTime.year(), now.year())) {
                holder.getStudyDateText().setText("今天 " + publishTime.toString("HH:mm"));
            } else {
                holder.getStudyDateText().setText(publishTime.toString("MM-dd HH:mm"));
            }

        }
        // A new FavoriteClick is made on each bind so the tap uses this bind's item and holder.
        ViewClickKt.onViewClick(holder.getBgView(), new FavoriteClick(item, holder));
    }

    /**
     * Opens the detail screen for the item's type, launched from the context of the holder's item
     * view. Each handled type passes the item id and a FAVORITE page name, taken from a different
     * page-name class per screen; any other type falls to the default branch and nothing is
     * opened.
     */
    static final class FavoriteClick implements Function0<Unit> {
        final IndexItem item;
        final FavoriteViewHolder holder;

        FavoriteClick(IndexItem item, FavoriteViewHolder holder) {
            this.item = item;
            this.holder = holder;
        }

        @Override
        public Unit invoke() {
            IndexItemTypeEnum iite = LearnCommonBeanKt.convertIndexItemTypeEnum(item.getType());
            switch (iite) {
                case SONG:
                    LearnSongsActivity.Companion launcher = LearnSongsActivity.Companion;
                    View itemView = holder.itemView;
                    Context context = itemView.getContext();
                    launcher.launch(context,
                            item.getId(),
                            LearnSongType.FAVORITE,
                            HomeworkPageName.FAVORITE
                    );
                    break;
                case PICTURE_BOOK:
                    PictureBookInfoActivity.Companion book = PictureBookInfoActivity.Companion;
                    View view1 = holder.itemView;
                    Context context1 = view1.getContext();
                    book.start(context1, item.getId(), ContentPageName.FAVORITE);
                    break;
                case ANIMATION:
                    AnimationActivity.Companion anim = AnimationActivity.Companion;
                    View view2 = holder.itemView;
                    Context context2 = view2.getContext();
                    anim.start(context2, item.getId(), HomePageName.FAVORITE);
                    break;
                case DUBBING:
                    DubbingInfoActivity.Companion dubb = DubbingInfoActivity.Companion;
                    View view3 = holder.itemView;
                    Context context3 = view3.getContext();
                    dubb.start(context3, item.getId(), BasicPageName.FAVORITE);
                    break;
                default:
                    break;
            }
            return Unit.INSTANCE;
        }
    }
}
