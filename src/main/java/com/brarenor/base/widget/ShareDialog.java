/*
 * Share dialog with two targets that each send the same web page (URL, title, description and a
 * bundled icon) through WxShareHelper, differing only in the ShareScene: session or timeline. The
 * constructor stores the share data and sets the content view; onCreate then looks up the root
 * view, the close text and the two image views and attaches click listeners. Tapping the root or
 * the close text only dismisses; tapping either image shares and then dismisses. The activity is
 * not checked at construction, so if it is null a share tap throws NullPointerException.
 */
package com.brarenor.base.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarenor.base.R;
import com.brarenor.share.ShareData;
import com.brarenor.share.ShareScene;
import com.brarenor.share.WxShareHelper;

import kotlin.jvm.internal.Intrinsics;

public final class ShareDialog extends Dialog {
    /**
     * Passed to WxShareHelper.share; unlike the three strings, the constructor never null-checks
     * it.
     */
    private final Activity activity;
    private final String shareDes;
    private final String shareTitle;
    private final String shareUrl;
    /**
     * These four view fields are null until onCreate assigns them.
     */
    private View rootView;
    private TextView closeView;
    private ImageView shareFriendView;
    private ImageView shareTimelineView;

    public ShareDialog(Activity activity, String shareUrl, String shareTitle, String shareDes) {
        super(activity , R.style.yjr_pub_AppTheme_BaseDialog);
        // Each check throws for a null string before any field is assigned.
        Intrinsics.checkParameterIsNotNull(shareUrl, "shareUrl");
        Intrinsics.checkParameterIsNotNull(shareTitle, "shareTitle");
        Intrinsics.checkParameterIsNotNull(shareDes, "shareDes");
        this.activity = activity;
        this.shareUrl = shareUrl;
        this.shareTitle = shareTitle;
        this.shareDes = shareDes;
        // The content is set here, but the view lookups and listeners wait for onCreate.
        setContentView(R.layout.yjr_pub_dig_share);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each lookup is null-checked and then cast, so a layout that lacks any of the four ids,
        // or uses another view type for one, fails here.
        View findViewById = findViewById(R.id.rlRoot);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "findViewById(R.id.rlRoot)");
        this.rootView = findViewById;
        View findViewById2 = findViewById(R.id.tvCloseShare);
        Intrinsics.checkExpressionValueIsNotNull(findViewById2, "findViewById(R.id.tvCloseShare)");
        this.closeView = (TextView) findViewById2;
        View findViewById3 = findViewById(R.id.imavShare2Friend);
        Intrinsics.checkExpressionValueIsNotNull(findViewById3, "findViewById(R.id.imavShare2Friend)");
        this.shareFriendView = (ImageView) findViewById3;
        View findViewById4 = findViewById(R.id.imavShare2WeChatFriends);
        Intrinsics.checkExpressionValueIsNotNull(findViewById4, "findViewById(R.id.imavShare2WeChatFriends)");
        this.shareTimelineView = (ImageView) findViewById4;

        // After the assignments above the fields are non-null, so these guards always pass.
        View view = this.rootView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rlRoot");
        }
        // Only taps on the root view itself reach this; child views with their own listeners take
        // their own taps.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ShareDialog.this.dismiss();
            }
        });

        TextView textView = this.closeView;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvCloseShare");
        }
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ShareDialog.this.dismiss();
            }
        });

        ImageView imageView = this.shareFriendView;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imavShare2Friend");
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Shares the page to the session scene.
                WxShareHelper instance = WxShareHelper.INSTANCE;
                Activity activity = ShareDialog.this.activity;
                if (activity == null) {
                    Intrinsics.throwNpe();
                }
                ShareData.Companion companion = ShareData.Companion;
                ShareScene shareScene = ShareScene.WX_SCENE_SESSION;
                String shareUrl = ShareDialog.this.shareUrl;
                String shareTitle = ShareDialog.this.shareTitle;
                String shareDes = ShareDialog.this.shareDes;
                Intrinsics.checkExpressionValueIsNotNull(view, "it");
                // The icon is decoded from resources on every tap and passed with the page data as
                // its bitmap.
                instance.share(activity, companion.createWebData(shareScene, shareUrl, shareTitle, shareDes, BitmapFactory.decodeResource(view.getResources(), R.drawable.yjr_pub_ic_share)));
                // Dismissal follows the share call whatever share does, so the dialog closes once
                // the request is handed off.
                ShareDialog.this.dismiss();
            }
        });

        ImageView imageView2 = this.shareTimelineView;
        if (imageView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imavShare2WeChatFriends");
        }
        imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                WxShareHelper instance = WxShareHelper.INSTANCE;
                Activity activity = ShareDialog.this.activity;
                if (activity == null) {
                    Intrinsics.throwNpe();
                }
                ShareData.Companion companion = ShareData.Companion;
                // Same payload as the other button; only the scene differs.
                ShareScene shareScene = ShareScene.WX_SCENE_TIMELINE;
                String shareUrl = ShareDialog.this.shareUrl;
                String shareTitle = ShareDialog.this.shareTitle;
                String shareDes = ShareDialog.this.shareDes;
                Intrinsics.checkExpressionValueIsNotNull(view, "it");
                instance.share(activity, companion.createWebData(shareScene, shareUrl, shareTitle, shareDes, BitmapFactory.decodeResource(view.getResources(), R.drawable.yjr_pub_ic_share)));
                ShareDialog.this.dismiss();
            }
        });
    }


}
