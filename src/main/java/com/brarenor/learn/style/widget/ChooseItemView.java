package com.brarenor.learn.style.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brarenor.learn.style.R;

import d.d.b.j;
import d.m;

/**
 * A button with a right or wrong marker. Clicks are forwarded to the callback given to
 * setItemClick.
 */
public final class ChooseItemView extends FrameLayout {

    private ImageView imavChooseState;
    private Button btnAction;
    private boolean chooseRight;
    private String text = "";
    private d.d.a.a_2<m> itemClick;
    private LayoutInflater inflater;

    private void initViews() {
        LayoutInflater from = LayoutInflater.from(getContext());
        j.a((Object) from, "LayoutInflater.from(context)");
        this.inflater = from;
        LayoutInflater layoutInflater = this.inflater;
        if (layoutInflater == null) {
            j.b("mInflater");
        }
        // Because the view inflates into this FrameLayout, the returned view is this, and the
        // lookups search the whole item.
        View inflate = layoutInflater.inflate(getLayoutResId(), this);
        View findViewById = inflate.findViewById(R.id.btnAction);
        j.a((Object) findViewById, "rootView.findViewById(R.id.btnAction)");
        this.btnAction = (Button) findViewById;
        findViewById = inflate.findViewById(R.id.imavChooseState);
        j.a((Object) findViewById, "rootView.findViewById(R.id.imavChooseState)");
        this.imavChooseState = (ImageView) findViewById;
    }

    /**
     * Views exist only after initViews, so the click listener must be set after it.
     */
    private void setupViews(AttributeSet attributeSet) {
        applyAttributes(attributeSet);
        initViews();
        Button button = this.btnAction;
        if (button == null) {
            j.b("btnAction");
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The callback is read at click time, so setting it after construction still takes
                // effect. Clicks are ignored while it is null.
                d.d.a.a_2<m> click = itemClick;
                if (click != null) {
                    click.a();
                }
            }
        });
    }

    private int getLayoutResId() {
        return R.layout.yjr_learn_style_item_choose_item;
    }

    public final boolean getChooseRight() {
        return this.chooseRight;
    }

    public final String getText() {
        return this.text;
    }

    public final void setChooseRight(boolean z) {
        ImageView imageView = this.imavChooseState;
        if (imageView == null) {
            j.b("imavChooseState");
        }
        // Each call makes the marker visible. No call in this class hides it again.
        imageView.setVisibility(View.VISIBLE);
        imageView = this.imavChooseState;
        if (imageView == null) {
            j.b("imavChooseState");
        }
        imageView.setImageResource(z ? R.drawable.yjr_learn_style_ic_choose_right : R.drawable.yjr_learn_style_ic_choose_error);
    }

    public final void setItemClick(d.d.a.a_2<m> click) {
        j.b(click, "click");
        this.itemClick = click;
    }

    public final void setText(String str) {
        j.b(str, "value");
        Button button = this.btnAction;
        if (button == null) {
            j.b("btnAction");
        }
        button.setText(str);
    }

    private void applyAttributes(AttributeSet attributeSet) {
    }

    public ChooseItemView(Context context) {
        super(context);
        j.b(context, "context");
        setupViews((AttributeSet) null);
    }
}
