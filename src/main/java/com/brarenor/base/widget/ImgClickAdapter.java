/*
 * Adapts a Function0 to View.OnClickListener. YjkTitleLayout.setImgAction installs it so that each
 * tap on the image runs block.
 */
package com.brarenor.base.widget;

import android.view.View;

import kotlin.jvm.functions.Function0;

final class ImgClickAdapter implements View.OnClickListener {
    final Function0 block;

    ImgClickAdapter(Function0 block) {
        this.block = block;
    }

    @Override
    public final void onClick(View view) {
        block.invoke();
    }
}
