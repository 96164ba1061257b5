package com.brarenor.user.viewmodel;

import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;

import com.brarenor.base.arch.Resource;

import f.e_2;

final class SaveAvatarObserver<T> implements Observer<Resource<String>> {
    final MediatorLiveData result;

    SaveAvatarObserver(MediatorLiveData result) {
        this.result = result;
    }

    /**
     * Maps the profile save result onto the avatar pair. RIGHT gives Integer.MAX_VALUE, while
     * ERROR or a null resource gives Integer.MIN_VALUE.
     */
    public final void onSaveResult(Resource<String> resource) {
        if (resource == null) {
            this.result.setValue(new e_2<>("头像保存失败", Integer.MIN_VALUE));
            return;
        }
        switch (resource.getStatus()) {
            case RIGHT:
                this.result.setValue(new e_2<>("头像保存成功", Integer.MAX_VALUE));
                return;
            case ERROR:
                this.result.setValue(new e_2<>("头像保存失败", Integer.MIN_VALUE));
                return;
            // Any other status leaves result unchanged.
            default:
                return;
        }
    }

    @Override
    public void onChanged(Resource<String> resource) {
        onSaveResult(resource);
    }
}
