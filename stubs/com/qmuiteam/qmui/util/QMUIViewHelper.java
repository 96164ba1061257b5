// Stand-in for QMUI (com.qmuiteam:qmui, not served by the registry): QMUIViewHelper,
// sliding a view in or out with a TranslateAnimation.
package com.qmuiteam.qmui.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class QMUIViewHelper {

    public static TranslateAnimation slideIn(final View view, int duration,
                                             final Animation.AnimationListener listener,
                                             boolean isNeedAnimation, QMUIDirection direction) {
        return slide(view, duration, listener, isNeedAnimation, direction, true);
    }

    public static TranslateAnimation slideOut(final View view, int duration,
                                              final Animation.AnimationListener listener,
                                              boolean isNeedAnimation, QMUIDirection direction) {
        return slide(view, duration, listener, isNeedAnimation, direction, false);
    }

    private static TranslateAnimation slide(final View view, int duration,
                                            final Animation.AnimationListener listener,
                                            boolean isNeedAnimation, QMUIDirection direction,
                                            final boolean in) {
        if (view == null) return null;
        if (!isNeedAnimation) {
            view.clearAnimation();
            view.setVisibility(in ? View.VISIBLE : View.GONE);
            if (listener != null) listener.onAnimationEnd(null);
            return null;
        }
        // the edge the view moves from (in) or to (out), as a fraction of its own size
        float fromX = 0f, fromY = 0f;
        switch (direction) {
            case LEFT_TO_RIGHT: fromX = in ? -1f : 1f; break;
            case RIGHT_TO_LEFT: fromX = in ? 1f : -1f; break;
            case TOP_TO_BOTTOM: fromY = in ? -1f : 1f; break;
            case BOTTOM_TO_TOP: fromY = in ? 1f : -1f; break;
        }
        TranslateAnimation anim = in
                ? new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, 0f)
                : new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, fromX,
                        Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, fromY);
        anim.setInterpolator(new android.view.animation.DecelerateInterpolator());
        anim.setDuration(duration);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
                if (listener != null) listener.onAnimationStart(animation);
            }
            @Override public void onAnimationEnd(Animation animation) {
                if (!in) view.setVisibility(View.GONE);
                if (listener != null) listener.onAnimationEnd(animation);
            }
            @Override public void onAnimationRepeat(Animation animation) {
                if (listener != null) listener.onAnimationRepeat(animation);
            }
        });
        view.clearAnimation();
        view.startAnimation(anim);
        return anim;
    }
}
