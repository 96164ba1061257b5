/*
 * Opens the course school web page in YjrWebActivity for the FragmentActivity it is invoked with.
 * MineFragment reaches it through OpenCourseSchoolAction and withActivity. invoke casts its
 * argument, so anything other than a FragmentActivity throws ClassCastException, and null fails
 * the parameter check.
 */
package com.brarenor.user.ui.mine;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.brarenor.base.ui.WebActivityParam;
import com.brarenor.base.ui.YjrWebActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class OpenCourseSchool extends Lambda implements Function1 {
    public static final OpenCourseSchool INSTANCE = new OpenCourseSchool();

    OpenCourseSchool() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        open((FragmentActivity) o);
        return Unit.INSTANCE;
    }

    public final void open(FragmentActivity it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        YjrWebActivity.Companion.start((Context) it, new WebActivityParam("https://app.learning.example/html/course/school.html", true, null, null, null, 28, null));
    }
}
