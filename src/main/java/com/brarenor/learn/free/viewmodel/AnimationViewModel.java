package com.brarenor.learn.free.viewmodel;

import androidx.fragment.app.d_2;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.n;
import androidx.lifecycle.q;
import androidx.lifecycle.v;
import androidx.lifecycle.w;
import androidx.lifecycle.x;

import com.brarenor.base.data.ArchData;
import com.brarenor.base.data.ResponseSource;
import com.brarenor.base.data.SourceViewModel;
import com.brarenor.base.data.ViewModelFactory;
import com.brarenor.learn.model.ApiAnimationDetail;
import com.brarenor.learn.model.SingleAnimation;

import d.d.b.j;

import java.util.ArrayList;

/**
 * Keeps the loaded animation detail and the currently selected entry of its list. Selection always
 * reads from the last stored detail.
 */
public final class AnimationViewModel extends SourceViewModel<FreeRepository> {

    public static final Factory Companion = new Factory(null);

    private n<ArchData<ApiAnimationDetail>> detailLiveData = new n<>();
    private n<ArchData<SingleAnimation>> singleLiveData = new n<>();

    public AnimationViewModel() {
        this(null);
    }

    public AnimationViewModel(ResponseSource source) {
        super(source);
    }

    public final static class Factory {
        private Factory(){

        }

        public Factory(d.d.b.g_2 marker) {
            this();
        }

        public final AnimationViewModel get(d_2 act) {
            j.b(act, "act");
            w.b_2 factory = new ViewModelFactory((ResponseSource) FreeRepository.INSTANCE);
            v target = x.a(act, factory).a(AnimationViewModel.class);
            j.a((Object) target, "ViewModelProviders.of(ac\u2026ionViewModel::class.java)");
            return (AnimationViewModel) target;
        }
    }

    /**
     * Picks an entry by position from the stored detail. Nothing is published when the stored
     * wrapper is null. An index at or past the end is ignored: with 3 entries, index 3 changes
     * nothing.
     */
    public final void selectAnimation(int index) {
        ArchData<ApiAnimationDetail> bean = detailLiveData.a();
        if (bean != null) {
            ApiAnimationDetail detail = bean.getData();
            ArrayList<SingleAnimation> list;
            Integer size = detail != null && (list = detail.getList()) != null ? list.size() : null;
            if (size == null) {
                j.a();
            }
            if (size > index) {
                singleLiveData.b(new ArchData<>(bean.getData().getList().get(index)));
            }
        }
    }

    public final void loadAnimation(long id) {
        detailLiveData.a(getSource().getAnimationDetail(id), new q<ArchData<ApiAnimationDetail>>() {
            @Override
            public void a(ArchData<ApiAnimationDetail> bean) {
                // The detail is published before the default selection, so detail observers see
                // the new detail first.
                detailLiveData.b(bean);
                if (bean != null) {
                    ApiAnimationDetail detail = bean.getData();
                    // Each new detail selects its first entry. An empty list leaves the previous
                    // selection in place.
                    if (detail != null
                            && detail.getList().size() > 0) {
                        singleLiveData.b(new ArchData<>(detail.getList().get(0)));
                    }
                }
            }
        });
    }

    public final LiveData<ArchData<ApiAnimationDetail>> getAnimationDetail() {
        return detailLiveData;
    }

    public final LiveData<ArchData<SingleAnimation>> getSingleAnimation() {
        return singleLiveData;
    }

}
