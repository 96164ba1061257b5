/*
 * Binds SPPic items to picture rows whose image shape depends on the item's type and whose taps go
 * to a handler supplied at construction. The base class's untyped entry points cast and forward to
 * createHolder and bindHolder. bindHolder rewrites the picture's dimension ratio on the holder's
 * ConstraintLayout, loads the image, and registers the click.
 */
package com.brarenor.offline.ui.index;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;

import com.brarenor.base.helper.ViewClickKt;
import com.brarenor.offline.R;
import com.brarenor.offline.bean.SPPic;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import me.drakeet.multitype.ItemViewBinder;

import org.jetbrains.annotations.NotNull;

public final class SpPicAdapter extends ItemViewBinder {
    /**
     * Called with the tapped item; set once in the constructor.
     */
    private final Function1<SPPic, Unit> clickHandler;

    @NotNull
    protected SpPicHolder createHolder(@NotNull LayoutInflater inflater, @NotNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_sppa_pic, parent, false);

        return new SpPicHolder(view);
    }

    // Untyped entry points of the binder base class
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindHolder((SpPicHolder) holder, (SPPic) item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    protected void bindHolder(@NotNull final SpPicHolder holder, @NotNull final SPPic item) {
        ConstraintSet constraintSet = new ConstraintSet();
        // Cloning the current constraints first means applyTo below changes only the picture's
        // ratio and keeps the rest of the layout.
        constraintSet.clone(holder.getRootView());

        String ratio = "";
        // SMALL and BIG each get a fixed ratio string; any other type value throws
        // NoWhenBranchMatchedException.
        switch (item.getType()) {
            case SMALL:
                ratio = "2.3024";
                break;
            case BIG:
                ratio = "0.9305";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        constraintSet.setDimensionRatio(R.id.sdvPic, ratio);
        constraintSet.applyTo(holder.getRootView());

        // The nested data's image takes precedence, and the item's own image is used only when
        // data is null.
        if (item.getData() != null) {
            holder.getPicView().setImageURI(item.getData().getImage());
        } else {
            holder.getPicView().setImageURI(item.getImage());
        }

        ViewClickKt.onViewClick(holder.getPicView(), new Function0<Unit>() {
            @Override
            public Unit invoke() {
                openPic();
                return Unit.INSTANCE;
            }

            private void openPic() {
                clickHandler.invoke(item);
            }
        });
    }

    public SpPicAdapter(@NotNull Function1<? super SPPic, Unit> click) {
        Intrinsics.checkParameterIsNotNull(click, "click");
        // The cast drops the wildcard: a handler that accepts a supertype of SPPic also accepts an
        // SPPic.
        this.clickHandler = (Function1<SPPic, Unit>)click;
    }
}
