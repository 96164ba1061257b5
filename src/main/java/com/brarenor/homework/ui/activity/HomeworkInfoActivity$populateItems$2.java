/*
 * Decides what a tap on a homework step item does, based on the step's type and whether it is
 * available. Available look, listen and result steps open their screens straight away with the
 * activity's homework id. An available exam step opens the game screen if its resources are
 * already on disk; otherwise it starts a zip download through the content view model and shows
 * progress on the item's layout. An unavailable step of those four types shows a toast, and any
 * other type does nothing.
 */
package com.brarenor.homework.ui.activity;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.text.TextUtils;

import com.brarenor.base.arch.Resource;
import com.brarenor.base.ui.ActivityExtKt;
import com.brarenor.homework.bean.HomeworkState;
import com.brarenor.homework.bean.HomeworkStateType;
import com.brarenor.homework.viewmodel.HomeworkContentViewModel;
import com.brarenor.homework.widget.DownloadState;
import com.brarenor.homework.widget.HomeworkInfoItemLayout;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

/**
 * Click callback of a homework step item: opens the step, or downloads the exam resources first.
 */
final class HomeworkInfoActivity$populateItems$2 extends Lambda implements Function0 {
    /**
     * This is the same state object the activity built the item from. A finished download writes
     * the local directory into it, so the next tap on this item goes straight to the game screen.
     */
    final HomeworkState state;
    final HomeworkInfoItemLayout layout;
    final HomeworkInfoActivity activity;
    final String title;
    final Ref.IntRef delayIndex;

    HomeworkInfoActivity$populateItems$2(HomeworkState state, HomeworkInfoItemLayout layout, HomeworkInfoActivity activity, String title,
            Ref.IntRef delayIndex) {
        super(0);
        this.state = state;
        this.layout = layout;
        this.activity = activity;
        this.title = title;
        this.delayIndex = delayIndex;
    }

    @Override
    public Object invoke() {
        handleClick();
        return Unit.INSTANCE;
    }

    public final void handleClick() {
        HomeworkStateType type = state.getType();
        // Each available case starts its screen and returns. An unavailable case breaks out of the
        // switch to reach the toast at the end, while the default case returns without any
        // message.
        switch (type) {
            case LOOK:
                if (state.getAvailable()) {
                    WatchVideoActivity.Companion.start((Context) activity, HomeworkInfoActivity.access$getHomeworkId$p(activity));
                    return;
                }
                break;
            case LISTEN:
                if (state.getAvailable()) {
                    ListenExplainActivity.Companion.start((Context) activity, HomeworkInfoActivity.access$getHomeworkId$p(activity),
                            state.getListened(), state.getFinished());
                    return;
                }
                break;
            case EXAM:
                if (state.getAvailable()) {
                    // A blank local resource directory means the exam content is not on disk yet.
                    // If there is no zip address either, there is nothing to fetch, so an error
                    // toast is shown and the tap ends.
                    if (StringsKt.isBlank((CharSequence) state.getLocalResDir())) {
                        if (TextUtils.isEmpty((CharSequence) state.getZip())) {
                            ActivityExtKt.showErrorToast(activity, "\u5f88\u62b1\u6b49\uff01\u6ca1\u6709\u8bfe\u4ef6\u8d44\u6e90");
                            return;
                        }
                        HomeworkContentViewModel model = HomeworkInfoActivity.access$getContentViewModel$p(activity);
                        String zip = state.getZip();
                        // TextUtils.isEmpty is true for null, so zip is known to be non-null here;
                        // the check only satisfies the non-null parameter of downloadZip.
                        if (zip == null) {
                            Intrinsics.throwNpe();
                        }
                        // Every tap on an exam item that lacks local resources starts its own
                        // downloadZip call and its own observer, both tied to the activity's
                        // lifecycle. Each Resource update is handed to handleResource with
                        // OnDownloadProgress as the callback.
                        model.downloadZip(zip).observe((LifecycleOwner) activity, (Observer) new Observer() {
                            public final void handle(Resource<Pair<Integer, String>> resource) {
                                final class OnDownloadProgress extends Lambda implements Function1 {
                                    OnDownloadProgress() {
                                        super(1);
                                    }

                                    @Override
                                    public Object invoke(Object o) {
                                        onProgress((Pair) o);
                                        return Unit.INSTANCE;
                                    }

                                    public final void onProgress(Pair<Integer, String> pair) {
                                        Intrinsics.checkParameterIsNotNull(pair, "pair");
                                        // 100 means finished, Integer.MIN_VALUE means failed, anything else is progress
                                        if (100 == ((Number) pair.getFirst()).intValue()) {
                                            ActivityExtKt.showSuccessToast(activity, "\u4e0b\u8f7d\u5b8c\u6210");
                                            // On completion, the pair's second element is taken as
                                            // the local directory and stored on the state before
                                            // the layout switches to COMPLETE.
                                            state.setLocalResDir(pair.getSecond());
                                            HomeworkInfoItemLayout.setDownloadState$default(layout, DownloadState.COMPLETE, 0, 2, null);
                                            final class RefreshItemState extends Lambda implements Function0 {
                                                RefreshItemState() {
                                                    super(0);
                                                }

                                                @Override
                                                public Object invoke() {
                                                    refreshItemState();
                                                    return Unit.INSTANCE;
                                                }

                                                public final void refreshItemState() {
                                                    HomeworkInfoItemLayout.setDownloadState$default(layout,
                                                            DownloadState.DISMISS_DOWNLOAD_FLAG, 0, 2, null);
                                                    // The availability and finished flags are read when
                                                    // the delay ends, not when the download finished.
                                                    if (state.getAvailable()) {
                                                        layout.setHomeworkState(state.getType(), state.getAvailable(),
                                                                state.getFinished());
                                                    }
                                                }
                                            }
                                            // Leaves the COMPLETE indicator on the item for 500
                                            // ms, then clears the download flag and redraws the
                                            // item's normal state.
                                            ActivityExtKt.runDelayed$default(activity, 500L, (Function0) new RefreshItemState(),
                                                    null, 4, null);
                                            return;
                                        }
                                        // A failure carries its message in the second element.
                                        // That message is appended to the error toast after a line
                                        // break, and no state or layout change is made.
                                        if (((Number) pair.getFirst()).intValue() == Integer.MIN_VALUE) {
                                            com.d.b.f_2.b(pair.getSecond());
                                            ActivityExtKt.showErrorToast(activity,
                                                    "\u4e0b\u8f7d\u5931\u8d25\n" + (String) pair.getSecond());
                                            return;
                                        }
                                        // Any other first value is treated as a progress amount
                                        // and passed through unchanged; for example, a pair with
                                        // 42 sets the item to PROGRESS with 42. Values are not
                                        // range-checked here.
                                        layout.setDownloadState(DownloadState.PROGRESS, ((Number) pair.getFirst()).intValue());
                                    }
                                }
                                HomeworkInfoActivity.access$handleResource(activity, resource, (Function1) new OnDownloadProgress());
                            }

                            @Override
                            public void onChanged(Object o) {
                                handle((Resource) o);
                            }
                        });
                        return;
                    }
                    // Resources are already on disk, so the game screen gets the homework id, the
                    // local directory and the image the activity was launched with.
                    PlayGameActivity.Companion.start((Context) activity, HomeworkInfoActivity.access$getHomeworkId$p(activity),
                            state.getLocalResDir(), HomeworkInfoActivity.access$getHomeworkImage$p(activity));
                    return;
                }
                break;
            case RESULT:
                if (state.getAvailable()) {
                    CheckResultActivity.Companion.start((Context) activity, HomeworkInfoActivity.access$getHomeworkId$p(activity),
                            HomeworkInfoActivity.access$getHomeworkImage$p(activity), title);
                    return;
                }
                break;
            default:
                return;
        }
        // Reached only by a LOOK, LISTEN, EXAM or RESULT step that is not available.
        ActivityExtKt.showToast(activity, "\u8bf7\u5148\u5b8c\u6210\u4e0a\u4e00\u73af\u8282\u7684\u5b66\u4e60\u54e6");
    }
}
