/*
 * Binds StudyModuleTitle items to module header rows: a title label, plus a text link and an arrow
 * that both open the module's list screen. The base class's untyped entry points cast and forward
 * to createHolder and bindHolder. bindHolder attaches debounced click handlers to both targets,
 * each calling openModule with the bound item, then sets the header text from the item's type.
 * openModule repeats the type-to-title mapping and passes the title and type to
 * PictureBookListActivity.
 */
package com.brarenor.offline.ui.index;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brarenor.base.helper.DebouncedClickKt;
import com.brarenor.learn.free.ui.activity.PictureBookListActivity;
import com.brarenor.offline.R;

import me.drakeet.multitype.ItemViewBinder;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class StudyModuleTitleAdapter extends ItemViewBinder {

    @NotNull
    protected StudyModuleTitleHolder createHolder(@NotNull LayoutInflater inflater,
                                                  @NotNull ViewGroup parent) {
        // The inflater argument is unused; one is taken from the parent's context. The row is not
        // attached here because RecyclerView adds it.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_ipa_study_module_title, parent, false);

        return new StudyModuleTitleHolder(view);
    }

    // Untyped entry points of the binder base class
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindHolder((StudyModuleTitleHolder) holder, (StudyModuleTitle) item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    protected void bindHolder(@NotNull final StudyModuleTitleHolder holder,
                              @NotNull final StudyModuleTitle item) {
        // The text link and the arrow run the same handler, so either tap opens the same screen
        // for this item.
        DebouncedClickKt.debounceClicks(holder.getMoreContentView(), new Function0<Unit>() {
            @Override
            public Unit invoke() {
                openModule();

                return Unit.INSTANCE;
            }

            private void openModule() {
                // The outer class must be named explicitly, because the anonymous class's own
                // openModule hides the outer method of that name.
                StudyModuleTitleAdapter.this.openModule(item, holder);
            }
        });

        DebouncedClickKt.debounceClicks(holder.getRightArrowView(), new Function0<Unit>() {
            @Override
            public Unit invoke() {
                openModule();

                return Unit.INSTANCE;
            }

            private void openModule() {
                StudyModuleTitleAdapter.this.openModule(item, holder);
            }
        });

        // Each named module type maps to a fixed Chinese label.
        String title = "";
        switch (item.getType()) {
            case PICTURE_BOOK:
                title = "读绘本";
                break;
            case SONG:
                title = "学儿歌";
                break;
            case ANIMATION:
                title = "看动画";
                break;
            case DUBBING:
                title = "去配音";
                break;
            // DEFAULT clears the title. Any other type returns here and leaves the title view's text untouched.
            case DEFAULT:
                break;
            default:
                return;
        }
        holder.getTitleView().setText(title);
    }

    private void openModule(StudyModuleTitle item, StudyModuleTitleHolder holder) {
        // Recomputes the title so the launched screen gets the same label as the header. Unlike
        // bindHolder, an unmatched type throws here instead of being skipped.
        PictureBookListActivity.Companion companion = PictureBookListActivity.Companion;

        Context context = holder.itemView.getContext();
        // Throws if the row's view has no context.
        Intrinsics.checkExpressionValueIsNotNull(context, "holder.itemView.context");
        String title = "";
        switch (item.getType()) {
            case PICTURE_BOOK:
                title = "读绘本";
                break;
            case SONG:
                title = "学儿歌";
                break;
            case ANIMATION:
                title = "看动画";
                break;
            case DUBBING:
                title = "去配音";
                break;
            case DEFAULT:
                title = "";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        // The type is passed along with the title, so the same list screen is opened for every
        // module type; DEFAULT sends an empty title.
        companion.start(context, title, item.getType());
    }
}
