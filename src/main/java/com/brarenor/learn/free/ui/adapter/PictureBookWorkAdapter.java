/*
 * Binds one PictureBookWork into a work row shown through a DubbingWorkHolder: avatar, a child
 * line built from nickname and age, publish time, play and like counts and a like icon that
 * follows the item's great flag. The age is worked out with Joda-Time from the birthday, in years,
 * then months, then days. Four tap targets go four ways: the avatar opens ChildWorkActivity for
 * the child, the item area opens PictureBookWorkActivity for the work, the play area opens
 * LearnPictureBookActivity in WORK_LISTEN mode, and the like area calls the constructor's
 * callback.
 */
package com.brarenor.learn.free.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarenor.base.helper.ViewClickKt;
import com.brarenor.learn.free.AppRes;
import com.brarenor.learn.free.bean.PictureBookWork;
import com.brarenor.learn.free.ui.activity.work.ChildWorkActivity;
import com.brarenor.learn.free.ui.activity.work.PictureBookWorkActivity;
import com.brarenor.learn.model.StudyPictureBookType;
import com.brarenor.learn.style.ui.activity.LearnPictureBookActivity;

import org.jetbrains.annotations.NotNull;

import me.drakeet.multitype.ItemViewBinder;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class PictureBookWorkAdapter extends ItemViewBinder<PictureBookWork, DubbingWorkHolder> {

    /**
     * Like callback, given the row position at tap time and the bound work, so it has both the
     * item and its index to refresh the row.
     */
    private final Function2<Integer, PictureBookWork, Unit> greatClick;

    public PictureBookWorkAdapter(@NotNull Function2<? super Integer, ? super PictureBookWork, Unit> greatClick) {
        super();
        // The cast drops the ? super wildcards so invoke can be called with exact Integer and
        // PictureBookWork arguments.
        this.greatClick = (Function2<Integer, PictureBookWork, Unit>) greatClick;
    }

    @NotNull
    @Override
    protected DubbingWorkHolder onCreateViewHolder(@NotNull LayoutInflater inflater, @NotNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = inflater.from(parent.getContext()).inflate(AppRes.Layout.yjr_learn_free_item_pbi_data_item, parent, false);
        return new DubbingWorkHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NotNull final DubbingWorkHolder holder, @NotNull final PictureBookWork item) {
        holder.getAvatar().setImageURI(item.getAvatar());
        // A null nickname clears the child line whatever the birthday, so a recycled row keeps no
        // old text.
        if (item.getNickname() == null) {
            holder.getChildInfo().setText("");
        } else {
            // Without a birthday the line is the bare nickname, with no age.
            if (item.getBirthday() != null) {

                // Child's age is shown in whole years, else months, else days
                org.joda.time.DateTime birthDate = null;
                try {
                    // The birthday is read as epoch milliseconds; if the conversion throws,
                    // birthDate stays null and only the nickname is shown.
                    birthDate = new org.joda.time.DateTime(item.getBirthday().longValue());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Read once, so the years, months and days below are all measured against the same
                // instant.
                org.joda.time.DateTime today = org.joda.time.DateTime.now();

                if (birthDate != null) {
                    // A birthday not before now shows only the nickname, with no age.
                    if (birthDate.isBeforeNow()) {
                        org.joda.time.ReadableInstant birthS = birthDate;
                        org.joda.time.ReadableInstant todayS = today;
                        // Only whole years count, so a child born 14 months ago gets 1 and shows
                        // "nickname · 1岁", and one born 11 months ago gets 0 and falls through to
                        // months.
                        org.joda.time.Years y = org.joda.time.Years.yearsBetween(
                                birthS,
                                todayS);
                        Intrinsics.checkExpressionValueIsNotNull(y, "y");
                        // Nonzero years give "nickname · 3岁". If they are 0, months are tried with
                        // 个月. If those are also 0, days are shown with 天, even when they are 0.
                        if (y.getYears() != 0) {
                            holder.getChildInfo().setText(item.getNickname() + " · " + y.getYears() + '岁');
                        } else {
                            org.joda.time.Months m = org.joda.time.Months.monthsBetween(
                                    birthS,
                                    todayS);
                            Intrinsics.checkExpressionValueIsNotNull(m, "m");

                            if (m.getMonths() != 0) {
                                holder.getChildInfo().setText(item.getNickname() + " · " + m.getMonths() + "个月");
                            } else {
                                // For a child born 10 days ago this gives "nickname · 10天", and a
                                // birth earlier the same day gives "nickname · 0天".
                                org.joda.time.Days g = org.joda.time.Days.daysBetween(
                                        birthS,
                                        todayS);

                                holder.getChildInfo().setText(item.getNickname() + " · " + g.getDays() + "天");
                            }
                        }
                    } else {
                        // Reached only when the birthday is now or later, so no negative age is
                        // shown.
                        holder.getChildInfo().setText(String.valueOf(item.getNickname()));
                    }
                } else {
                    holder.getChildInfo().setText(item.getNickname());
                }
            } else {
                holder.getChildInfo().setText(item.getNickname());
            }
        }

        // The publish time is shown as month-day and 24-hour time in the device's default time
        // zone, with no year.
        holder.getDate().setText(new org.joda.time.DateTime(item.getPublishTime()).toString("MM-dd HH:mm"));
        holder.getPlayCount().setText(String.valueOf(item.getPlays()));
        // Counts are shown as raw numbers, with no shortening for large values.
        holder.getLikeCount().setText(String.valueOf(item.getCountGreat()));
        // A liked work shows the like_2 icon and an unliked one the like_1 icon; the icon is set
        // at every bind, so a recycled row never keeps the last work's state.
        holder.getLikeIcon().setImageResource(item.getGreat() ? AppRes.Drawable2.yjr_pub_ic_work_like_2 :
                AppRes.Drawable2.yjr_pub_ic_work_like_1);
        // Listeners are registered at each bind and capture this bind's holder and item, so each
        // target acts on the work this row was bound to.
        ViewClickKt.onViewClick((View) holder.getAvatar(), new Function0<Unit>() {
            @Override
            public Unit invoke() {
                openChildWork();
                return Unit.INSTANCE;
            }

            private void openChildWork() {
                ChildWorkActivity.Companion companion = ChildWorkActivity.companion;
                View itemView = holder.itemView;
                Intrinsics.checkExpressionValueIsNotNull(itemView, "holder.itemView");
                Context context = itemView.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context, "holder.itemView.context");
                // The child's id, not the work id, chooses which child's works are opened.
                companion.start(context, item.getChildrenId());
            }
        });
        ViewClickKt.onViewClick(holder.getItemClickArea(), new Function0<Unit>() {
            @Override
            public Unit invoke() {
                openWorkDetail();
                return Unit.INSTANCE;
            }

            private void openWorkDetail() {
                PictureBookWorkActivity.Launcher launcher = PictureBookWorkActivity.launcher;
                View itemView = holder.itemView;
                Intrinsics.checkExpressionValueIsNotNull(itemView, "holder.itemView");
                Context context = itemView.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context, "holder.itemView.context");
                // The work id opens the detail screen for this work.
                launcher.launch(context, item.getId());
            }
        });
        ViewClickKt.onViewClick(holder.getPlayClickArea(), new Function0<Unit>() {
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
                // WORK_LISTEN opens the shared picture-book screen for playing this work, not the
                // LISTEN mode used by the header row.
                companion.start(context, item.getId(), StudyPictureBookType.WORK_LISTEN);
            }
        });
        // The like area only reports the tap; this adapter does not change the count or icon
        // itself, so they change only when the row is bound again.
        ViewClickKt.onViewClick(holder.getLikeItemClickArea(), new Function0<Unit>() {
            @Override
            public Unit invoke() {
                openItem();
                return Unit.INSTANCE;
            }

            private void openItem() {
                // The callback receives the row's position, evaluated at tap time,
                // together with the item bound to this row.
                greatClick.invoke(
                        getPosition(holder),
                        item
                );
            }
        });
    }
}
