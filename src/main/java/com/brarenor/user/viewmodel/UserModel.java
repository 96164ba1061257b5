package com.brarenor.user.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Transformations;

import com.brarenor.base.data.ArchData;
import com.brarenor.base.data.ResponseSource;
import com.brarenor.user.LoginManager;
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
        MediatorLiveData<ArchData<String>> result = new MediatorLiveData<>();
        result.addSource(UserRepository.instance.updateUser(avatar, name), result::setValue);
        return result;
    }

    public final LiveData<Profile> getProfile() {
        return Transformations.map(LoginManager.INSTANCE.observeUserData(), data -> new Profile(data.getUserId(),
                data.getUserAvatar() == null ? "" : data.getUserAvatar(), data.getUserPhone(),
                data.getUserNickname() == null ? "" : data.getUserNickname(), data.getChildBirthday(), data.getChildId(), "", data.isExit()));
    }

    public final void refresh() {
        if (LoginManager.INSTANCE.isLoggedIn()) {
            UserRepository.instance.fetchUserInfo();
        }
    }
}
