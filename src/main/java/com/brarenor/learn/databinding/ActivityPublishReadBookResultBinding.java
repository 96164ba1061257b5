/*
 * Inflates the result page for a published reading work and binds the child's name and avatar, the
 * book cover, the score, a publicity picture and the share controls. All nine lookups run once in
 * the constructor.
 */
package com.brarenor.learn.databinding;

import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.brarenor.offline.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * View binding of layout activity_publish_read_book_result (a published reading work and its sharing), in the form the view-binding generator gives.
 */
public final class ActivityPublishReadBookResultBinding implements ViewBinding {
    private final LinearLayout rootView;
    /**
     * R.id values form one namespace for the whole app, so this uses the same int as imavBack in
     * the homework detail binding; each lookup still searches only its own tree.
     */
    public final ImageView imavBack;
    public final SimpleDraweeView sdvChildAvatar;
    public final TextView tvChildName;
    public final SimpleDraweeView sdvBookPic;
    public final TextView tvScore;
    public final SimpleDraweeView sdvPublicityPicture;
    public final ImageView imavShare2Friend;
    /**
     * The two share images and tvCloseShare are separate views, so each needs its own click
     * listener.
     */
    public final ImageView imavShare2WeChatFriends;
    public final TextView tvCloseShare;

    private ActivityPublishReadBookResultBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.imavBack = rootView.findViewById(R.id.imavBack);
        this.sdvChildAvatar = rootView.findViewById(R.id.sdvChildAvatar);
        this.tvChildName = rootView.findViewById(R.id.tvChildName);
        this.sdvBookPic = rootView.findViewById(R.id.sdvBookPic);
        this.tvScore = rootView.findViewById(R.id.tvScore);
        this.sdvPublicityPicture = rootView.findViewById(R.id.sdvPublicityPicture);
        this.imavShare2Friend = rootView.findViewById(R.id.imavShare2Friend);
        this.imavShare2WeChatFriends = rootView.findViewById(R.id.imavShare2WeChatFriends);
        this.tvCloseShare = rootView.findViewById(R.id.tvCloseShare);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityPublishReadBookResultBinding inflate(LayoutInflater inflater) {
        return new ActivityPublishReadBookResultBinding((LinearLayout) inflater.inflate(R.layout.activity_publish_read_book_result, null, false));
    }
}
