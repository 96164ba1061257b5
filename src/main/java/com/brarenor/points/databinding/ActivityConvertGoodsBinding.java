/*
 * Inflates the exchange QR code layout and keeps its root LinearLayout. The back and QR code image
 * views are looked up once by id in the constructor.
 */
package com.brarenor.points.databinding;

import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.brarenor.offline.R;

/**
 * View binding of layout activity_convert_goods (the exchange QR code page), in the form the view-binding generator gives.
 */
public final class ActivityConvertGoodsBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView imavBack;
    public final ImageView imavQrCode;

    private ActivityConvertGoodsBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.imavBack = rootView.findViewById(R.id.imavBack);
        this.imavQrCode = rootView.findViewById(R.id.imavQrCode);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityConvertGoodsBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and no attachment, so the caller sets getRoot() as its content
        // itself. The cast expects the layout's root to be a LinearLayout.
        return new ActivityConvertGoodsBinding((LinearLayout) inflater.inflate(R.layout.activity_convert_goods, null, false));
    }
}
