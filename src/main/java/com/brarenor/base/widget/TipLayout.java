/*
 * Inflates a tip panel with an image, two lines of text and an optional action button, and keeps
 * it hidden until show is called. The constructor runs init, which applies attributes, inflates
 * the layout into this FrameLayout and caches the child views, so show can only be called on a
 * constructed instance. show fills the views and shows the button only when its text is non-empty.
 * It wraps the callback in ClickDelegateAction and then makes the whole layout visible.
 */
package com.brarenor.base.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarenor.base.R;
import com.brarenor.base.helper.ViewClickKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TipLayout extends FrameLayout {

    private LayoutInflater inflater;

    private Button actionButton;
    private TextView text2;
    private TextView text1;
    private ImageView tipImage;

    public TipLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void applyAttributes(AttributeSet attrs){

    }

    private void init(AttributeSet attrs){
        applyAttributes(attrs);
        initViews();
    }

    /**
     * Default-argument bridge for {@link #show}: bit 8 of mask uses an empty button text,
     * bit 0x10 uses a click action that does nothing.
     */
    public static void show$default(TipLayout layout, int imageRes, String text1, String text2, String btnText, Function0 btnClick, int mask, Object marker) {
        // Example: mask 0x18 passes "" and EmptyClickAction, so show hides the button. Mask 0
        // passes btnText and btnClick unchanged.
        layout.show(imageRes, text1, text2, (mask & 8) != 0 ? "" : btnText, (mask & 0x10) != 0 ? (Function0) EmptyClickAction.INSTANCE : btnClick);
    }

    private int getLayoutResId(){
        return R.layout.yjr_pub_layout_tip;
    }

    private void initViews(){
        inflater = LayoutInflater.from(getContext());
        View rootView = inflater.inflate(getLayoutResId(), this);

        tipImage = rootView.findViewById(R.id.imavTipImage);
        text1 = rootView.findViewById(R.id.tvText1);
        text2 = rootView.findViewById(R.id.tvText2);
        actionButton = rootView.findViewById(R.id.btnAction);

        // Starts hidden so the tip takes no space until show sets it VISIBLE.
        setVisibility(GONE);
    }

    public void show(int imageRes,
                     String text1,
                     String text2,
                     String btnText,
                     Function0<Unit> btnClick){
        tipImage.setImageResource(imageRes);
        this.text1.setText(text1);
        this.text2.setText(text2);
        // A null or empty btnText hides the button, and the click callback is then never attached.
        if(!TextUtils.isEmpty(btnText)){
            actionButton.setVisibility(VISIBLE);
            actionButton.setText(btnText);
            ViewClickKt.onViewClick(actionButton, new ClickDelegateAction(btnClick));
        }else{
            // INVISIBLE, unlike GONE, keeps the button's space, so the surrounding layout does not
            // shift between calls.
            actionButton.setVisibility(INVISIBLE);
        }
        setVisibility(VISIBLE);
    }

}
