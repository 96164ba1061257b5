/*
 * Shows the end of a picture-book reading once the host calls requestResult, which asks the view
 * model for the end data one time. initParams reads the study type from the arguments. initViews
 * gets PictureBookViewModel from the same factory and host activity that ListenBookFragment2 uses.
 * initEvents observes the free-reading and homework answers. Either answer fills the shared header
 * through bind and gives the single button its text and its action.
 */
package com.brarenor.learn.style.ui.listen;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.brarenor.base.audio.AudioController;
import com.brarenor.base.helper.ViewClickKt;
import com.brarenor.base.ui.BaseFragment;
import com.brarenor.learn.model.ApiHomeworkEnd;
import com.brarenor.learn.model.PictureBookEnd;
import com.brarenor.learn.model.StudyPictureBookType;
import com.brarenor.learn.style.StyleResources;
import com.brarenor.learn.style.ui.picturebook.PublishReadBookActivity;
import com.brarenor.learn.style.viewmodel.PictureBookViewModel;
import com.facebook.drawee.view.SimpleDraweeView;

import kotlin.Unit;

/**
 * 绘本跟读结束页: reaching it sends the end report (the duration, the average score and each read
 * sentence's score and uploaded recording) and shows the child, the book and the score. After
 * free reading the work can be published; after homework the button goes back.
 */
public final class PictureBookReadEndFragment extends BaseFragment {

    private StudyPictureBookType studyType;
    private PictureBookViewModel viewModel;
    /** Whether the report was sent, so turning back and forth sends it once. */
    private boolean requested;

    @Override
    public void initParams() {
        // The argument holds an enum name, as newInstance stores it; if the key is missing, the
        // default "" makes valueOf throw.
        this.studyType = StudyPictureBookType.valueOf(getArguments().getString("studyType", ""));
    }

    @Override
    public void initViews() {
        FragmentActivity activity = getActivity();
        this.viewModel = PictureBookViewModel.factory.create(activity);
    }

    @Override
    public int getLayoutId() {
        return StyleResources.Layout.yjr_learn_style_frg_lpb_read_end;
    }

    @Override
    public void initEvents() {
        // For the free-reading answer, handleResult's second argument is left at its default. The
        // lambda receives the PictureBookEnd whose worksId, image and score the publish screen
        // needs.
        viewModel.getPictureBookEndLiveData().observe(this, result -> handleResult$default(this, result, null, (kotlin.jvm.functions.Function1<PictureBookEnd, Unit>) end -> {
            bind(end.getAvatar(), end.getNickname(), end.getImage(), end.getScore());
            TextView button = findView(StyleResources.Id.btnStudyPictureBook);
            button.setText(com.brarenor.offline.R.string.yjr_learn_style_publish_work);
            addDisposable(ViewClickKt.onViewClick(button, () -> {
                PublishReadBookActivity.Companion.startActivity(requireActivity(), end.getWorksId(), end.getImage(), end.getScore());
                // Finishing the host right after starting the publish screen means going back does
                // not return to this activity.
                requireActivity().finish();
                return Unit.INSTANCE;
            }));
            return Unit.INSTANCE;
        }, 2, null));
        // The homework answer fills the same header, but its button only closes the host activity.
        viewModel.getHomeworkEndLiveData().observe(this, result -> handleResult$default(this, result, null, (kotlin.jvm.functions.Function1<ApiHomeworkEnd, Unit>) end -> {
            bind(end.getAvatar(), end.getNickname(), end.getImage(), end.getScore());
            TextView button = findView(StyleResources.Id.btnStudyPictureBook);
            button.setText(com.brarenor.offline.R.string.yjr_learn_style_back_home);
            addDisposable(ViewClickKt.onViewClick(button, () -> {
                requireActivity().finish();
                return Unit.INSTANCE;
            }));
            return Unit.INSTANCE;
        }, 2, null));
    }

    /**
     * The score is shown as its plain number, so 87 becomes "87".
     */
    private void bind(String avatar, String nickname, String image, int score) {
        ((SimpleDraweeView) findView(StyleResources.Id.sdvChildAvatar)).setImageURI(avatar);
        ((TextView) findView(StyleResources.Id.tvChildName)).setText(nickname);
        ((SimpleDraweeView) findView(StyleResources.Id.sdvBookPic)).setImageURI(image);
        ((TextView) findView(StyleResources.Id.tvReadScore)).setText(String.valueOf(score));
    }

    /**
     * The end page became visible: sends the end report once.
     */
    public final void requestResult() {
        // requested is never cleared, so each fragment instance calls loadEndData at most once,
        // however often the page becomes visible.
        if (!requested) {
            requested = true;
            viewModel.loadEndData(studyType);
        }
    }

    /**
     * Only audio playback is stopped, through the shared AudioController; this page starts no
     * recording.
     */
    public final void stopPlaying() {
        AudioController.stop$default(AudioController.instance, null, 1, null);
    }

    public static final class Factory {
        private Factory() {
        }

        /**
         * The type is stored by its enum name so initParams can restore it with valueOf.
         */
        public static PictureBookReadEndFragment newInstance(StudyPictureBookType type) {
            Bundle bundle = new Bundle();
            bundle.putString("studyType", type.name());
            PictureBookReadEndFragment fragment = new PictureBookReadEndFragment();
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
