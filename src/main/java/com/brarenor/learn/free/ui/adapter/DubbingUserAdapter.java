/*
 * Binds a DubbingIndexUserBean into a user row with its avatar image and nickname, where a tap on
 * the avatar alone, not the whole row, opens DubbingWorkActivity for that user's id. Each bind
 * registers a new avatar listener that captures the holder and item of that bind, and the screen's
 * context is read from the row view only when the tap happens.
 */
package com.brarenor.learn.free.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarenor.base.helper.DebouncedClickKt;
import com.brarenor.learn.free.AppRes;
import com.brarenor.learn.free.ui.activity.work.DubbingWorkActivity;
import com.brarenor.learn.model.DubbingIndexUserBean;

import org.jetbrains.annotations.NotNull;

import me.drakeet.multitype.ItemViewBinder;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class DubbingUserAdapter extends ItemViewBinder<DubbingIndexUserBean, DubbingUserHolder> {
    @NotNull
    @Override
    protected DubbingUserHolder onCreateViewHolder(@NotNull LayoutInflater inflater,
                                  @NotNull ViewGroup parent) {
        View view = inflater.from(parent.getContext()).inflate(AppRes.Layout.yjr_learn_free_item_lately_dub_user, parent, false);
        return new DubbingUserHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NotNull final DubbingUserHolder holder, @NotNull final DubbingIndexUserBean item) {
        holder.getAvatar().setImageURI(item.getAvatar());
        holder.getNickname().setText(item.getNickname());
        // Only the avatar view reacts, registered through the debounce helper rather than the
        // plain click helper the other adapters use.
        DebouncedClickKt.debounceClicks((View) holder.getAvatar(), new Function0<Unit>() {
            @Override
            public Unit invoke() {
                openDubbingWork();
                return Unit.INSTANCE;
            }

            private void openDubbingWork() {
                DubbingWorkActivity.Companion companion = DubbingWorkActivity.companion;
                View itemView = holder.itemView;
                // Each check throws with the given message if the row view or its context is null,
                // so a launch never starts without a context.
                Intrinsics.checkExpressionValueIsNotNull(itemView, "holder.itemView");
                Context context = itemView.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context, "holder.itemView.context");
                // The id comes from the item captured when this listener was registered.
                companion.launch(context, item.getId());
            }
        });
    }
}
