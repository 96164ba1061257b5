/*
 * Binds one study-module tile. The constructor inflates a fixed layout into this FrameLayout and
 * caches the container, icon and label views. setModule then picks an icon and label from the
 * module type and attaches a click handler to the container. setModule relies on those cached
 * views, so it works only after construction has run initViews. The static setModule overload
 * substitutes a do-nothing callback when bit 4 of its flag is set, then delegates.
 */
package com.brarenor.learn.homework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarenor.base.helper.ViewClickKt;
import com.brarenor.offline.R;
import com.brarenor.learn.model.StudyModuleType;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class HomeworkStudyModuleLayout extends FrameLayout {
    private LayoutInflater inflater;
    private View rootContainer;
    private ImageView moduleIcon;
    private TextView moduleName;

    public HomeworkStudyModuleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // init runs inside the constructor so the child views exist before any caller can reach
        // setModule.
        init(attrs);
    }

    private void init(AttributeSet attributeSet) {
        applyAttributes(attributeSet);
        initViews();
    }

    private void applyAttributes(AttributeSet attributeSet) {

    }

    private void initViews() {
        inflater = LayoutInflater.from(getContext());
        // Passing this as the parent attaches the inflated layout directly to this FrameLayout,
        // and the returned view is this layout, so the lookups below search its new children.
        View rootView = inflater.inflate(getLayoutResId(), this);
        // If the layout lacks any of these ids the field stays null and setModule later fails with
        // NullPointerException.
        rootContainer = rootView.findViewById(R.id.clRootView);
        moduleIcon = rootView.findViewById(R.id.imavStudyModuleIcon);
        moduleName = rootView.findViewById(R.id.tvStudyModuleName);
    }

    private void bindIconAndName(int iconRes, String name) {
        moduleIcon.setImageResource(iconRes);
        moduleName.setText(name);
    }

    private int getLayoutResId() {
        return R.layout.yjr_learn_homework_layout_study_module;
    }

    /**
     * Only the FORMAL_ types consult primary: true picks the first drawable, false the variant
     * ending in 2, while PREPARE_ types always use one icon; for example FORMAL_PLAY_GAMES with
     * primary false binds yjr_learn_homework_ic_play_games2 and "爱闯关".
     */
    public final void setModule(StudyModuleType type, boolean primary, Function0<Unit> click) {
        int iconRes = 0;
        String name = null;
        // A null type throws here before any view or click handler changes.
        switch (type) {
            case PREPARE_LISTEN_SONG:
                iconRes = R.drawable.yjr_learn_homework_ic_listen_song;
                name = "听儿歌";
                bindIconAndName(iconRes, name);
                break;
            case PREPARE_LISTEN_ANIMATION:
                iconRes = R.drawable.yjr_learn_homework_ic_listen_cartoon;
                name = "听动画";
                bindIconAndName(iconRes, name);
                break;
            case PREPARE_LISTEN_PICTURE_BOOK:
                iconRes = R.drawable.yjr_learn_homework_ic_listen_story;
                name = "听绘本";
                bindIconAndName(iconRes, name);
                break;
            case FORMAL_LISTEN_TALK:
                iconRes = primary ? R.drawable.yjr_learn_homework_ic_listen_explain : R.drawable.yjr_learn_homework_ic_listen_explain2;
                name = "听讲解";
                bindIconAndName(iconRes, name);
                break;
            case FORMAL_PLAY_GAMES:
                iconRes = primary ? R.drawable.yjr_learn_homework_ic_play_games : R.drawable.yjr_learn_homework_ic_play_games2;
                name = "爱闯关";
                bindIconAndName(iconRes, name);
                break;
            case FORMAL_LEARN_SONG:
                iconRes = primary ? R.drawable.yjr_learn_homework_ic_learn_song : R.drawable.yjr_learn_homework_ic_learn_song2;
                name = "学儿歌";
                bindIconAndName(iconRes, name);
                break;
            case FORMAL_LOOK_CARTOON:
                iconRes = primary ? R.drawable.yjr_learn_homework_ic_look_cartoon : R.drawable.yjr_learn_homework_ic_look_cartoon2;
                name = "看动画";
                bindIconAndName(iconRes, name);
                break;
            case FORMAL_READ_PICTURE_BOOK:
                iconRes = primary ? R.drawable.yjr_learn_homework_ic_read_story : R.drawable.yjr_learn_homework_ic_read_story2;
                name = "读绘本";
                bindIconAndName(iconRes, name);
                break;
            // Shares its label with PREPARE_LISTEN_PICTURE_BOOK and, when primary is true, the
            // same drawable.
            case FORMAL_LISTEN_PICTURE_BOOK:
                iconRes = primary ? R.drawable.yjr_learn_homework_ic_listen_story : R.drawable.yjr_learn_homework_ic_listen_story2;
                name = "听绘本";
                bindIconAndName(iconRes, name);
                break;
            default:
                break;
        }
        // The handler is attached on every call whatever the type, wrapping click so each
        // container click runs it once.
        ViewClickKt.onViewClick(rootContainer, new ClickForwarder(click));
    }

    public static /* synthetic */ void setModule(HomeworkStudyModuleLayout studyModuleLayout, StudyModuleType type, boolean primary, Function0 click, int flag, Object obj) {
        // Bit value 4 marks click as not supplied, and other flag bits leave the arguments as
        // given; for example flag 4 binds NoOpClick.INSTANCE whatever click was passed, while flag
        // 0 keeps the caller's click.
        if ((flag & 4) != 0) {
            click = NoOpClick.INSTANCE;
        }
        studyModuleLayout.setModule(type, primary, click);
    }
}
