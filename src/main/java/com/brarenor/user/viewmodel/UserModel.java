/*
 * A stateless singleton that forwards most calls to UserRepository.instance: sending an SMS code,
 * code login used as phone binding, the profile update, the children index and a user-info
 * refresh. The profile alone is derived from LoginManager's observed user data instead of a
 * request. refresh makes a request only while logged in, and watches the first answer to spot a
 * rejected token.
 */
package com.brarenor.user.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;

import com.brarenor.base.bus.EventBus;
import com.brarenor.base.bus.EventBusStub;
import com.brarenor.base.data.ArchData;
import com.brarenor.base.data.ResponseSource;
import com.brarenor.base.data.ResultType;
import com.brarenor.user.LoginManager;
import com.brarenor.user.bean.ApiChildrenIndex;
import com.brarenor.user.bean.AppUserData;
import com.brarenor.user.bean.Profile;
import com.brarenor.user.profile.UserRepository;

/**
 * The user data source of UserViewModel, over UserRepository and the stored login.
 */
public final class UserModel implements ResponseSource {
    public static final UserModel INSTANCE = new UserModel();

    private UserModel() {
    }

    public final LiveData<ArchData<String>> requestAuthCode(String phone) {
        return UserRepository.instance.sendSmsCode(phone);
    }

    public final LiveData<ArchData<String>> bindPhone(String authCode, String phone) {
        return UserRepository.instance.loginByCode(authCode, phone);
    }

    // The parent has no birthday on the backend, so only avatar and name are sent.
    public final MediatorLiveData<ArchData<String>> updateProfile(String avatar, String name, long birthday) {
        // The mediator re-posts every emission of the repository call. MediatorLiveData observes
        // its sources only while it has an active observer, so nothing is forwarded until the
        // caller observes.
        MediatorLiveData<ArchData<String>> result = new MediatorLiveData<>();
        result.addSource(UserRepository.instance.updateUser(avatar, name), result::setValue);
        return result;
    }

    public final LiveData<Profile> getProfile() {
        // Null avatar and nickname become empty strings; phone and the child fields pass through
        // unchanged, and the seventh Profile argument is always an empty string. Each emitted user
        // data must be non-null, since its getters are called directly.
        return Transformations.map(LoginManager.INSTANCE.observeUserData(), data -> new Profile(data.getUserId(),
                data.getUserAvatar() == null ? "" : data.getUserAvatar(), data.getUserPhone(),
                data.getUserNickname() == null ? "" : data.getUserNickname(), data.getChildBirthday(), data.getChildId(), "", data.isExit()));
    }

    public final LiveData<ArchData<ApiChildrenIndex>> fetchChildrenIndex() {
        return UserRepository.instance.fetchChildren();
    }

    // A 401/402 answer (token expired or refused) posts the re-login event, as the screens do.
    public final void refresh() {
        if (LoginManager.INSTANCE.isLoggedIn()) {
            LiveData<ArchData<AppUserData>> result = UserRepository.instance.fetchUserInfo();
            // observeForever has no lifecycle owner, so the observer removes itself on its first
            // call; otherwise it would stay registered on the repository LiveData.
            result.observeForever(new Observer<ArchData<AppUserData>>() {
                @Override
                public void onChanged(ArchData<AppUserData> data) {
                    result.removeObserver(this);
                    // Any other error code, and any success, is dropped without notice.
                    if (data.getType() == ResultType.ERROR && (data.getErrorCode() == 401 || data.getErrorCode() == 402)) {
                        EventBus.instance.post(new EventBusStub());
                    }
                }
            });
        }
    }
}
