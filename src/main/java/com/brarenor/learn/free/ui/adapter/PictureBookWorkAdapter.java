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

import e.a.a.e_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Lists picture book works using DubbingWorkHolder with its own item layout. Liking a work is left
 * to the callback.
 */
public final class PictureBookWorkAdapter extends e_2<PictureBookWork, DubbingWorkHolder> {

    private final Function2<Integer, PictureBookWork, Unit> greatClick;

    public PictureBookWorkAdapter(@NotNull Function2<? super Integer, ? super PictureBookWork, Unit> greatClick) {
        super();
        this.greatClick = (Function2<Integer, PictureBookWork, Unit>) greatClick;
    }

    @NotNull
    @Override
    protected DubbingWorkHolder b(@NotNull LayoutInflater inflater, @NotNull ViewGroup parent) {
        View view = inflater.from(parent.getContext()).inflate(AppRes.Layout.yjr_learn_free_item_pbi_data_item, parent, false);
        return new DubbingWorkHolder(view);
    }

    @Override
    protected void a(@NotNull final DubbingWorkHolder holder, @NotNull final PictureBookWork item) {
        holder.getAvatar().setImageURI(item.getAvatar());
        // A null nickname gives an empty line, and the birthday is not looked at.
        if (item.getNickname() == null) {
            holder.getChildInfo().setText("");
        } else {
            if (item.getBirthday() != null) {

                // Child's age is shown in whole years, else months, else days
                org.a.a.b_2 birthDate = null;
                // If building the date from the birthday throws, the stack trace is printed and
                // birthDate stays null. The row then shows only the nickname.
                try {
                    birthDate = new org.a.a.b_2(item.getBirthday().longValue());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The current date is taken at bind time, so the shown age changes only when the
                // row is rebound.
                org.a.a.b_2 today = org.a.a.b_2.t_();

                if (birthDate != null) {
                    // When g() is false, only the nickname is shown, with no age.
                    if (birthDate.g()) {
                        org.a.a.s birthS = (org.a.a.s) birthDate;
                        org.a.a.s todayS = (org.a.a.s) today;
                        org.a.a.v y = org.a.a.v.a(
                                birthS,
                                todayS);
                        Intrinsics.checkExpressionValueIsNotNull(y, "y");
                        // A nonzero y.c() gives "nickname · 3岁". If it is 0, m.c() is tried with
                        // 个月. If that is also 0, g.c() is shown with 天, even when g.c() is 0.
                        if (y.c() != 0) {
                            holder.getChildInfo().setText(item.getNickname() + " · " + y.c() + '岁');
                        } else {
                            org.a.a.m m = org.a.a.m.a(
                                    birthS,
                                    todayS);
                            Intrinsics.checkExpressionValueIsNotNull(m, "m");

                            if (m.c() != 0) {
                                holder.getChildInfo().setText(item.getNickname() + " · " + m.c() + "个月");
                            } else {
                                org.a.a.g_2 g = org.a.a.g_2.a(
                                        birthS,
                                        todayS);

                                holder.getChildInfo().setText(item.getNickname() + " · " + g.c() + "天");
                            }
                        }
                    } else {
                        holder.getChildInfo().setText(String.valueOf(item.getNickname()));
                    }
                } else {
                    holder.getChildInfo().setText(item.getNickname());
                }
            } else {
                holder.getChildInfo().setText(item.getNickname());
            }
        }

        // The pattern string has no year field, so dates are shown as month, day and time only.
        holder.getDate().setText(new org.a.a.b_2(item.getPublishTime()).a("MM-dd HH:mm"));
        holder.getPlayCount().setText(String.valueOf(item.getPlays()));
        holder.getLikeCount().setText(String.valueOf(item.getCountGreat()));
        // The like icon and the like count both come from the item. After a like, the item must
        // change and the row must be rebound for either one to update.
        holder.getLikeIcon().setImageResource(item.getGreat() ? AppRes.Drawable2.yjr_pub_ic_work_like_2 :
                AppRes.Drawable2.yjr_pub_ic_work_like_1);
        // The avatar opens the child's works by getChildrenId(). The item area and the play area
        // both use the work's getId().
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
                // The play area opens this work in WORK_LISTEN mode, not plain LISTEN.
                companion.start(context, item.getId(), StudyPictureBookType.WORK_LISTEN);
            }
        });
        ViewClickKt.onViewClick(holder.getLikeItemClickArea(), new Function0<Unit>() {
            @Override
            public Unit invoke() {
                openItem();
                return Unit.INSTANCE;
            }

            private void openItem() {
                // The callback receives the Integer from a(holder), evaluated at tap time,
                // together with the item bound to this row.
                greatClick.invoke(
                        a(holder),
                        item
                );
            }
        });
    }
}
