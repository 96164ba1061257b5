/*
 * Exposes user and child profile operations to the UI as LiveData, mostly by delegating to the
 * UserRepository source. Avatar upload chains three asynchronous steps into one result stream.
 * First it fetches an upload token, then uploads the file to Qiniu, then saves the returned key as
 * the user's or child's avatar. Each step reports a (message, code) pair, where the code is a
 * sentinel or a progress value. Logout runs on an IO thread. The children index is kept in one
 * long-lived MediatorLiveData that each reload feeds.
 */
package com.brarenor.user.profile;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import io.reactivex.functions.Consumer;

import com.brarenor.base.data.ArchData;
import com.brarenor.base.data.ResponseSource;
import com.brarenor.base.data.SourceViewModel;
import com.brarenor.base.data.ViewModelFactory;
import com.brarenor.base.helper.RxSubscribeKt;
import com.brarenor.base.api.UploadTokenRepository;
import com.brarenor.base.upload.QiniuUploader;
import com.brarenor.base.upload.UploadFileType;
import com.brarenor.base.upload.UploadToken;
import com.brarenor.httpserver.ApiObserverKt;
import com.brarenor.httpserver.ApiRequester;
import com.brarenor.user.bean.ApiChildrenIndex;
import com.brarenor.user.bean.AppUserData;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Pair;
import kotlin.Unit;

public final class ProfileViewModel extends SourceViewModel<UserRepository> {
    /**
     * Entry point for obtaining the activity-scoped instance.
     */
    public static final Companion Companion = new Companion(null);

    public ProfileViewModel() {
        this(null);
    }

    public ProfileViewModel(ResponseSource source) {
        super(source);
    }

    /**
     * Static accessor that lets the anonymous observer in loadChildrenIndex reach the private
     * childrenIndex field.
     */
    public static final MediatorLiveData access$getChildrenIndex$p(ProfileViewModel viewModel) {
        return viewModel.childrenIndex;
    }

    // Uses the default value for every argument whose bit is set in mask.
    public static MutableLiveData updateChildInfo$default(ProfileViewModel viewModel, int childId, String avatar, String nickname,
            int gender, long birthday, String address, int mask, Object marker) {
        // Bit 1 (childId) is never checked. Mask 60 = 4+8+0x10+0x20 keeps childId and avatar and
        // passes "", "", 0, 0L and "" for the rest.
        return viewModel.updateChildInfo(childId, (mask & 2) != 0 ? "" : avatar, (mask & 4) != 0 ? "" : nickname,
                (mask & 8) != 0 ? 0 : gender, (mask & 0x10) != 0 ? 0L : birthday, (mask & 0x20) != 0 ? "" : address);
    }

    // Uses the default value for every argument whose bit is set in mask.
    public static MutableLiveData saveUserInfo$default(ProfileViewModel viewModel, String avatar, String name, int mask, Object marker) {
        // Mask 2 keeps avatar and sends an empty name, which is how uploadAvatar saves only the
        // new avatar.
        return viewModel.saveUserInfo((mask & 1) != 0 ? "" : avatar, (mask & 2) != 0 ? "" : name);
    }

    /**
     * Returns right away with an empty MediatorLiveData. Every later outcome of the token fetch,
     * the upload and the save is posted into it as a message with an Integer code.
     */
    public final LiveData<Pair<String, Integer>> uploadAvatar(long childId, String localFilePath, boolean user) {
        MediatorLiveData<Pair<String, Integer>> result = new MediatorLiveData<>();
        // Example: childId 7 at millisecond 1000 gives "/7/1000". The same raw key goes through
        // getObjectKey both for the token request and for the upload, so the token covers the
        // uploaded object.
        String objectKey = "/" + childId + "/" + System.currentTimeMillis();
        UploadFileType fileType = user ? UploadFileType.USER_AVATAR : UploadFileType.CHILD_AVATAR;
        // UploadTokenParser parses the token response. Success continues in the Consumer below,
        // and a token failure goes to UploadErrorHandler, which posts the failure sentinel.
        ApiObserverKt.observe(ApiRequester.request$default(ApiRequester.instance,
                UploadTokenRepository.instance.fetchUploadToken(fileType,
                        QiniuUploader.INSTANCE.getObjectKey(fileType, objectKey)),
                new UploadTokenParser(), null, 4, null),
                new Consumer() {
            public final void onTokenReceived(UploadToken token) {
                // Integer.MIN_VALUE marks a failed upload, Integer.MAX_VALUE a finished one, 0..100 the progress.
                final class UploadProgressCallback extends Lambda implements Function1 {
                    UploadProgressCallback() {
                        super(1);
                    }

                    @Override
                    public Object invoke(Object progress) {
                        onProgress(((Number) progress).intValue());
                        return Unit.INSTANCE;
                    }

                    public final void onProgress(int progress) {
                        if (progress == Integer.MIN_VALUE) {
                            result.setValue(new Pair<>("文件上传失败", Integer.valueOf(Integer.MIN_VALUE)));
                        } else if (progress == Integer.MAX_VALUE) {
                            // Once the upload finishes, the token's key is saved as the avatar.
                            // For the user, mask 2 keeps only the avatar. For a child, mask 60
                            // keeps the child id and avatar and defaults every other field.
                            MutableLiveData data = user
                                    ? ProfileViewModel.saveUserInfo$default(ProfileViewModel.this, token.getKey(), null, 2, null)
                                    : ProfileViewModel.updateChildInfo$default(ProfileViewModel.this, (int) childId,
                                            token.getKey(), null, 0, 0L, null, 60, null);
                            // Mirrors the save request's outcome into result, so one observer sees
                            // progress, upload failure and save outcome in order.
                            result.addSource(data, new Observer<ArchData<String>>() {
                                @Override
                                public final void onChanged(ArchData<String> response) {
                                    // A null response is treated as a save failure.
                                    if (response == null) {
                                        result.setValue(new Pair<>("头像保存失败", Integer.valueOf(Integer.MIN_VALUE)));
                                        return;
                                    }
                                    switch (response.getType()) {
                                        case RIGHT:
                                            result.setValue(new Pair<>("头像保存成功", Integer.valueOf(Integer.MAX_VALUE)));
                                            break;
                                        case ERROR:
                                            result.setValue(new Pair<>("头像保存失败", Integer.valueOf(Integer.MIN_VALUE)));
                                            break;
                                        // Any other response type leaves result unchanged, so only
                                        // a final success or error is reported.
                                        default:
                                            break;
                                    }
                                }
                            });
                        } else if (progress >= 0 && 100 >= progress) {
                            result.setValue(new Pair<>("progress", Integer.valueOf(progress)));
                        }
                    }
                }
                // Upload starts only after a token arrives, and every progress value flows through
                // UploadProgressCallback into result.
                QiniuUploader.INSTANCE.upload(localFilePath, token.getToken(),
                        QiniuUploader.INSTANCE.getObjectKey(fileType, objectKey), new UploadProgressCallback());
            }

            @Override
            public void accept(Object token) {
                onTokenReceived((UploadToken) token);
            }
        }, new UploadErrorHandler(result));
        return result;
    }

    public final LiveData<ArchData<String>> sendVerifyCode(String phone) {
        // sendVerifyCode and verifyPhone pass straight through to the source and return its
        // LiveData unchanged.
        return getSource().sendSmsCode(phone);
    }

    public final LiveData<ArchData<String>> verifyPhone(String authCode, String phone) {
        return getSource().loginByCode(authCode, phone);
    }

    public final MutableLiveData<ArchData<String>> updateChildInfo(int childId, String avatar, String nickname, int gender,
            long birthday, String address) {
        return getSource().updateChild(childId, avatar, nickname, gender, birthday, address);
    }

    public final MutableLiveData<ArchData<String>> saveUserInfo(String avatar, String name) {
        return getSource().updateUser(avatar, name);
    }

    /**
     * getUserData observes the stored user, while getUserDataResult triggers a fetch and reports
     * its outcome.
     */
    public final LiveData<AppUserData> getUserData() {
        return getSource().observeUser();
    }

    public final MutableLiveData<ArchData<AppUserData>> getUserDataResult() {
        return getSource().fetchUserInfo();
    }

    // Runs the logout and posts an empty result once it is done.
    public final LiveData<ArchData<String>> logout() {
        MediatorLiveData<ArchData<String>> result = new MediatorLiveData<>();
        // LogoutSubscriber runs on the IO scheduler, and result receives an empty ArchData after
        // its single emission.
        RxSubscribeKt.subscribeOnIo(LogoutSubscriber.instance, new LiveDataSubscriber<>(result));
        return result;
    }

    public final LiveData<ArchData<ApiChildrenIndex>> observeChildrenIndex() {
        return childrenIndex;
    }

    /**
     * Each call attaches the LiveData from fetchChildren as a new source. Observers of
     * observeChildrenIndex therefore keep one stable LiveData across reloads while each fetch's
     * values are copied in.
     */
    public final void loadChildrenIndex() {
        childrenIndex.addSource(getSource().fetchChildren(), new Observer() {
            public final void copyToChildrenIndex(ArchData<ApiChildrenIndex> data) {
                ProfileViewModel.access$getChildrenIndex$p(ProfileViewModel.this).setValue(data);
            }

            @Override
            public void onChanged(Object data) {
                copyToChildrenIndex((ArchData) data);
            }
        });
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        public final ProfileViewModel get(androidx.fragment.app.FragmentActivity act) {
            // The ViewModel is scoped to the activity, so callers sharing that activity get the
            // same instance, built by the factory around UserRepository.instance.
            ViewModel viewModel = ViewModelProviders.of(act, new ViewModelFactory(UserRepository.instance)).get(ProfileViewModel.class);
            return (ProfileViewModel) viewModel;
        }
    }

    /**
     * Long-lived target for every children-index fetch started by loadChildrenIndex.
     */
    private final MediatorLiveData<ArchData<ApiChildrenIndex>> childrenIndex = new MediatorLiveData<>();

}
