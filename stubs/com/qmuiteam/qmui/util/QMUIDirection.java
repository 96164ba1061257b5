// Stand-in for QMUI (com.qmuiteam:qmui, not served by the registry): QMUIDirection,
// the slide directions QMUIViewHelper takes.
package com.qmuiteam.qmui.util;

public enum QMUIDirection {
    LEFT_TO_RIGHT, TOP_TO_BOTTOM, RIGHT_TO_LEFT, BOTTOM_TO_TOP
}
