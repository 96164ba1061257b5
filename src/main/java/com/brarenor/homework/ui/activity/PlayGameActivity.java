/*
 * Opens the game screen for one homework. start puts the homework id, local resource directory and
 * homework image into the launch intent, and initData reads them back into fields. initViewModel
 * gives the id to the submit-state view model, and the id, directory and image to the exam view
 * model. loadFragment then records the start time and adds PlayGameFragment to flRoot if it is not
 * already present. The fields must be filled before initViewModel reads them, and examViewModel
 * must be set before loadFragment, which throws otherwise.
 */
package com.brarenor.homework.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.brarenor.base.ui.BaseActivity2;
import com.brarenor.homework.R;
import com.brarenor.homework.ui.fragment.game.PlayGameFragment;
import com.brarenor.homework.viewmodel.HomeworkExamViewModel;
import com.brarenor.homework.viewmodel.HomeworkSubmitStateAndResultViewModel;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class PlayGameActivity extends BaseActivity2 {

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The three extras put here are the ones initData reads, so a caller that skips start must
         * supply them itself.
         */
        public final void start(Context context, int i, String localResDir, String homeworkImage) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(localResDir, "localResDir");
            Intrinsics.checkParameterIsNotNull(homeworkImage, "homeworkImage");
            Intent intent = new Intent(context, PlayGameActivity.class);
            intent.putExtra("homeworkId", i);
            intent.putExtra("localResDir", localResDir);
            intent.putExtra("homeworkImage", homeworkImage);
            context.startActivity(intent);
        }
    }


    private int homeworkId;
    private com.brarenor.homework.viewmodel.HomeworkExamViewModel examViewModel;
    /**
     * Stay empty until initData copies the intent extras into them.
     */
    private String homeworkImage = "";
    private String localResDir = "";

    public static final Companion Companion
            = new Companion(null);

    @Override
    public void initData() {
        // A missing id falls back to 0.
        homeworkId = getIntent().getIntExtra("homeworkId", 0);
        String stringExtra = getIntent().getStringExtra("homeworkImage");
        // A missing image or directory extra makes these checks throw, so the screen cannot start
        // without both.
        Intrinsics.checkExpressionValueIsNotNull((Object) stringExtra, "intent.getStringExtra(PARAM_HOMEWORK_IMAGE)");
        homeworkImage = stringExtra;
        stringExtra = getIntent().getStringExtra("localResDir");
        Intrinsics.checkExpressionValueIsNotNull((Object) stringExtra, "intent.getStringExtra(PARAM_LOCAL_RES_DIR)");
        localResDir = stringExtra;
    }

    @Override
    public void initViewModel() {
        // Both view models are obtained against this activity, and both receive the same
        // homeworkId as their current index.
        HomeworkSubmitStateAndResultViewModel companion = HomeworkSubmitStateAndResultViewModel.factory.getInstance((FragmentActivity) this);
        companion.setCurrentIndex(homeworkId);

        HomeworkExamViewModel companion2 = HomeworkExamViewModel.factory.getInstance((FragmentActivity) this);
        Intrinsics.checkExpressionValueIsNotNull((Object) companion2, "HomeworkExamViewModel.getInstance(this)");
        this.examViewModel = companion2;
        companion2 = this.examViewModel;
        if (companion2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("examViewModel");
        }
        companion2.setLocalResDir(localResDir);
        companion2 = this.examViewModel;
        if (companion2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("examViewModel");
        }
        companion2.setCurrentIndex(homeworkId);
        companion2 = this.examViewModel;
        if (companion2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("examViewModel");
        }
        companion2.setHomeworkImage(homeworkImage);
    }

    @Override
    public void loadFragment() {
        HomeworkExamViewModel homeworkExamViewModel = this.examViewModel;
        if (homeworkExamViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("examViewModel");
        }
        // Start time is recorded every time loadFragment runs, including runs where the fragment
        // already exists.
        homeworkExamViewModel.recordStartTime();
        // Skips adding a second PlayGameFragment when one is already attached.
        if (findFragment(PlayGameFragment.class) == null) {
            loadRootFragment(R.id.flRoot, (g.b.a.c_2) PlayGameFragment.Companion.newInstance());
        }
    }
    private HashMap viewCache;

    /**
     * Same lazy id-to-view cache as in the other activities, where an id that resolves to null is
     * looked up again on the next call.
     */
    @Override
    public View findView(int i) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            viewCache.put(i, view);
        }
        return view;
    }
}
