/*
 * Loading dialog showing a message and an animated wave view. The message is kept in a field so
 * setMessage can be called before the views exist. show pushes it into the text view, using the
 * default loading text when it is blank, and starts the wave animation, while dismiss stops it.
 * onCreate inflates the layout and finds both views, so until then each view field is null and the
 * null checks skip the updates.
 */
package com.brarenor.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.brarenor.base.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class LoadingDialog extends Dialog {
    public static final Companion Companion = new Companion(null);
    private TextView messageView;
    private LoadingWaveView2 waveView;
    /**
     * Empty until setMessage is called; show replaces a blank value with the default text.
     */
    private String message = "";

    public LoadingDialog(Context context) {
        super(context, R.style.yjr_pub_AppTheme_BaseDialog);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    public static final class Companion {
        private Companion() {
        }
        public Companion(DefaultConstructorMarker markerObject) {
            this();
        }
    }

    /**
     * Updates the view at once if onCreate has already run; otherwise show applies the stored text
     * later.
     */
    public final void setMessage(String text) {
        Intrinsics.checkParameterIsNotNull(text, "text");
        this.message = text;
        TextView textView = this.messageView;
        if (textView != null) {
            textView.setText((CharSequence) this.message);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        LoadingWaveView2 loadingWaveView2 = this.waveView;
        if (loadingWaveView2 != null) {
            loadingWaveView2.stop();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yjr_pub_dig_loading);
        this.messageView = (TextView) findViewById(R.id.tvMsg);
        this.waveView = (LoadingWaveView2) findViewById(R.id.waveView);
        TextView textView = this.messageView;
        if (textView != null) {
            // Only a placeholder; show overwrites it with the stored message.
            textView.setText((CharSequence) "加载中...");
        }
    }

    @Override
    public void show() {
        // On the first call super.show() runs onCreate, so the view fields are set before they are
        // used below.
        super.show();
        // Whitespace counts as blank too, so a message of two spaces also becomes the default
        // text.
        if (StringsKt.isBlank((CharSequence) this.message)) {
            this.message = "加载中...";
        }
        TextView textView = this.messageView;
        if (textView != null) {
            textView.setText((CharSequence) this.message);
        }
        LoadingWaveView2 loadingWaveView2 = this.waveView;
        if (loadingWaveView2 != null) {
            loadingWaveView2.start();
        }
    }
}
