/*
 * Inflates the messages index and keeps, as fields, its title bar, three dot views, three tap
 * areas and the notice container.
 */
package com.brarenor.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.brarenor.base.widget.YjrTitleLayout2;
import com.brarenor.offline.R;

/**
 * View binding of layout activity_news_index (the messages index), in the form the view-binding generator gives.
 */
public final class ActivityNewsIndexBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final YjrTitleLayout2 titleBar;
    /**
     * Dots and tap areas come in three pairs, for great, comment and focus, matching the about-me
     * kinds. Each dot is a plain View, so only its visibility or background can show state.
     */
    public final View vGreatDot;
    public final View vCommentDot;
    public final View vFocusDot;
    public final View vGreatClick;
    public final View vCommentClick;
    public final View vFocusClick;
    /**
     * A plain LinearLayout: rows added to it are all kept and laid out, with no recycling.
     */
    public final LinearLayout llNotice;

    private ActivityNewsIndexBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.titleBar = rootView.findViewById(R.id.titleBar);
        this.vGreatDot = rootView.findViewById(R.id.vGreatDot);
        this.vCommentDot = rootView.findViewById(R.id.vCommentDot);
        this.vFocusDot = rootView.findViewById(R.id.vFocusDot);
        this.vGreatClick = rootView.findViewById(R.id.vGreatClick);
        this.vCommentClick = rootView.findViewById(R.id.vCommentClick);
        this.vFocusClick = rootView.findViewById(R.id.vFocusClick);
        this.llNotice = rootView.findViewById(R.id.llNotice);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityNewsIndexBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent, so the caller must attach getRoot itself. The layout's root
        // must be a LinearLayout or the cast throws.
        return new ActivityNewsIndexBinding((LinearLayout) inflater.inflate(R.layout.activity_news_index, null, false));
    }
}
