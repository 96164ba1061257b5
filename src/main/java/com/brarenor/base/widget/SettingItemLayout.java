/*
 * Settings row with a title, either an image or a content text, and an optional arrow that makes
 * the whole row clickable. The constructor reads the XML attributes first, then inflates the row
 * layout into itself and sets visibility from the two flags. Because of that order, every child
 * view exists before any setter runs. Callers then change the image or text with setPicUrl,
 * setContent and setTipContent, and attach a click action with setClick.
 */
package com.brarenor.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarenor.base.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * 设置项：标题、内容或图片、箭头
 */
public final class SettingItemLayout extends FrameLayout {

    private TextView tvTitle;
    private SimpleDraweeView sdvPic;
    private TextView tvContentHasArrow;
    private TextView tvContentWithoutArrow;
    private ImageView imavArrow;

    /**
     * These defaults stay when the attribute set is null or leaves an attribute out; showIcon and
     * clickable then stay false.
     */
    private String title = "";
    private String picUrl = "";
    private String content = "";
    private String tipContent = "";
    private boolean showIcon;
    private boolean clickable;

    /**
     * Read when the row is clicked, not when the listener is installed, so setClick may be called
     * after construction; null makes clicks do nothing.
     */
    private Function0<Unit> clickListener;


    public SettingItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindAttributes(attrs);
    }

    private View rootView;
    private LayoutInflater inflater;

    private void initViews() {
        LayoutInflater flater = LayoutInflater.from(getContext());

        inflater = flater;

        // With a non-null root, inflate attaches the layout to this view and returns this view, so
        // the lookups below search the row itself.
        View inflate = inflater.inflate(getLayoutResId(), this);

        rootView = inflate;

        View findViewById = inflate.findViewById(R.id.tvTitle);
        tvTitle = (TextView) findViewById;

        View findViewById2 = inflate.findViewById(R.id.tvContentHasArrow);
        tvContentHasArrow = (TextView) findViewById2;

        View findViewById3 = inflate.findViewById(R.id.tvContentWithoutArrow);
        tvContentWithoutArrow = (TextView) findViewById3;

        View findViewById4 = inflate.findViewById(R.id.sdvPic);
        sdvPic = (SimpleDraweeView) findViewById4;

        View findViewById5 = inflate.findViewById(R.id.imavArrow);
        imavArrow = (ImageView) findViewById5;

    }

    /**
     * 绑定属性
     */
    private void bindAttributes(AttributeSet attrs) {
        readAttributes(attrs);

        initViews();

        tvTitle.setText(title);

        // This branch really decides only the image, because the clickable branch right after
        // overwrites both content TextViews; for example, icon true and click false ends with the
        // image and tvContentWithoutArrow both visible.
        if (showIcon) {
            sdvPic.setVisibility(VISIBLE);
            tvContentHasArrow.setVisibility(GONE);
            tvContentWithoutArrow.setVisibility(GONE);
        } else {
            sdvPic.setVisibility(GONE);
            tvContentHasArrow.setVisibility(VISIBLE);
            tvContentWithoutArrow.setVisibility(VISIBLE);
        }

        if (clickable) {
            imavArrow.setVisibility(VISIBLE);
            tvContentHasArrow.setVisibility(VISIBLE);
            tvContentWithoutArrow.setVisibility(GONE);

            setClickable(true);
            setFocusable(true);

            // The OnClickListener exists only when the click attribute is true, so setClick on a
            // non-clickable row has no effect.
            setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.invoke();
                }
            });
        } else {
            imavArrow.setVisibility(GONE);
            tvContentHasArrow.setVisibility(GONE);
            tvContentWithoutArrow.setVisibility(VISIBLE);

            setClickable(false);
            setFocusable(false);
        }
    }

    /**
     * 读取属性定义中的值
     */
    private void readAttributes(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }

        TypedArray attributes = getContext().obtainStyledAttributes(attrs, getStyleableResId());
        title = attributes.getString(R.styleable.SettingItemLayout_yjr_pub_title);
        // A layout that omits yjr_pub_title gets an empty title.
        if (title == null) {
            title = "";
        }
        showIcon = attributes.getBoolean(R.styleable.SettingItemLayout_yjr_pub_icon, false);
        clickable = attributes.getBoolean(R.styleable.SettingItemLayout_yjr_pub_click, false);
        // The TypedArray has to be recycled after use, and that happens only once all three values
        // have been read.
        attributes.recycle();
    }

    private int getLayoutResId() {
        return R.layout.yjr_pub_item_setting_item;
    }

    private int[] getStyleableResId() {
        int[] iArr = R.styleable.SettingItemLayout;
        return iArr;
    }

    /**
     * The getters return the last value given to the matching setter, or an empty string, not the
     * text currently shown.
     */
    public final String getContent() {
        return content;
    }

    public final String getPicUrl() {
        return picUrl;
    }

    public final String getTipContent() {
        return tipContent;
    }

    public final void setClick(Function0<Unit> b) {
        clickListener = b;
    }


    /**
     * setContent and setTipContent write the same two TextViews and differ only in colour (gray
     * versus highlight), so the later call decides what the row shows while each field keeps its
     * own value.
     */
    public final void setContent(String value) {
        content = value;
        tvContentHasArrow.setTextColor(ContextCompat.getColor(getContext(), R.color.yjr_pub_text_gray_666));
        tvContentWithoutArrow.setTextColor(ContextCompat.getColor(getContext(), R.color.yjr_pub_text_gray_666));
        tvContentHasArrow.setText(value);
        tvContentWithoutArrow.setText(value);
    }


    public final void setPicUrl(String value) {
        picUrl = value;
        sdvPic.setImageURI(value);
    }


    public final void setTipContent(String value) {
        tipContent = value;
        tvContentHasArrow.setTextColor(ContextCompat.getColor(getContext(), R.color.yjr_pub_main_highlight));
        tvContentWithoutArrow.setTextColor(ContextCompat.getColor(getContext(), R.color.yjr_pub_main_highlight));
        tvContentHasArrow.setText(value);
        tvContentWithoutArrow.setText(value);
    }


}
