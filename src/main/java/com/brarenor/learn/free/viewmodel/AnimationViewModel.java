/*
 * Holds an animation's detail and the one list entry currently shown from it. loadAnimation
 * attaches the repository's detail LiveData to detailLiveData, and each reply also puts the list's
 * first entry into singleLiveData. selectAnimation then switches singleLiveData to another entry
 * of the already loaded list, so it does nothing until a detail has arrived. Views read both
 * values through the LiveData getters, and the nested Factory returns the instance scoped to an
 * activity.
 */
package com.brarenor.learn.free.viewmodel;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.brarenor.base.data.ArchData;
import com.brarenor.base.data.ResponseSource;
import com.brarenor.base.data.SourceViewModel;
import com.brarenor.base.data.ViewModelFactory;
import com.brarenor.learn.model.ApiAnimationDetail;
import com.brarenor.learn.model.SingleAnimation;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class AnimationViewModel extends SourceViewModel<FreeRepository> {

    /**
     * Shared entry point for obtaining the view model: AnimationViewModel.Companion.get(activity).
     */
    public static final Factory Companion = new Factory(null);

    private MediatorLiveData<ArchData<ApiAnimationDetail>> detailLiveData = new MediatorLiveData<>();
    private MediatorLiveData<ArchData<SingleAnimation>> singleLiveData = new MediatorLiveData<>();

    public AnimationViewModel() {
        this(null);
    }

    public AnimationViewModel(ResponseSource source) {
        super(source);
    }

    public final static class Factory {
        private Factory(){

        }

        public Factory(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        /**
         * ViewModelProviders keeps one instance per activity, so repeated calls with the same
         * activity return the same view model and its loaded data. The factory receives
         * FreeRepository.INSTANCE as the source.
         */
        public final AnimationViewModel get(FragmentActivity act) {
            Intrinsics.checkParameterIsNotNull(act, "act");
            ViewModelProvider.Factory factory = new ViewModelFactory((ResponseSource) FreeRepository.INSTANCE);
            ViewModel target = ViewModelProviders.of(act, factory).get(AnimationViewModel.class);
            Intrinsics.checkExpressionValueIsNotNull((Object) target, "ViewModelProviders.of(ac\u2026ionViewModel::class.java)");
            return (AnimationViewModel) target;
        }
    }

    public final void selectAnimation(int index) {
        ArchData<ApiAnimationDetail> bean = detailLiveData.getValue();
        if (bean != null) {
            ApiAnimationDetail detail = bean.getData();
            ArrayList<SingleAnimation> list;
            // Becomes null when there is no detail or no list, which ends the call; otherwise the
            // list size bounds the index.
            Integer size = detail != null && (list = detail.getList()) != null ? list.size() : null;
            if (size == null) {
                return;
            }
            // Out-of-range indexes are ignored: with 3 entries, index 3 or 5 leaves singleLiveData
            // unchanged.
            if (size > index) {
                singleLiveData.setValue(new ArchData<>(bean.getData().getList().get(index)));
            }
        }
    }

    public final void loadAnimation(long id) {
        detailLiveData.addSource(getSource().getAnimationDetail(id), new Observer<ArchData<ApiAnimationDetail>>() {
            @Override
            public void onChanged(ArchData<ApiAnimationDetail> bean) {
                // The detail is published before the first entry, so observers of singleLiveData
                // can already read the matching detail.
                detailLiveData.setValue(bean);
                if (bean != null) {
                    ApiAnimationDetail detail = bean.getData();
                    if (detail != null
                            && detail.getList().size() > 0) {
                        singleLiveData.setValue(new ArchData<>(detail.getList().get(0)));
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
