package com.brarenor.user.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.support.v4.app.FragmentActivity;

import com.brarenor.base.api.UploadApi;
import com.brarenor.base.arch.Resource;
import com.brarenor.base.arch.YjrModel;
import com.brarenor.base.arch.YjrViewModel;
import com.brarenor.base.arch.YjrViewModelFactory;
import com.brarenor.base.rx.RxHelper;
import com.brarenor.base.upload.UploadManager;
import com.brarenor.base.upload.UploadToken;
import com.brarenor.base.upload.UploadType;
import com.brarenor.httpserver.ApiClient;
import com.brarenor.httpserver.HttpSubscriber;
import com.brarenor.user.bean.Profile;

import d.a.d.d_2;
import d.a.i_2;
import f.d.a.b_2;
import f.d.b.j_2;
import f.d.b.n;
import f.e_2;
import f.k_2;

/**
 * View model for the user screens. Every data call is delegated to the UserModel held by the base
 * class.
 */
public final class UserViewModel extends YjrViewModel<UserModel> {
    public static final class Companion {

        private Companion() {
        }

        /**
         * The factory always supplies UserModel.INSTANCE, and the provider returns the same view
         * model for the same activity.
         */
        public final UserViewModel obtain(FragmentActivity act) {
            ViewModelProvider provider = ViewModelProviders.of(act, new YjrViewModelFactory(UserModel.INSTANCE));
            return provider.get(UserViewModel.class);
        }
    }

    public UserViewModel() {
        this(null);
    }

    public UserViewModel(YjrModel model) {
        super(model);
    }

    /**
     * Fills in default arguments. Each set bit in mask replaces one argument: 1 sets avatar to "",
     * 2 sets name to "", 4 sets birthday to 0.
     */
    public static m updateProfile$default(UserViewModel userViewModel, String avatar, String name, long birthday, int mask, Object marker) {
        if ((mask & 1) != 0) {
            avatar = "";
        }
        if ((mask & 2) != 0) {
            name = "";
        }
        if ((mask & 4) != 0) {
            birthday = 0;
        }
        return userViewModel.updateProfile(avatar, name, birthday);
    }

    /**
     * The second value of each emitted pair is the state: Integer.MIN_VALUE means failure,
     * Integer.MAX_VALUE means completion, and 0 to 100 is progress. The first value carries a
     * message or the uploaded key.
     */
    public final LiveData<e_2<String, Integer>> uploadAvatar(long userId, final String localFilePath) {
        final MediatorLiveData result = new MediatorLiveData();
        final n.b_2 saveResult = new n.b_2();
        saveResult.a = new MediatorLiveData();
        // The millisecond timestamp keeps repeated uploads by one user on distinct keys. For user
        // 42 this gives "/42/" followed by the current millis.
        final String path = "/" + userId + "/" + System.currentTimeMillis();
        // The token is requested for the key built from this path, so the upload below must build
        // its key from the same path.
        HttpSubscriber.subscribe(ApiClient.request$default(ApiClient.INSTANCE, UploadApi.INSTANCE.getUploadToken(UploadType.USER_AVATAR, UploadManager.INSTANCE.buildKey(UploadType.USER_AVATAR, path)), new UploadTokenParser(), null, 4, null), new d_2() {
            public final void onToken(final UploadToken token) {
                // Integer.MIN_VALUE marks a failure, Integer.MAX_VALUE completion, 0..100 the progress
                final class UploadProgressCallback extends j_2 implements b_2 {
                    UploadProgressCallback() {
                        super(1);
                    }

                    @Override
                    public Object a(Object progress) {
                        onProgress(((Number) progress).intValue());
                        return k_2.a;
                    }

                    public final void onProgress(int progress) {
                        if (progress == Integer.MIN_VALUE) {
                            result.setValue(new e_2<>("文件上传失败", Integer.MIN_VALUE));
                            return;
                        }
                        if (progress == Integer.MAX_VALUE) {
                            result.setValue(new e_2<>(token.getKey(), Integer.MAX_VALUE));
                            // Mask 6 keeps only the avatar argument and sends an empty name and a
                            // zero birthday.
                            saveResult.a = updateProfile$default(UserViewModel.this, token.getKey(), null, 0L, 6, null);
                            return;
                        }
                        // Other negative values are ignored, and the next check drops values above
                        // 100.
                        if (progress < 0) {
                            return;
                        }
                        if (100 >= progress) {
                            result.setValue(new e_2<>("progress", progress));
                        }
                    }
                }
                // The key is rebuilt from the same path so it matches the key the token was issued
                // for.
                UploadManager.INSTANCE.upload(localFilePath, token.getToken(), UploadManager.INSTANCE.buildKey(UploadType.USER_AVATAR, path), new UploadProgressCallback());
            }

            @Override
            public void accept(Object o) {
                onToken((UploadToken) o);
            }
        }, new UploadTokenErrorHandler(result));
        // SaveAvatarObserver forwards profile save results into the same result.
        result.addSource((LiveData) saveResult.a, new SaveAvatarObserver(result));
        return result;
    }

    public final LiveData<Resource<String>> requestAuthCode(String phone) {
        return ((UserModel) getModel()).requestAuthCode(phone);
    }

    public final LiveData<Resource<String>> bindPhone(String authCode, String phone) {
        return ((UserModel) getModel()).bindPhone(authCode, phone);
    }

    public final MediatorLiveData<Resource<String>> updateProfile(String avatar, String name, long birthday) {
        return ((UserModel) getModel()).updateProfile(avatar, name, birthday);
    }

    public final LiveData<Profile> getProfile() {
        return ((UserModel) getModel()).getProfile();
    }

    public final LiveData<Resource<String>> logout() {
        MediatorLiveData result = new MediatorLiveData();
        // LogoutEmitter does the work, and the consumer posts an empty success resource once it
        // emits.
        RxHelper.subscribe((i_2) LogoutEmitter.INSTANCE, new EmptySuccessConsumer(result));
        return result;
    }

    public static final Companion Companion = new Companion();
}
