/*
 * Shows one user in a dubbing rank list: the rank number, with a badge for the top three, the
 * avatar, the nickname, an age text built from the birthday, the like count and liked state, plus
 * three tap targets. The constructor looks up the eight views once. bind must then run for every
 * item shown, because it overwrites every view state, including clearing the badge and resetting
 * the text colour, so a recycled holder carries nothing over. Each tap handler reads the holder's
 * adapter position when the tap happens, not at bind time, and passes it with the bound item to
 * the matching callback.
 */
package com.brarenor.learn.free.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarenor.base.helper.DebouncedClickKt;
import com.brarenor.base.helper.TimeKt;
import com.brarenor.learn.free.AppRes;
import com.brarenor.learn.model.DubbingIndexUserBean;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class DubbingRankViewHolder extends RecyclerView.ViewHolder {
    private final SimpleDraweeView avatarView;
    private final TextView childInfoView;
    private final TextView dateView;
    /**
     * A separate view that receives like taps, distinct from the like icon itself.
     */
    private final View likeClickArea;
    private final TextView likeCountView;
    private final ImageView likeIcon;
    private final ImageView rankIcon;
    private final TextView rankView;

    public DubbingRankViewHolder(View view) {
        super(view);
        Intrinsics.checkParameterIsNotNull(view, "itemView");
        // Each lookup is checked for null with the id in the message. A missing id throws when the
        // holder is created, and a wrong view type fails at the cast.
        View findViewById = view.findViewById(AppRes.Id.tvNum);
        Intrinsics.checkExpressionValueIsNotNull((Object) findViewById, "itemView.findViewById(R.id.tvNum)");
        this.rankView = (TextView) findViewById;
        findViewById = view.findViewById(AppRes.Id.imavNum);
        Intrinsics.checkExpressionValueIsNotNull((Object) findViewById, "itemView.findViewById(R.id.imavNum)");
        this.rankIcon = (ImageView) findViewById;
        findViewById = view.findViewById(AppRes.Id.sdvAvatar);
        Intrinsics.checkExpressionValueIsNotNull((Object) findViewById, "itemView.findViewById(R.id.sdvAvatar)");
        this.avatarView = (SimpleDraweeView) findViewById;
        findViewById = view.findViewById(AppRes.Id.tvChildInfo);
        Intrinsics.checkExpressionValueIsNotNull((Object) findViewById, "itemView.findViewById(R.id.tvChildInfo)");
        this.childInfoView = (TextView) findViewById;
        findViewById = view.findViewById(AppRes.Id.tvDate);
        Intrinsics.checkExpressionValueIsNotNull((Object) findViewById, "itemView.findViewById(R.id.tvDate)");
        this.dateView = (TextView) findViewById;
        findViewById = view.findViewById(AppRes.Id.imavLikeCountIcon);
        Intrinsics.checkExpressionValueIsNotNull((Object) findViewById, "itemView.findViewById(R.id.imavLikeCountIcon)");
        this.likeIcon = (ImageView) findViewById;
        findViewById = view.findViewById(AppRes.Id.tvLikeCount);
        Intrinsics.checkExpressionValueIsNotNull((Object) findViewById, "itemView.findViewById(R.id.tvLikeCount)");
        this.likeCountView = (TextView) findViewById;
        findViewById = view.findViewById(AppRes.Id.vLikeItemClickArea);
        Intrinsics.checkExpressionValueIsNotNull((Object) findViewById, "itemView.findViewById(R.id.vLikeItemClickArea)");
        this.likeClickArea = findViewById;
    }

    public final void bind(final DubbingIndexUserBean dubbingIndexUserBean, final Function2<? super Integer, ? super DubbingIndexUserBean, Unit> greatClick, final Function2<? super Integer, ? super DubbingIndexUserBean, Unit> itemClick, final Function2<? super Integer, ? super DubbingIndexUserBean, Unit> avatarClick) {
        Intrinsics.checkParameterIsNotNull(dubbingIndexUserBean, "item");
        Intrinsics.checkParameterIsNotNull(greatClick, "greatClick");
        Intrinsics.checkParameterIsNotNull(itemClick, "itemClick");
        Intrinsics.checkParameterIsNotNull(avatarClick, "avatarClick");
        // The rank number is always shown as text, and the switch below only picks its colour and
        // badge. For example, rank 2 shows "2" in the white colour over the second badge, while
        // rank 7 shows "7" in gray with no badge.
        this.rankView.setText(String.valueOf(dubbingIndexUserBean.getHotNum()));
        TextView textView;
        View view;
        Context context;
        ImageView imageView;
        int i;
        // The top three ranks get a badge icon and white text; the rest show plain gray text.
        switch (dubbingIndexUserBean.getHotNum()) {
            // Ranks 1 to 3 set the same white text colour and differ only in the badge drawable.
            case 1:
                textView = this.rankView;
                view = this.itemView;
                Intrinsics.checkExpressionValueIsNotNull(view, "itemView");
                context = view.getContext();
                textView.setTextColor(ContextCompat.getColor(context, AppRes.Color2.yjr_pub_pure_write));
                this.rankIcon.setImageResource(AppRes.Drawable2.yjr_learn_style_ic_score_80_100);
                break;
            case 2:
                textView = this.rankView;
                view = this.itemView;
                Intrinsics.checkExpressionValueIsNotNull(view, "itemView");
                context = view.getContext();
                textView.setTextColor(ContextCompat.getColor(context, AppRes.Color2.yjr_pub_pure_write));
                this.rankIcon.setImageResource(AppRes.Drawable2.yjr_learn_style_ic_score_60_79);
                break;
            case 3:
                textView = this.rankView;
                view = this.itemView;
                Intrinsics.checkExpressionValueIsNotNull(view, "itemView");
                context = view.getContext();
                textView.setTextColor(ContextCompat.getColor(context, AppRes.Color2.yjr_pub_pure_write));
                this.rankIcon.setImageResource(AppRes.Drawable2.yjr_learn_style_ic_score_0_59);
                break;
            default:
                // The badge must be cleared here because a holder that last showed a top-three row
                // would otherwise keep its badge.
                this.rankIcon.setImageDrawable(null);
                textView = this.rankView;
                view = this.itemView;
                Intrinsics.checkExpressionValueIsNotNull(view, "itemView");
                context = view.getContext();
                // The colour is reset for the same reason. Rank 0 and negative values also end up
                // in this branch.
                textView.setTextColor(ContextCompat.getColor(context, AppRes.Color2.yjr_pub_text_gray_333));
                break;
        }
        // The drawee view loads the avatar from the item's URI string.
        this.avatarView.setImageURI(dubbingIndexUserBean.getAvatar());
        this.childInfoView.setText(dubbingIndexUserBean.getNickname());
        // The birthday is boxed into a Long and formatted by the time helper with both flags true.
        // The result goes into the date view.
        this.dateView.setText(TimeKt.formatAge(Long.valueOf(dubbingIndexUserBean.getBirthday()), true, true));
        this.likeCountView.setText(String.valueOf(dubbingIndexUserBean.getCountGreat()));
        // Both branches choose a drawable for the like icon, so the liked state of an earlier item
        // never stays on a recycled row.
        if (dubbingIndexUserBean.getGreat()) {
            imageView = this.likeIcon;
            i = AppRes.Drawable2.yjr_pub_ic_work_like_2;
        } else {
            imageView = this.likeIcon;
            i = AppRes.Drawable2.yjr_pub_ic_work_like_1;
        }
        imageView.setImageResource(i);
        // Each handler captures the item from this bind but calls getAdapterPosition at tap time.
        // Rows inserted or removed above it after binding therefore still give the current
        // position. If the holder has no position at that moment, RecyclerView returns NO_POSITION
        // (-1).
        DebouncedClickKt.debounceClicks(this.likeClickArea, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                greatClick.invoke(DubbingRankViewHolder.this.getAdapterPosition(), dubbingIndexUserBean);
                return Unit.INSTANCE;
            }
        });
        // The avatar has its own handler, so a tap on it goes to avatarClick rather than to the
        // row handler.
        DebouncedClickKt.debounceClicks(this.avatarView, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                avatarClick.invoke(DubbingRankViewHolder.this.getAdapterPosition(), dubbingIndexUserBean);
                return Unit.INSTANCE;
            }
        });
        View rootView = this.itemView;
        Intrinsics.checkExpressionValueIsNotNull(rootView, "itemView");
        // The row handler gets taps that fall outside the views that have their own handlers.
        DebouncedClickKt.debounceClicks(rootView, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                itemClick.invoke(DubbingRankViewHolder.this.getAdapterPosition(), dubbingIndexUserBean);
                return Unit.INSTANCE;
            }
        });
    }
}
