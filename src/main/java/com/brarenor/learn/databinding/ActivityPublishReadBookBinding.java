/*
 * Inflates the page for publishing a read picture book and binds its cover, score and study
 * button. There is no bind method, so this binding always owns a tree it inflated itself.
 */
package com.brarenor.learn.databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.brarenor.offline.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * View binding of layout activity_publish_read_book (publishing a read picture book), in the form the view-binding generator gives.
 */
public final class ActivityPublishReadBookBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final SimpleDraweeView sdvBookPic;
    public final TextView tvScore;
    /**
     * Although its name reads like a button, this is a TextView, so clicks come from
     * setOnClickListener on the TextView rather than from any Button behaviour.
     */
    public final TextView btnStudyPictureBook;

    private ActivityPublishReadBookBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.sdvBookPic = rootView.findViewById(R.id.sdvBookPic);
        this.tvScore = rootView.findViewById(R.id.tvScore);
        this.btnStudyPictureBook = rootView.findViewById(R.id.btnStudyPictureBook);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityPublishReadBookBinding inflate(LayoutInflater inflater) {
        return new ActivityPublishReadBookBinding((LinearLayout) inflater.inflate(R.layout.activity_publish_read_book, null, false));
    }
}
