/*
 * Handles a click on a user work card; invoke runs openWork, which dispatches on the bean's info
 * type. A picture-book work opens its work page if published, or the upload page otherwise. A
 * dubbing work opens its dubbing work page. The Context always comes from the holder's item view
 * at click time, and every launch passes the work id.
 */
package com.brarenor.learn.free.ui.adapter;

import android.content.Context;
import android.view.View;

import com.brarenor.learn.free.bean.UserWorkBean;
import com.brarenor.learn.free.ui.activity.work.DubbingWorkActivity;
import com.brarenor.learn.free.ui.activity.work.PictureBookWorkActivity;
import com.brarenor.learn.style.ui.picturebook.PublishReadBookActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class UserWorkClickAction extends Lambda implements Function0 {
    final UserWorkBean item;
    final StudyItemHolder holder;

    UserWorkClickAction(UserWorkBean item, StudyItemHolder holder) {
        super(0);
        this.item = item;
        this.holder = holder;
    }

    @Override
    public Object invoke() {
        openWork();
        return Unit.INSTANCE;
    }

    public final void openWork() {
        // Info types other than the two listed do nothing on click.
        switch (item.getInfoType()) {
            case PICTURE_BOOK:
                if (item.getPublished()) {
                    PictureBookWorkActivity.Launcher launcher = PictureBookWorkActivity.launcher;
                    View view = holder.itemView;
                    Context context = view.getContext();
                    launcher.launch(context, this.item.getId());
                } else {
                    //跳转上传页面
                    PublishReadBookActivity.Companion launcher = PublishReadBookActivity.Companion;
                    View view = holder.itemView;
                    Context context = view.getContext();
                    // An unpublished picture book is sent to the upload screen with its id, cover
                    // image and score.
                    launcher.startActivity(context, this.item.getId(), this.item.getImage(), this.item.getScore());
                }
                break;
            case DUBBING: //配音作品页
                DubbingWorkActivity.Companion companion = DubbingWorkActivity.companion;
                View view = holder.itemView;
                Context context = view.getContext();
                companion.launch(context, this.item.getId());
                break;
        }
    }
}
