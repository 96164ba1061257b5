/*
 * A row view that inflates a fixed layout into itself and fills an icon, a content label and an
 * optional sub-text. The constructor reads the XML attributes first, then inflates the views, then
 * applies icon and text, so the views exist before they are set. setSubText can be called
 * afterwards to show the sub-text.
 */
package com.brarenor.user.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarenor.offline.R;

public final class MineItemLayout extends FrameLayout {
    /**
     * Stays empty when no attributes are given, so applyAttributes then leaves the content view
     * untouched.
     */
    private String contentText = "";
    /**
     * Zero means no icon resource; the image view then keeps whatever the layout gives it.
     */
    private int iconResId;
    private LayoutInflater inflater;
    private ImageView iconView;
    private TextView contentView;
    private TextView subTextView;

    public MineItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.applyAttributes(attrs);
    }

    private final void initViews() {
        LayoutInflater layoutInflater = LayoutInflater.from(this.getContext());
        this.inflater = layoutInflater;

        // Inflating with this as root attaches the layout and returns this view, so the lookups
        // below search the new children.
        View rootView = this.inflater.inflate(this.getLayoutResId(), this);
        View iconChild = rootView.findViewById(R.id.imavIcon);
        this.iconView = (ImageView) iconChild;

        View contentChild = rootView.findViewById(R.id.tvItemContent);
        this.contentView = (TextView) contentChild;

        View subTextChild = rootView.findViewById(R.id.tvSubText);
        this.subTextView = (TextView) subTextChild;

    }

    private final void applyAttributes(AttributeSet attrs) {
        this.readAttributes(attrs);
        this.initViews();
        if (this.iconResId != 0) {
            this.iconView.setImageResource(this.iconResId);
        }

        if (!TextUtils.isEmpty(this.contentText)) {
            this.contentView.setText(this.contentText);
        }

    }

    private final void readAttributes(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray attributes = this.getContext().obtainStyledAttributes(attrs, this.getStyleableResId());
        this.iconResId = attributes.getResourceId(R.styleable.MineItemLayout_yjr_user_mine_item_icon, 0);
        String content = attributes.getString(R.styleable.MineItemLayout_yjr_user_mine_item_content);
        // A missing content attribute throws here, so every XML use of this view must set it.
        if (content == null) {
            throw new NullPointerException();
        }

        this.contentText = content;
        attributes.recycle();
    }

    private final int getLayoutResId() {
        return R.layout.yjr_user_layout_mine_item;
    }

    private final int[] getStyleableResId() {
        int[] styleableIds = R.styleable.MineItemLayout;
        return styleableIds;
    }

    public final void setSubText(String text) {
        // Null or empty text leaves the sub-text view as it was, neither hidden nor cleared.
        if (!TextUtils.isEmpty(text)) {
            this.subTextView.setVisibility(View.VISIBLE);
            this.subTextView.setText(text);
        }

    }

}
