/*
 * Singleton one-argument function that takes the host FragmentActivity and starts the homework
 * list from it; StudyPlanFragment hands it to withActivity when the course-flag text is clicked.
 */
package com.brarenor.offline.ui.feedback;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.brarenor.learn.homework.ui.activity.HomeworkListActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class HomeworkEntryOne extends Lambda implements Function1 {
    public static final HomeworkEntryOne INSTANCE = new HomeworkEntryOne();

    HomeworkEntryOne() {
        super(1);
    }

    /**
     * Untyped entry point: casts the argument to FragmentActivity, runs the typed invoke and
     * returns Unit.
     */
    @Override
    public Object invoke(Object o) {
        invoke((FragmentActivity) o);
        return Unit.INSTANCE;
    }

    public final void invoke(FragmentActivity it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        HomeworkListActivity.companion.start((Context) it);
    }
}
