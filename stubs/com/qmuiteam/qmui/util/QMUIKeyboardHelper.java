// Stand-in for QMUI (com.qmuiteam:qmui, not served by the registry): QMUIKeyboardHelper,
// showing and hiding the soft keyboard through InputMethodManager.
package com.qmuiteam.qmui.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class QMUIKeyboardHelper {

    public static final int SHOW_KEYBOARD_DELAY_TIME = 200;

    public static void showKeyboard(final EditText editText, boolean delay) {
        if (editText == null) return;
        if (!editText.requestFocus()) return;
        Runnable show = new Runnable() {
            @Override public void run() {
                InputMethodManager imm = (InputMethodManager) editText.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        };
        if (delay) editText.postDelayed(show, SHOW_KEYBOARD_DELAY_TIME);
        else show.run();
    }

    public static boolean hideKeyboard(final View view) {
        if (view == null) return false;
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm != null && imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
