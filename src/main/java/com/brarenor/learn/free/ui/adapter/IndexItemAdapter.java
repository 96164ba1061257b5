/*
 * Binds IndexItem entries into rows whose layout and click action depend on a page type fixed at
 * construction. createHolder picks one of two layouts from that type. bindItem fills the cover
 * image, titles and play count, then attaches the click handler for the type. ANIMATION,
 * PICTURE_BOOK and SONG set a plain click listener on the cover, DUBBING goes through the
 * debounced click helper, and DEFAULT gets no handler. The two multitype overrides only forward to
 * these methods.
 */
package com.brarenor.learn.free.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarenor.base.helper.DebouncedClickKt;
import com.brarenor.learn.free.AppRes;
import com.brarenor.learn.model.IndexItem;
import com.brarenor.learn.model.IndexItemTypeEnum;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class IndexItemAdapter extends me.drakeet.multitype.ItemViewBinder<IndexItem, IndexItemHolder> {
    /**
     * The type is set once and never changes, so every row this adapter creates and binds uses the
     * same layout and click rule.
     */
    private final IndexItemTypeEnum pageType;

    public IndexItemAdapter(IndexItemTypeEnum indexItemTypeEnum) {
        Intrinsics.checkParameterIsNotNull(indexItemTypeEnum, "pageTypeEnum");
        this.pageType = indexItemTypeEnum;
    }

    protected IndexItemHolder createHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
        switch (this.pageType) {
            // ANIMATION and DUBBING share the cartoon layout, and the other three named types
            // share the picture book layout. Both layouts must contain every id that
            // IndexItemHolder looks up.
            case ANIMATION:
            case DUBBING:
                View cartoonView = LayoutInflater.from(viewGroup.getContext()).inflate(AppRes.Layout.yjr_learn_free_index_watch_cartoons_item, viewGroup, false);
                Intrinsics.checkExpressionValueIsNotNull(cartoonView, "LayoutInflater.from(pare…oons_item, parent, false)");
                return new IndexItemHolder(cartoonView);
            case PICTURE_BOOK:
            case SONG:
            case DEFAULT:
                View pictureBookView = LayoutInflater.from(viewGroup.getContext()).inflate(AppRes.Layout.yjr_learn_free_index_picture_book_item, viewGroup, false);
                Intrinsics.checkExpressionValueIsNotNull(pictureBookView, "LayoutInflater.from(pare…book_item, parent, false)");
                return new IndexItemHolder(pictureBookView);
            default:
                // Any IndexItemTypeEnum value not named in the cases above throws here, when the
                // holder is created.
                throw new NoWhenBranchMatchedException();
        }
    }

    protected void bindItem(IndexItemHolder indexItemHolder, IndexItem indexItem) {
        View.OnClickListener onClickListener;
        SimpleDraweeView cover;
        Intrinsics.checkParameterIsNotNull(indexItemHolder, "holder");
        Intrinsics.checkParameterIsNotNull(indexItem, "item");
        // The level label is hidden on every bind. INVISIBLE keeps its space in the layout, unlike
        // GONE.
        indexItemHolder.getLevelName().setVisibility(View.INVISIBLE);
        indexItemHolder.getCover().setImageURI(indexItem.getImage());
        indexItemHolder.getTitle().setText(indexItem.getTitleEn());
        indexItemHolder.getSubtitle().setText(indexItem.getTitle());
        // The play count is appended to a fixed prefix with no formatting, so plays of 1200 show
        // as the prefix followed by 1200.
        indexItemHolder.getPlayCount().setText("总播放 " + indexItem.getPlays());
        switch (this.pageType) {
            case ANIMATION:
                onClickListener = new AnimationClickListener(indexItemHolder, indexItem);
                cover = indexItemHolder.getCover();
                break;
            case DUBBING:
                // DUBBING returns right after wiring the debounced action and skips the shared
                // setOnClickListener below, because the helper takes a function rather than a
                // listener.
                DebouncedClickKt.debounceClicks(indexItemHolder.getCover(), new DubbingClickAction(indexItemHolder, indexItem));
                return;
            case PICTURE_BOOK:
                onClickListener = new PictureBookClickListener(indexItemHolder, indexItem);
                cover = indexItemHolder.getCover();
                break;
            case SONG:
                onClickListener = new SongClickListener(indexItemHolder, indexItem);
                cover = indexItemHolder.getCover();
                break;
            default:
                // DEFAULT, and any type not listed above, returns without attaching a click
                // handler to the cover.
                return;
        }
        // Only the three plain-listener cases reach this line. Each bind sets a new listener
        // holding the current item, so recycled rows open the right id.
        cover.setOnClickListener(onClickListener);
    }

    @Override
    public IndexItemHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return createHolder(layoutInflater, viewGroup);
    }

    @Override
    public void onBindViewHolder(IndexItemHolder holder, IndexItem item) {
        bindItem(holder, item);
    }
}
