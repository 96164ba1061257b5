/*
 * Binds an IndexItem into the picture-book header row: both images get the item's image, the
 * titles, level and play count are written as text, and two marks show whether the book was
 * listened to and read. The left action opens LearnPictureBookActivity in LISTEN mode itself,
 * while the right action only hands the item to the readBook callback given at construction.
 * Binding needs the item's user data with both flags set, or it throws before any listener is
 * registered.
 */
package com.brarenor.learn.free.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarenor.base.helper.ViewClickKt;
import com.brarenor.learn.free.AppRes;
import com.brarenor.learn.model.IndexItem;
import com.brarenor.learn.model.IndexItemUserData;
import com.brarenor.learn.model.StudyPictureBookType;
import com.brarenor.learn.style.ui.activity.LearnPictureBookActivity;

import org.jetbrains.annotations.NotNull;

import me.drakeet.multitype.ItemViewBinder;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PbiHeadAdapter extends ItemViewBinder<IndexItem, PbiHeadHolder> {

    /**
     * Gets the whole IndexItem, unlike the listen action, which this adapter starts on its own.
     */
    private final Function1<IndexItem, Unit> readBook;

    public PbiHeadAdapter(@NotNull Function1<? super IndexItem, Unit> readBook) {
        super();
        this.readBook = (Function1<IndexItem, Unit>) readBook;
    }

    @NotNull
    @Override
    protected PbiHeadHolder onCreateViewHolder(@NotNull LayoutInflater inflater, @NotNull ViewGroup parent) {
        View view = inflater.from(parent.getContext()).inflate(AppRes.Layout.yjr_learn_free_item_pbi_head, parent, false);
        return new PbiHeadHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onBindViewHolder(@NotNull final PbiHeadHolder holder, @NotNull final IndexItem item) {
        holder.getBigPic().setImageURI(item.getImage());
        holder.getSmallPic().setImageURI(item.getImage());
        holder.getTitle().setText(item.getTitleEn());
        holder.getSubtitle().setText(item.getTitle());
        // Each label is a literal prefix joined to the value, so a level name "A" shows as "难度:A"
        // and 120 plays as "总播放：120"; the lint warning about concatenated text is suppressed on
        // this method.
        holder.getLevel().setText("难度:" + item.getLevelName());
        holder.getPlayCount().setText("总播放：" + item.getPlays());
        // User data and both flags are required here; a missing value fails fast
        IndexItemUserData listenUserData = item.getUserData();
        // A null user data and a null listened flag both lead to the same throw below.
        Boolean listened = listenUserData != null ? listenUserData.getListened() : null;
        if (listened == null) {
            throw new NullPointerException();
        }
        // INVISIBLE keeps the mark's space, so rows with and without it keep the same layout.
        holder.getListenComplete().setVisibility(listened ? View.VISIBLE : View.INVISIBLE);
        IndexItemUserData readUserData = item.getUserData();
        // The user data is read again here, and the read flag gets the same null handling as the
        // listened flag.
        Boolean read = readUserData != null ? readUserData.getRead() : null;
        if (read == null) {
            throw new NullPointerException();
        }
        holder.getReadComplete().setVisibility(read ? View.VISIBLE : View.INVISIBLE);
        // Both listeners capture this bind's holder and item, so the book that opens is the item
        // bound when the listener was set.
        ViewClickKt.onViewClick(holder.getLeftAction(), new Function0<Unit>() {
            @Override
            public Unit invoke() {
                openListen();
                return Unit.INSTANCE;
            }

            private void openListen() {
                LearnPictureBookActivity.Companion companion = LearnPictureBookActivity.companion;
                View itemView = holder.itemView;
                Intrinsics.checkExpressionValueIsNotNull(itemView, "holder.itemView");
                Context context = itemView.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context, "holder.itemView.context");
                // The item id together with LISTEN selects the listening mode of the shared
                // picture-book screen; the work list opens the same screen with WORK_LISTEN.
                companion.start(context, item.getId(), StudyPictureBookType.LISTEN);
            }
        });
        ViewClickKt.onViewClick(holder.getRightAction(), new Function0<Unit>() {
            @Override
            public Unit invoke() {
                readBook();
                return Unit.INSTANCE;
            }

            private void readBook() {
                readBook.invoke(item);
            }
        });
    }
}
