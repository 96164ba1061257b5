/*
 * Inflates the share card of a dubbing work and binds the nickname, cover, description, child
 * avatar and two share images. Each instance owns the tree it inflated, and nothing is attached
 * until the caller adds getRoot.
 */
package com.brarenor.learn.databinding;

import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarenor.offline.R;

/**
 * View binding of layout go_dubbing_share (the share card of a dubbing work), in the form the view-binding generator gives.
 */
public final class GoDubbingShareBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView shareDubbingNicknameTextView;
    public final SimpleDraweeView sdvCover;
    public final TextView shareDubbingDescTextView;
    public final SimpleDraweeView sdvChildAvatar;
    /**
     * imavShare2Friend and imavShare2WeChatFriends reuse the id names of the reading-result share
     * images, so code that uses ids alone cannot tell which screen a view came from.
     */
    public final ImageView imavShare2Friend;
    public final ImageView imavShare2WeChatFriends;

    private GoDubbingShareBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.shareDubbingNicknameTextView = rootView.findViewById(R.id.shareDubbingNicknameTextView);
        this.sdvCover = rootView.findViewById(R.id.sdvCover);
        this.shareDubbingDescTextView = rootView.findViewById(R.id.shareDubbingDescTextView);
        this.sdvChildAvatar = rootView.findViewById(R.id.sdvChildAvatar);
        this.imavShare2Friend = rootView.findViewById(R.id.imavShare2Friend);
        this.imavShare2WeChatFriends = rootView.findViewById(R.id.imavShare2WeChatFriends);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * There is no parent parameter, so a card that will go into a dialog or container gets its
     * layout params only when it is added there.
     */
    public static GoDubbingShareBinding inflate(LayoutInflater inflater) {
        return new GoDubbingShareBinding((LinearLayout) inflater.inflate(R.layout.go_dubbing_share, null, false));
    }
}
