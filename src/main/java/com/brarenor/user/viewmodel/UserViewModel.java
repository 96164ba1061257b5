/*
 * Exposes user operations to the UI as LiveData, mostly by passing them through to the UserModel
 * returned by getModel. Two flows are built here. uploadAvatar chains the token fetch, the Qiniu
 * upload and a profile save into one stream of (message, state) pairs. logout runs LogoutEmitter
 * on the IO scheduler. loadIndex feeds one response from the model into the shared indexData.
 */
package com.brarenor.user.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.fragment.app.FragmentActivity;

import com.brarenor.base.api.UploadTokenRepository;
import com.brarenor.base.data.ArchData;
import com.brarenor.base.data.ResponseSource;
import com.brarenor.base.arch.YjrViewModel;
import com.brarenor.base.data.ViewModelFactory;
import com.brarenor.base.helper.RxSubscribeKt;
import com.brarenor.base.upload.QiniuUploader;
import com.brarenor.base.upload.UploadToken;
import com.brarenor.base.upload.UploadFileType;
import com.brarenor.httpserver.ApiRequester;
import com.brarenor.httpserver.ApiObserverKt;
import com.brarenor.user.bean.ApiChildrenIndex;
import com.brarenor.user.bean.Profile;

import io.reactivex.functions.Consumer;
import io.reactivex.ObservableOnSubscribe;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlin.Pair;
import kotlin.Unit;

public final class UserViewModel extends YjrViewModel<UserModel> {
    public static final class Companion {

        private Companion() {
        }

        public final UserViewModel obtain(FragmentActivity act) {
            // ViewModelProviders scopes the instance to the activity, so each fragment of the same
            // activity gets the same UserViewModel.
            ViewModelProvider provider = ViewModelProviders.of(act, new ViewModelFactory(UserModel.INSTANCE));
            return provider.get(UserViewModel.class);
        }
    }

    public UserViewModel() {
        this(null);
    }

    public UserViewModel(ResponseSource model) {
        super(model);
    }

    /**
     * Kotlin default-argument bridge: each set bit in mask replaces one argument with its default.
     * Bit 1 resets avatar to "", bit 2 resets name to "" and bit 4 resets birthday to 0. For
     * example, mask 5 (1|4) keeps only name.
     */
    public static MediatorLiveData updateProfile$default(UserViewModel userViewModel, String avatar, String name, long birthday, int mask, Object marker) {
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
     * Integer.MAX_VALUE means the avatar is saved, and 0 to 100 is progress. The first value
     * carries a message.
     */
    public final LiveData<Pair<String, Integer>> uploadAvatar(long userId, final String localFilePath) {
        // Single LiveData the caller observes for the whole chain of token fetch, upload and save.
        final MediatorLiveData result = new MediatorLiveData();
        // Held in a Ref so the nested progress callback can reassign it once the upload finishes.
        final Ref.ObjectRef saveResult = new Ref.ObjectRef();
        saveResult.element = new MediatorLiveData();
        // Builds the path from the user id and the current millis, so user 42 at 1000 gives
        // "/42/1000" and each upload gets a new path. The same path feeds both the token request
        // and the upload.
        final String path = "/" + userId + "/" + System.currentTimeMillis();
        // UploadTokenParser converts the token response. Success continues in onToken, and failure
        // goes to UploadTokenErrorHandler, which posts into result.
        ApiObserverKt.observe(ApiRequester.request$default(ApiRequester.instance, UploadTokenRepository.instance.fetchUploadToken(UploadFileType.USER_AVATAR, QiniuUploader.INSTANCE.getObjectKey(UploadFileType.USER_AVATAR, path)), new UploadTokenParser(), null, 4, null), new Consumer() {
            // Starts the upload only after a token exists, passing the token string and the object
            // key computed from the same path.
            public final void onToken(final UploadToken token) {
                // Integer.MIN_VALUE marks a failure, Integer.MAX_VALUE completion, 0..100 the progress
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
                            result.setValue(new Pair<>("文件上传失败", Integer.MIN_VALUE));
                            return;
                        }
                        if (progress == Integer.MAX_VALUE) {
                            // The upload alone is no completion: the caller hears of the avatar
                            // only once the profile save answers. Mask 6 keeps only the avatar
                            // argument and sends an empty name and a zero birthday.
                            saveResult.element = updateProfile$default(UserViewModel.this, token.getKey(), null, 0L, 6, null);
                            // SaveAvatarObserver forwards the profile save result into the same result.
                            result.addSource((LiveData) saveResult.element, new SaveAvatarObserver(result));
                            return;
                        }
                        // Negative values other than MIN_VALUE are dropped without a post.
                        if (progress < 0) {
                            return;
                        }
                        // Only 0 to 100 is reported as progress, so 37 posts ("progress", 37).
                        // Values above 100 other than MAX_VALUE are dropped.
                        if (100 >= progress) {
                            result.setValue(new Pair<>("progress", progress));
                        }
                    }
                }
                QiniuUploader.INSTANCE.upload(localFilePath, token.getToken(), QiniuUploader.INSTANCE.getObjectKey(UploadFileType.USER_AVATAR, path), new UploadProgressCallback());
            }

            @Override
            public void accept(Object o) {
                // Rx entry point that casts the parsed value and hands it to onToken.
                onToken((UploadToken) o);
            }
        }, new UploadTokenErrorHandler(result));
        return result;
    }

    public final LiveData<ArchData<String>> requestAuthCode(String phone) {
        return ((UserModel) getModel()).requestAuthCode(phone);
    }

    public final LiveData<ArchData<String>> bindPhone(String authCode, String phone) {
        return ((UserModel) getModel()).bindPhone(authCode, phone);
    }

    /**
     * uploadAvatar also uses this, through the default bridge, and attaches SaveAvatarObserver to
     * the LiveData it returns.
     */
    public final MediatorLiveData<ArchData<String>> updateProfile(String avatar, String name, long birthday) {
        return ((UserModel) getModel()).updateProfile(avatar, name, birthday);
    }

    public final LiveData<Profile> getProfile() {
        return ((UserModel) getModel()).getProfile();
    }

    public final LiveData<ArchData<String>> logout() {
        MediatorLiveData result = new MediatorLiveData();
        // Each call builds a new result. LogoutEmitter's single emission reaches
        // EmptySuccessConsumer, which posts the empty-string ArchData.
        RxSubscribeKt.subscribeOnIo((ObservableOnSubscribe) LogoutEmitter.INSTANCE, new EmptySuccessConsumer(result));
        return result;
    }

    // Clears the session like logout(), then runs onDone on the main thread.
    public final void logout(Function0<Unit> onDone) {
        // The emitted value is ignored, so onDone runs once per emission, with no arguments.
        RxSubscribeKt.subscribeOnIo((ObservableOnSubscribe) LogoutEmitter.INSTANCE, value -> onDone.invoke());
    }

    // Fetches the user and current child again from the backend, when logged in.
    public final void refresh() {
        ((UserModel) getModel()).refresh();
    }

    /**
     * Kept for the ViewModel's lifetime, so observers of getIndexData stay attached while the
     * sources added by loadIndex come and go.
     */
    private final MediatorLiveData<ArchData<ApiChildrenIndex>> indexData = new MediatorLiveData<>();

    // The current child's study and favourite counts; loadIndex fetches them again.
    public final LiveData<ArchData<ApiChildrenIndex>> getIndexData() {
        return indexData;
    }

    public final void loadIndex() {
        LiveData<ArchData<ApiChildrenIndex>> source = ((UserModel) getModel()).fetchChildrenIndex();
        // The source is removed on its first value, so each call delivers one response. Without
        // the removal, later emissions of the same source would keep posting. A second call made
        // before the first answer adds another source, and both answers then arrive.
        indexData.addSource(source, data -> {
            indexData.removeSource(source);
            indexData.setValue(data);
        });
    }

    /**
     * Static shortcut to Companion.obtain, which gives the instance scoped to the activity.
     */
    public static UserViewModel of(FragmentActivity act) {
        return Companion.obtain(act);
    }

    public static final Companion Companion = new Companion();
}
