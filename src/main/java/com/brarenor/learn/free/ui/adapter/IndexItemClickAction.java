/*
 * Opens the detail screen that matches a clicked index card's content type. It is built as a
 * Kotlin no-argument function object so it can be passed to ViewClickKt.onViewClick, and invoke
 * delegates to openDetail and returns Unit. Each branch takes a Context from the holder's item
 * view at click time and launches its activity with the item id and a source-page marker from a
 * different analytics enum.
 */
package com.brarenor.learn.free.ui.adapter;

import android.content.Context;
import android.view.View;

import com.brarenor.analytics.BasicPageName;
import com.brarenor.analytics.ContentPageName;
import com.brarenor.analytics.HomePageName;
import com.brarenor.analytics.HomeworkPageName;
import com.brarenor.learn.free.ui.activity.AnimationActivity;
import com.brarenor.learn.free.ui.activity.DubbingInfoActivity;
import com.brarenor.learn.free.ui.activity.PictureBookInfoActivity;
import com.brarenor.learn.model.IndexItem;
import com.brarenor.learn.model.LearnCommonBeanKt;
import com.brarenor.learn.model.LearnSongType;
import com.brarenor.learn.style.ui.activity.LearnSongsActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class IndexItemClickAction extends Lambda implements Function0 {
    /**
     * Both fields are fixed at bind time; the holder is only read for its item view's Context.
     */
    final IndexItem item;
    final IndexItemViewHolder holder;

    IndexItemClickAction(IndexItem item, IndexItemViewHolder holder) {
        // The argument to super is the function's arity, which is zero for Function0.
        super(0);
        this.item = item;
        this.holder = holder;
    }

    @Override
    public Object invoke() {
        openDetail();
        return Unit.INSTANCE;
    }

    public final void openDetail() {
        // Types other than the four listed fall through with no branch taken, so the click does
        // nothing.
        switch (LearnCommonBeanKt.convertIndexItemTypeEnum(item.getType())) {
            case SONG: {
                LearnSongsActivity.Companion companion = LearnSongsActivity.Companion;
                View view = holder.itemView;
                Context context = view.getContext();
                // Songs open in LearnSongType.READ mode and are tagged with the homework page
                // name. The other types use the home, content or basic page names.
                companion.launch(context, item.getId(), LearnSongType.READ, HomeworkPageName.MINE);
                break;
            }
            case ANIMATION: {
                AnimationActivity.Companion companion = AnimationActivity.Companion;
                View view = holder.itemView;
                Context context = view.getContext();
                companion.start(context, item.getId(), HomePageName.MINE);
                break;
            }
            case PICTURE_BOOK: {
                PictureBookInfoActivity.Companion navigator = PictureBookInfoActivity.Companion;
                View view = holder.itemView;
                Context context = view.getContext();
                navigator.start(context, item.getId(), ContentPageName.MINE);
                break;
            }
            case DUBBING: {
                DubbingInfoActivity.Companion companion = DubbingInfoActivity.Companion;
                View view = holder.itemView;
                Context context = view.getContext();
                companion.start(context, item.getId(), BasicPageName.MINE);
                break;
            }
        }
    }
}
