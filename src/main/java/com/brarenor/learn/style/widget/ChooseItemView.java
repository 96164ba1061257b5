/*
 * A FrameLayout row that inflates its own layout with one button and one state icon, passes button
 * clicks to a Kotlin callback, and shows a right or wrong icon on request. Its only constructor
 * runs setupViews, which applies attributes and then inflates and binds the views before it
 * attaches the click listener, so the setters can be used right after construction. The button's
 * text is also kept in a field, and getText returns it from there without reading the view.
 */
package com.brarenor.learn.style.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brarenor.offline.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ChooseItemView extends FrameLayout {

    private ImageView imavChooseState;
    private Button btnAction;
    /**
     * The last value passed to setChooseRight; it stays false until that first call.
     */
    private boolean chooseRight;
    private String text = "";
    private Function0<Unit> itemClick;
    private LayoutInflater inflater;

    private void initViews() {
        LayoutInflater from = LayoutInflater.from(getContext());
        Intrinsics.checkExpressionValueIsNotNull((Object) from, "LayoutInflater.from(context)");
        this.inflater = from;
        LayoutInflater layoutInflater = this.inflater;
        if (layoutInflater == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mInflater");
        }
        // With this view as the root, the layout is attached as its child and inflate returns this
        // same view, so the lookups below search the new children.
        View inflate = layoutInflater.inflate(getLayoutResId(), this);
        View findViewById = inflate.findViewById(R.id.btnAction);
        // A layout without this id throws here, during construction, rather than at a later click.
        Intrinsics.checkExpressionValueIsNotNull((Object) findViewById, "rootView.findViewById(R.id.btnAction)");
        this.btnAction = (Button) findViewById;
        findViewById = inflate.findViewById(R.id.imavChooseState);
        Intrinsics.checkExpressionValueIsNotNull((Object) findViewById, "rootView.findViewById(R.id.imavChooseState)");
        this.imavChooseState = (ImageView) findViewById;
    }

    private void setupViews(AttributeSet attributeSet) {
        applyAttributes(attributeSet);
        initViews();
        Button button = this.btnAction;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnAction");
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The callback is read at click time, so one set later through setItemClick still
                // applies, and clicks before any is set do nothing.
                Function0<Unit> click = itemClick;
                if (click != null) {
                    click.invoke();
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
        this.chooseRight = z;
        ImageView imageView = this.imavChooseState;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imavChooseState");
        }
        // Each call makes the icon visible; true picks the right drawable and false picks the
        // error drawable.
        imageView.setVisibility(View.VISIBLE);
        imageView = this.imavChooseState;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imavChooseState");
        }
        imageView.setImageResource(z ? R.drawable.yjr_learn_style_ic_choose_right : R.drawable.yjr_learn_style_ic_choose_error);
    }

    public final void setItemClick(Function0<Unit> click) {
        Intrinsics.checkParameterIsNotNull(click, "click");
        this.itemClick = click;
    }

    public final void setText(String str) {
        // A null text throws before the button or the field changes, and afterwards the button and
        // getText agree.
        Intrinsics.checkParameterIsNotNull(str, "value");
        Button button = this.btnAction;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnAction");
        }
        button.setText(str);
        this.text = str;
    }

    private void applyAttributes(AttributeSet attributeSet) {
    }

    public ChooseItemView(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
        setupViews((AttributeSet) null);
    }
}
