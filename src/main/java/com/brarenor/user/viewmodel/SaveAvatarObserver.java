/*
 * Turns the profile-save result of an avatar upload into the (message, state) pairs that
 * uploadAvatar emits. RIGHT maps to a success message with Integer.MAX_VALUE. ERROR or a null
 * resource maps to a failure message with Integer.MIN_VALUE. The pair goes into the same result
 * that earlier carried the upload progress.
 */
package com.brarenor.user.viewmodel;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.brarenor.base.data.ArchData;

import kotlin.Pair;

final class SaveAvatarObserver<T> implements Observer<ArchData<String>> {
    final MediatorLiveData result;

    SaveAvatarObserver(MediatorLiveData result) {
        this.result = result;
    }

    public final void onSaveResult(ArchData<String> resource) {
        if (resource == null) {
            this.result.setValue(new Pair<>("头像保存失败", Integer.MIN_VALUE));
            return;
        }
        switch (resource.getType()) {
            case RIGHT:
                this.result.setValue(new Pair<>("头像保存成功", Integer.MAX_VALUE));
                return;
            case ERROR:
                this.result.setValue(new Pair<>("头像保存失败", Integer.MIN_VALUE));
                return;
            // Any other type posts nothing, so the result keeps its last pair.
            default:
                return;
        }
    }

    @Override
    public void onChanged(ArchData<String> resource) {
        onSaveResult(resource);
    }
}
