/*
 * Builds a title bar with a title, an optional text action, an optional image action and a back
 * button. The constructor reads XML attributes into fields before inflating the layout, so init
 * applies the stored title, text and image resource to the cached views afterwards. The text and
 * image handlers set up in init look up the current listener field on each tap, so listeners set
 * after construction still take effect. The back button calls the back listener, or
 * Activity.onBackPressed when none is set. setImgAction and setRightText replace those handlers
 * with their own block.
 */
package com.brarenor.base.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarenor.base.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 自定义标题布局
 */
public final class YjkTitleLayout extends FrameLayout {

    private LayoutInflater inflater;
    private TextView titleText, actionText;
    private ImageView imgAction;

    private String title;
    /**
     * Zero means no image action, and init only shows the image when this is non-zero.
     */
    private int imgActionResId;
    /**
     * Defaults to empty so the text action stays hidden when the attribute is absent. A null from
     * getString is also treated as empty by TextUtils.isEmpty.
     */
    private String textAction = "";

    /**
     * These are read at click time by the handlers installed in init and initViews. A null field
     * makes a tap on text or image do nothing.
     */
    private Function0<Unit> backActionClickListener;
    private Function0<Unit> imgActionClickListener;
    private Function0<Unit> textActionClickListener;

    public YjkTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        applyAttributes(attrs);
        initViews();

        titleText.setText(title);
        if (!TextUtils.isEmpty(textAction)) {
            actionText.setVisibility(VISIBLE);
            actionText.setText(textAction);
            actionText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Function0<Unit> listener = getTextActionClickListener();
                    if (listener != null) {
                        listener.invoke();
                    }
                }
            });
        }
        if (imgActionResId != 0) {
            imgAction.setVisibility(VISIBLE);
            imgAction.setImageResource(imgActionResId);
            imgAction.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Function0<Unit> listener = getImgActionClickListener();
                    if (listener != null) {
                        listener.invoke();
                    }
                }
            });
        }
    }

    private void applyAttributes(AttributeSet attrs) {
        // With no attributes, the fields keep their defaults: title null, textAction empty, image
        // id 0.
        if (attrs == null) return;
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, getStyleableResId());
        this.title = typedArray.getString(R.styleable.YjkTitleLayout_yjr_pub_title);
        if (typedArray.hasValue(R.styleable.YjkTitleLayout_yjr_pub_text_action)) {
            this.textAction = typedArray.getString(R.styleable.YjkTitleLayout_yjr_pub_text_action);
        }
        if (typedArray.hasValue(R.styleable.YjkTitleLayout_yjr_pub_img_action)) {
            this.imgActionResId = typedArray.getResourceId(R.styleable.YjkTitleLayout_yjr_pub_img_action, 0);
        }
        // The values are already copied into fields, so the TypedArray can be returned to the pool
        // here.
        typedArray.recycle();
    }

    private int getLayoutResId() {
        return R.layout.yjr_pub_title_layout;
    }

    private int[] getStyleableResId() {
        return R.styleable.YjkTitleLayout;
    }

    private void initViews() {
        inflater = LayoutInflater.from(getContext());
        View rootView = inflater.inflate(getLayoutResId(), this);

        titleText = rootView.findViewById(R.id.tvTitle);
        actionText = rootView.findViewById(R.id.tvTextAction);
        imgAction = rootView.findViewById(R.id.imavAction);

        ImageView imavBack = rootView.findViewById(R.id.imavBack);
        final Context context = getContext();
        // The back handler is only attached when the context is an Activity, because its fallback
        // casts to Activity. In other contexts this code leaves the back button without a handler.
        if (context != null && context instanceof Activity) {
            imavBack.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getBackActionClickListener() != null) {
                        getBackActionClickListener().invoke();
                    } else {
                        ((Activity) context).onBackPressed();
                    }
                }
            });
        }
    }

    public final void setImgAction(int res, Function0<Unit> block) {
        // Example: res 0 makes the image INVISIBLE, keeping its space, and removes its listener. A
        // non-zero res shows it and runs block on tap, replacing the init handler that read
        // imgActionClickListener.
        if (res == 0) {
            imgAction.setVisibility(INVISIBLE);
            imgAction.setOnClickListener(null);
        } else {
            imgAction.setVisibility(VISIBLE);
            imgAction.setImageResource(res);
            imgAction.setOnClickListener(new ImgClickAdapter(block));
        }
    }

    public final Function0<Unit> getBackActionClickListener() {
        return this.backActionClickListener;
    }

    public final Function0<Unit> getImgActionClickListener() {
        return this.imgActionClickListener;
    }

    public final Function0<Unit> getTextActionClickListener() {
        return this.textActionClickListener;
    }

    public final void setBackActionClickListener(Function0<Unit> listener) {
        this.backActionClickListener = listener;
    }

    public final void setImgActionClickListener(Function0<Unit> listener) {
        this.imgActionClickListener = listener;
    }

    public final void setTextActionClickListener(Function0<Unit> listener) {
        this.textActionClickListener = listener;
    }

    public final void setTitle(String title) {
        titleText.setText(title);
    }

    /**
     * Shows text as the title's right action; a tap calls block.
     */
    public final void setRightText(String text, final Function0<Unit> block) {
        // The new handler replaces any set in init, so later taps call block instead of
        // textActionClickListener.
        actionText.setVisibility(VISIBLE);
        actionText.setText(text);
        actionText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                block.invoke();
            }
        });
    }
}
