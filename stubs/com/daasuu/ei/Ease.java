// Stand-in for EasingInterpolator (com.daasuu:EasingInterpolator, not served by the registry):
// the easing curves offered.
package com.daasuu.ei;

public enum Ease {
    LINEAR,
    QUAD_IN, QUAD_OUT, QUAD_IN_OUT,
    CUBIC_IN, CUBIC_OUT, CUBIC_IN_OUT,
    SINE_IN, SINE_OUT, SINE_IN_OUT,
    BACK_IN, BACK_OUT,
    ELASTIC_OUT,
    BOUNCE_OUT
}
