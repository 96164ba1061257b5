// Stand-in for EasingInterpolator (com.daasuu:EasingInterpolator, not served by the registry):
// EasingInterpolator, an Interpolator following one of the Ease curves.
package com.daasuu.ei;

import android.view.animation.Interpolator;

public class EasingInterpolator implements Interpolator {

    private final Ease ease;

    public EasingInterpolator(Ease ease) {
        this.ease = ease;
    }

    public Ease getEase() {
        return ease;
    }

    @Override
    public float getInterpolation(float t) {
        final double pi = Math.PI;
        switch (ease) {
            case QUAD_IN: return t * t;
            case QUAD_OUT: return -t * (t - 2);
            case QUAD_IN_OUT: return t < 0.5f ? 2 * t * t : -1 + (4 - 2 * t) * t;
            case CUBIC_IN: return t * t * t;
            case CUBIC_OUT: { float u = t - 1; return u * u * u + 1; }
            case CUBIC_IN_OUT: return t < 0.5f ? 4 * t * t * t : (t - 1) * (2 * t - 2) * (2 * t - 2) + 1;
            case SINE_IN: return (float) (1 - Math.cos(t * pi / 2));
            case SINE_OUT: return (float) Math.sin(t * pi / 2);
            case SINE_IN_OUT: return (float) (-0.5 * (Math.cos(pi * t) - 1));
            case BACK_IN: { float s = 1.70158f; return t * t * ((s + 1) * t - s); }
            case BACK_OUT: { float s = 1.70158f; float u = t - 1; return u * u * ((s + 1) * u + s) + 1; }
            case ELASTIC_OUT: {
                if (t == 0 || t == 1) return t;
                float p = 0.3f;
                return (float) (Math.pow(2, -10 * t) * Math.sin((t - p / 4) * (2 * pi) / p) + 1);
            }
            case BOUNCE_OUT: {
                if (t < 1 / 2.75f) return 7.5625f * t * t;
                if (t < 2 / 2.75f) { float u = t - 1.5f / 2.75f; return 7.5625f * u * u + 0.75f; }
                if (t < 2.5 / 2.75) { float u = t - 2.25f / 2.75f; return 7.5625f * u * u + 0.9375f; }
                float u = t - 2.625f / 2.75f;
                return 7.5625f * u * u + 0.984375f;
            }
            // Any Ease without its own case here, LINEAR aside, follows the straight line t in
            // this stub, whereas the library gives each Ease its own curve.
            case LINEAR:
            default:
                return t;
        }
    }
}
