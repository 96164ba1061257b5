/*
 * Holds two lookup tables that turn a StudyPictureBookType ordinal into a small case number, so
 * code can switch on plain ints.
 */
package com.brarenor.learn.style.viewmodel;

import com.brarenor.learn.model.StudyPictureBookType;

public final class StudyPictureBookTypeSwitchMap {
    /**
     * Sized by values().length, so every constant has a slot; a constant not listed below reads 0.
     */
    public static final int[] $SwitchMap$com$brarenor$learn$model$StudyPictureBookType = new int[StudyPictureBookType.values().length];
    public static final int[] $SwitchMap$com$brarenor$learn$model$StudyPictureBookType$;

    static {
        // First table: READ is 1, LISTEN 2, then the homework and work types 3 to 6; e.g. the slot
        // at READ.ordinal() holds 1.
        $SwitchMap$com$brarenor$learn$model$StudyPictureBookType[StudyPictureBookType.READ.ordinal()] = 1;
        $SwitchMap$com$brarenor$learn$model$StudyPictureBookType[StudyPictureBookType.LISTEN.ordinal()] = 2;
        $SwitchMap$com$brarenor$learn$model$StudyPictureBookType[StudyPictureBookType.HOMEWORK_PREVIEW_LISTEN.ordinal()] = 3;
        $SwitchMap$com$brarenor$learn$model$StudyPictureBookType[StudyPictureBookType.HOMEWORK_FORMAL_LISTEN.ordinal()] = 4;
        $SwitchMap$com$brarenor$learn$model$StudyPictureBookType[StudyPictureBookType.HOMEWORK_FORMAL_READ.ordinal()] = 5;
        $SwitchMap$com$brarenor$learn$model$StudyPictureBookType[StudyPictureBookType.WORK_LISTEN.ordinal()] = 6;
        // Second table swaps the first two, LISTEN 1 and READ 2, while the other four keep 3 to 6.
        $SwitchMap$com$brarenor$learn$model$StudyPictureBookType$ = new int[StudyPictureBookType.values().length];
        $SwitchMap$com$brarenor$learn$model$StudyPictureBookType$[StudyPictureBookType.LISTEN.ordinal()] = 1;
        $SwitchMap$com$brarenor$learn$model$StudyPictureBookType$[StudyPictureBookType.READ.ordinal()] = 2;
        $SwitchMap$com$brarenor$learn$model$StudyPictureBookType$[StudyPictureBookType.HOMEWORK_PREVIEW_LISTEN.ordinal()] = 3;
        $SwitchMap$com$brarenor$learn$model$StudyPictureBookType$[StudyPictureBookType.HOMEWORK_FORMAL_LISTEN.ordinal()] = 4;
        $SwitchMap$com$brarenor$learn$model$StudyPictureBookType$[StudyPictureBookType.HOMEWORK_FORMAL_READ.ordinal()] = 5;
        $SwitchMap$com$brarenor$learn$model$StudyPictureBookType$[StudyPictureBookType.WORK_LISTEN.ordinal()] = 6;
    }
}
