/*
 * Renders UserWorkBean rows as work cards. It sizes the cover by info type, uses a white
 * background, and fills in the cover image, titles and a relative publish time. It then shows
 * either a score with like controls or an unpublished marker. Like taps go to the listener given
 * to the constructor, with the row position and bean, and card taps go to a UserWorkClickAction.
 * Both branches set the visibility of the like controls, so a recycled holder does not keep state
 * from an earlier row.
 */
package com.brarenor.learn.free.ui.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.brarenor.base.helper.ViewClickKt;
import com.brarenor.learn.free.AppRes;
import com.brarenor.learn.free.bean.UserWorkBean;

import org.joda.time.DateTime;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class UserWorkAdapter extends me.drakeet.multitype.ItemViewBinder {
    /**
     * The listener is called with the adapter position of the tapped row and that row's bean; its
     * return value is ignored.
     */
    private final Function2<Integer, UserWorkBean, Unit> likeClickListener;

    public UserWorkAdapter(Function2<? super Integer, ? super UserWorkBean, Unit> likeClick) {
        super();
        // The unchecked cast only drops the wildcard bounds. The listener is only ever invoked
        // with an Integer and a UserWorkBean.
        this.likeClickListener = (Function2<Integer, UserWorkBean, Unit>) likeClick;
    }

    /**
     * 创建ViewHolder
     */
    protected StudyItemHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
        // As in IndexItemAdapter2, the passed inflater is ignored and attachToRoot is false.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(AppRes.Layout.yjr_learn_free_item_user_work, parent, false);
        return new StudyItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindItem((StudyItemHolder) holder, (UserWorkBean) item);
    }

    /**
     * 更新ViewHolder
     */
    @SuppressLint("SetTextI18n")
    protected void bindItem(StudyItemHolder holder, UserWorkBean item) {
        holder.adjustPictureRatio(item.getInfoType());
        //背景统一用白色
        holder.getBgView().setBackgroundResource(AppRes.Color2.yjr_pub_pure_write);
        //封面
        holder.getPicture().setImageURI(item.getImage());
        //标题、副标题
        holder.getTitle().setText(item.getTitleEn());
        // The title view shows getTitleEn and the subtitle shows getTitle, which is the reverse of
        // the mapping IndexItemAdapter2 uses.
        holder.getSubtitle().setText(item.getTitle());
        //完成时间
        DateTime dateTime = null;
        try {
            // A failure while parsing publishTime is swallowed, and the date text is then cleared.
            dateTime = new DateTime(item.getPublishTime());
        } catch (Exception e) {
        }
        if (dateTime == null) {
            holder.getStudyDate().setText("");
        } else {
            DateTime now = DateTime.now();
            // A time from today shows as "今天 HH:mm", for example "今天 14:30". Otherwise the month
            // and day come first in "MM-dd HH:mm".
            if (now.getDayOfYear() == dateTime.getDayOfYear() && Objects.equals(now.year(), dateTime.year())) {
                holder.getStudyDate().setText("今天 " + dateTime.toString("HH:mm"));
            } else {
                holder.getStudyDate().setText(dateTime.toString("MM-dd HH:mm"));
            }
        }
        //作品是否已公开展示
        if (item.getPublished()) {
            //得分
            holder.getWorkScore().setTextColor(ContextCompat.getColor(holder.itemView.getContext(), AppRes.Color2.yjr_pub_main_yellow));
            // The score is concatenated with the 分 suffix, so a score of 95 shows as "95分".
            holder.getWorkScore().setText(item.getScore() + "分");
            //点赞图标
            holder.getLikeIcon().setVisibility(View.VISIBLE);
            // A bean whose getGreat is true shows the second like icon, and any other bean shows
            // the first.
            if (item.getGreat()) {
                holder.getLikeIcon().setImageResource(AppRes.Drawable2.yjr_pub_ic_work_like_2);
            } else {
                holder.getLikeIcon().setImageResource(AppRes.Drawable2.yjr_pub_ic_work_like_1);
            }
            //是否可以点赞
            holder.getLikeClickArea().setVisibility(View.VISIBLE);
            //点赞事件，通知监听
            class LikeClickAction extends Lambda implements Function0 {
                LikeClickAction() {
                    super(0);
                }

                @Override
                public Object invoke() {
                    notifyLike();
                    return Unit.INSTANCE;
                }

                public final void notifyLike() {
                    // getPosition(holder) is evaluated at click time, not at bind time. item is the one
                    // captured by this bind.
                    likeClickListener.invoke(UserWorkAdapter.this.getPosition(holder), item);
                }
            }
            // The like-area listener is replaced on every published bind, so a recycled holder
            // reports the bean of its current row.
            ViewClickKt.onViewClick(holder.getLikeClickArea(), new LikeClickAction());
            //总点赞数
            holder.getLikeCount().setVisibility(View.VISIBLE);
            // String.valueOf turns the count into text. If the count is an int, passing it
            // straight to setText would be read as a string resource id.
            holder.getLikeCount().setText(String.valueOf(item.getCountGreat()));
        } else {
            //得分
            holder.getWorkScore().setTextColor(Color.parseColor("#F96466"));
            holder.getWorkScore().setText("未发布");
            //点赞图标
            holder.getLikeIcon().setVisibility(View.INVISIBLE);
            //是否显示总点赞数
            holder.getLikeCount().setVisibility(View.INVISIBLE);
            //是否可以点赞
            holder.getLikeClickArea().setVisibility(View.INVISIBLE);
            // Clearing the listener drops the one set by an earlier published bind, which held
            // that row's bean.
            holder.getLikeClickArea().setOnClickListener(null);
        }

        //事件
        ViewClickKt.onViewClick(holder.getBgView(), new UserWorkClickAction(item, holder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup group) {
        return createHolder(inflater, group);
    }
}
