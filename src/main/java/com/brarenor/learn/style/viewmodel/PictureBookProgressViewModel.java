/*
 * Tracks how far a reader has paged through a picture book and tells the view which border style
 * to show. updatePageState keeps the highest one-based page reached and posts LEFT when the given
 * page is that furthest page, ALL when it is an earlier one.
 */
package com.brarenor.learn.style.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.brarenor.base.data.ArchData;
import com.brarenor.base.data.ResponseSource;
import com.brarenor.base.data.SourceViewModel;
import com.brarenor.base.data.ViewModelFactory;
import com.brarenor.base.widget.BorderSide;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class PictureBookProgressViewModel extends SourceViewModel<LearnRepository> {

    private final HashMap<Integer, Integer> pageMap = new HashMap<>();
    private MediatorLiveData<ArchData<BorderSide>> pageStateLiveData = new MediatorLiveData<>();
    private int currentIndex;
    /**
     * Highest one-based page reached so far; starts at 0, so any first call raises it.
     */
    private int maxReachedIndex;

    public PictureBookProgressViewModel() {
        this(null);
    }

    public PictureBookProgressViewModel(ResponseSource source) {
        super(source);
    }

    public final void setCurrentIndex(int position) {
        this.currentIndex = position;
    }

    /**
     * Posts exactly one value per call: pos either becomes the new maximum and matches it, or lies
     * below it. E.g. positions 0, 1, 2 each post LEFT and raise the maximum to 3; position 0 again
     * gives pos 1, below 3, and posts ALL.
     */
    public final void updatePageState(int position) {
        int pos = position + 1;
        if (pos >= maxReachedIndex) {
            maxReachedIndex = pos;
        }
        if (pos == maxReachedIndex) {
            pageStateLiveData.setValue(new ArchData<>(BorderSide.LEFT));
        }
        if (pos < maxReachedIndex) {
            pageStateLiveData.setValue(new ArchData<>(BorderSide.ALL));
        }
    }

    public final LiveData<ArchData<BorderSide>> getPageStateLiveData() {
        return (LiveData) this.pageStateLiveData;
    }


    public static final class Companion {
        /**
         * Scoped to the given Fragment, so each fragment gets its own progress tracker, built with
         * LearnRepository.instance as source.
         */
        public final PictureBookProgressViewModel obtain(Fragment act) {
            Intrinsics.checkParameterIsNotNull(act, "act");
            ViewModelProvider provider = ViewModelProviders.of(act, (ViewModelProvider.Factory) (new ViewModelFactory((ResponseSource) LearnRepository.instance)));
            ViewModel viewModel = provider.get(PictureBookProgressViewModel.class);
            Intrinsics.checkExpressionValueIsNotNull(viewModel, "ViewModelProviders.of(ac…eadViewModel::class.java)");
            return (PictureBookProgressViewModel) viewModel;
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final Companion companion = new Companion(null);
}
