package com.brarenor.learn.style.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.n;
import androidx.lifecycle.v;
import androidx.lifecycle.w;
import androidx.lifecycle.x;

import com.brarenor.base.data.ArchData;
import com.brarenor.base.data.ResponseSource;
import com.brarenor.base.data.SourceViewModel;
import com.brarenor.base.data.ViewModelFactory;
import com.brarenor.base.widget.BorderSide;

import d.d.b.j;

import java.util.HashMap;

public final class PictureBookProgressViewModel extends SourceViewModel<LearnRepository> {

    private final HashMap<Integer, Integer> pageMap = new HashMap<>();
    private n<ArchData<BorderSide>> pageStateLiveData = new n<>();
    private int currentIndex;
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
     * position is zero-based and pos is one-based. maxReachedIndex only grows. Reaching or
     * extending the furthest page posts LEFT; going back posts ALL. Visiting 0, 1, 2 then 1 gives
     * 2 < 3, so ALL.
     */
    public final void updatePageState(int position) {
        int pos = position + 1;
        if (pos >= maxReachedIndex) {
            maxReachedIndex = pos;
        }
        if (pos == maxReachedIndex) {
            pageStateLiveData.b(new ArchData<>(BorderSide.LEFT));
        }
        if (pos < maxReachedIndex) {
            pageStateLiveData.b(new ArchData<>(BorderSide.ALL));
        }
    }

    public final LiveData<ArchData<BorderSide>> getPageStateLiveData() {
        return (LiveData) this.pageStateLiveData;
    }


    public static final class Companion {
        public final PictureBookProgressViewModel obtain(androidx.fragment.app.c_2 act) {
            j.b(act, "act");
            w provider = x.a(act, (w.b_2) (new ViewModelFactory((ResponseSource) LearnRepository.instance)));
            v viewModel = provider.a(PictureBookProgressViewModel.class);
            j.a(viewModel, "ViewModelProviders.of(ac…eadViewModel::class.java)");
            return (PictureBookProgressViewModel) viewModel;
        }

        private Companion() {
        }

        public Companion(d.d.b.g_2 marker) {
            this();
        }
    }

    public static final Companion companion = new Companion(null);
}
