/*
 * Holds the publish screen's views under a ConstraintLayout root: the title bar, the text box, two
 * add-info labels, and three slots each for pictures and videos. Every slot pairs a Fresco
 * thumbnail with a QMUI progress bar. Both inflate overloads end in bind, which casts the root;
 * the constructor then looks each view up once by id, and a field whose id is missing from the
 * layout stays null.
 */
package com.brarenor.monthtest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.brarenor.offline.R;

/**
 * View binding of layout monthtest_fragment_publish_show, in the form the view-binding generator gives.
 */
public final class FragmentPublishShowBinding implements ViewBinding {
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    public final com.brarenor.base.widget.YjkTitleLayout titleBar;
    public final android.widget.EditText etContent;
    public final android.widget.TextView tvAddImageInfo;
    public final android.widget.TextView tvAddVideoInfo;
    /**
     * There are three picture slots and three video slots, as many of each as PublishViewModel.MAX
     * allows.
     */
    public final com.facebook.drawee.view.SimpleDraweeView ivImage1;
    public final com.facebook.drawee.view.SimpleDraweeView ivImage2;
    public final com.facebook.drawee.view.SimpleDraweeView ivImage3;
    public final com.facebook.drawee.view.SimpleDraweeView ivVideo1;
    public final com.facebook.drawee.view.SimpleDraweeView ivVideo2;
    public final com.facebook.drawee.view.SimpleDraweeView ivVideo3;
    /**
     * Each progress bar is named after the thumbnail it sits with, pbImage1 for ivImage1 and so
     * on; the binding itself sets none of their values.
     */
    public final com.qmuiteam.qmui.widget.QMUIProgressBar pbImage1;
    public final com.qmuiteam.qmui.widget.QMUIProgressBar pbImage2;
    public final com.qmuiteam.qmui.widget.QMUIProgressBar pbImage3;
    public final com.qmuiteam.qmui.widget.QMUIProgressBar pbVideo1;
    public final com.qmuiteam.qmui.widget.QMUIProgressBar pbVideo2;
    public final com.qmuiteam.qmui.widget.QMUIProgressBar pbVideo3;

    /**
     * The sixteen lookups run once here, so holding the binding saves repeated tree searches.
     */
    private FragmentPublishShowBinding(androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
        this.titleBar = rootView.findViewById(R.id.titleBar);
        this.etContent = rootView.findViewById(R.id.etContent);
        this.tvAddImageInfo = rootView.findViewById(R.id.tvAddImageInfo);
        this.tvAddVideoInfo = rootView.findViewById(R.id.tvAddVideoInfo);
        this.ivImage1 = rootView.findViewById(R.id.ivImage1);
        this.ivImage2 = rootView.findViewById(R.id.ivImage2);
        this.ivImage3 = rootView.findViewById(R.id.ivImage3);
        this.ivVideo1 = rootView.findViewById(R.id.ivVideo1);
        this.ivVideo2 = rootView.findViewById(R.id.ivVideo2);
        this.ivVideo3 = rootView.findViewById(R.id.ivVideo3);
        this.pbImage1 = rootView.findViewById(R.id.pbImage1);
        this.pbImage2 = rootView.findViewById(R.id.pbImage2);
        this.pbImage3 = rootView.findViewById(R.id.pbImage3);
        this.pbVideo1 = rootView.findViewById(R.id.pbVideo1);
        this.pbVideo2 = rootView.findViewById(R.id.pbVideo2);
        this.pbVideo3 = rootView.findViewById(R.id.pbVideo3);
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentPublishShowBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates detached and adds the root by hand when attachToParent is true, so bind gets the
     * layout's root; that case needs a non-null parent.
     */
    public static FragmentPublishShowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.monthtest_fragment_publish_show, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentPublishShowBinding bind(View rootView) {
        // Throws ClassCastException if the root is not a ConstraintLayout.
        return new FragmentPublishShowBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
