/*
 * Gathers the profile network calls. Each public method builds a UserApi request and passes it to
 * netDataWrapper with a parser that turns the response JSON into an ApiResult. It then subscribes
 * through ApiObserverKt.observe with a success callback and an error callback, both of which post
 * into a MutableLiveData created for that call. The LiveData is returned at once and filled later
 * by postValue, so callers must observe it rather than read it right away. The login, child update
 * and user update parsers also write local state through LoginManager or AppDatabase while
 * parsing.
 */
package com.brarenor.user.profile;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;
import com.brarenor.base.data.ArchData;
import com.brarenor.base.data.NetWrapper;
import com.brarenor.database.AppDatabase;
import com.brarenor.database.entity.SyncRecordEntity;
import com.brarenor.httpserver.ApiObserverKt;
import com.brarenor.httpserver.ApiResult;
import com.brarenor.httpserver.JsonDataConverter;
import com.brarenor.user.LoginManager;
import com.brarenor.user.api.UserApi;
import com.brarenor.user.bean.ApiChildrenIndex;
import com.brarenor.user.bean.AppUserData;
import com.brarenor.user.bean.AreaBean;
import com.brarenor.user.bean.AuthLogin;
import com.brarenor.user.bean.Child;
import com.brarenor.user.bean.ChildUpdateRes;
import com.brarenor.user.bean.UserUpdateRes;

import java.util.ArrayList;

import kotlin.Unit;

public final class UserRepository extends NetWrapper {

    /**
     * Created eagerly in the static initializer. The private constructor keeps it the only
     * instance.
     */
    public final static UserRepository instance;

    static {
        instance = new UserRepository();
    }

    private UserRepository() {
    }

    /**
     * Reads the user straight from LoginManager, with no network request.
     */
    public final LiveData<AppUserData> observeUser() {
        return LoginManager.INSTANCE.observeUserData();
    }

    public final LiveData<ArchData<String>> sendSmsCode(String phone) {
        // A fresh LiveData is made on every call, so two sends give two independent results and
        // nothing is cached.
        MutableLiveData liveData = new MutableLiveData<>();
        // SmsParser ignores the payload, so a successful send carries only the empty string posted
        // by SmsObserver.
        ApiObserverKt.observe(NetWrapper.netDataWrapper(this, UserApi.api.sendSmsCode(phone), new SmsParser(), null, 4, null), new SmsObserver(liveData), new SmsErrorHandler(liveData));
        return liveData;
    }

    public final LiveData<ArchData<String>> loginByCode(String authCode, String phone) {
        MutableLiveData liveData = new MutableLiveData<>();
        // On success only an empty string is posted. The parsed AppUserData does not reach this
        // LiveData.
        ApiObserverKt.observe(netDataWrapper(this, UserApi.api.loginByCode(authCode, phone), new LoginParser(), null, 4, null), new LoginObserver(liveData), new LoginErrorHandler(liveData));
        return liveData;
    }

    // Validates the login response, stores it and returns the user data read back from the database.
    private static final class LoginParser extends JsonDataConverter<AppUserData> {
        public LoginParser() {
        }

        @Override
        public ApiResult<AppUserData> convertObject(JsonObject dataJson) {
            // Every rejection below returns the same invalid-data result, so a caller cannot tell
            // which check failed.
            try {
                ApiResult<AuthLogin> apiResult = new ApiResult(new Gson().fromJson((JsonElement) dataJson, AuthLogin.class));
                if (apiResult.getData() == null) {
                    return new ApiResult(true, "返回数据有误", 0, 4, null);
                }

                AuthLogin data = apiResult.getData();
                // TextUtils.isEmpty treats null and "" alike, so both a missing token and a token
                // of "" are rejected.
                if(TextUtils.isEmpty(data == null ? null : data.getToken())){
                    return new ApiResult(true, "返回数据有误", 0, 4, null);
                }

                data = apiResult.getData();
                if((data == null ? null : data.getUser()) == null){
                    return new ApiResult(true, "返回数据有误", 0, 4, null);
                }

                data = apiResult.getData();
                if((data == null ? null : data.getChildren()) == null){
                    return new ApiResult(true, "返回数据有误", 0, 4, null);
                }

                data = apiResult.getData();
                ArrayList<Child> children;
                // A present but empty list is also rejected. For example, a response whose
                // children field is [] passes the null check above and fails here.
                if (data != null && (children = data.getChildren()) != null && children.size() == 0){
                    return new ApiResult(true, "返回数据有误", 0, 4, null);
                }

                AppUserData ud;
                // The session is saved before the lookup, and the lookup uses the id stored in
                // Hawk under currentLoginUserId rather than an id taken from this response.
                LoginManager.INSTANCE.saveLogin(apiResult.getData());
                SyncRecordEntity userData = AppDatabase.instance.appUserDataDao().findByUserId((Long)Hawk.get("currentLoginUserId"));

                // Copies the stored record field by field into the AppUserData constructor. If
                // findByUserId finds no record, reading userData throws, and the catch below turns
                // that into the parse-failure result.
                ud = new AppUserData(userData.createdAt,
                        userData.title,
                        userData.content,
                        userData.remark,
                        userData.deleted,
                        userData.updatedAt,
                        userData.ownerId,
                        userData.tag,
                        userData.serverId,
                        userData.status,
                        userData.extra,
                        userData.synced,
                        userData.dirty);

                return new ApiResult(ud);
            } catch (Exception e) {
                return new ApiResult(true, "数据解析失败", 0, 4, null);
            }
        }
    }

    /**
     * The arguments are sent as given. On success ChildUpdateObserver posts an empty string rather
     * than the returned ChildUpdateRes.
     */
    public final MutableLiveData<ArchData<String>> updateChild(int id, String avatar, String nickname, int sex, long generation,String address) {
        MutableLiveData liveData = new MutableLiveData<>();
        ApiObserverKt.observe(NetWrapper.netDataWrapper(this, UserApi.api.updateChild(id, avatar, nickname, sex, generation,address),new ChildUpdateParser(), null, 4, null), new ChildUpdateObserver(liveData), new ChildUpdateErrorHandler(liveData));
        return liveData;
    }

    /**
     * Parses the child update response and may copy the returned child fields into the local
     * record for that child.
     */
    private static final class ChildUpdateParser extends JsonDataConverter<ChildUpdateRes>{

        public ChildUpdateParser() {
        }

        @Override
        public ApiResult<ChildUpdateRes> convertObject(JsonObject dataJson) {
            ApiResult apiResult;
            try {
                apiResult  = new ApiResult<ChildUpdateRes>(new Gson().fromJson((JsonElement) dataJson, ChildUpdateRes.class));
                if (!apiResult.isSuccess() && apiResult.getData() != null){
                    ChildUpdateRes childUpdateRes = (ChildUpdateRes) apiResult.getData();
                    // When this branch runs, the record found by the child id receives the avatar,
                    // nickname, birthday, gender and address from the response and is saved with
                    // update. A missing record makes the first field write throw, which ends in
                    // the parse-failure result.
                    SyncRecordEntity entity = AppDatabase.instance.appUserDataDao()
                            .findByChildId(childUpdateRes != null ? Long.valueOf(childUpdateRes.getId()) : null);
                    ChildUpdateRes childUpdateRes1 = (ChildUpdateRes) apiResult.getData();
                    entity.ownerId = childUpdateRes1 != null ? childUpdateRes1.getAvatar() : null;
                    ChildUpdateRes childUpdateRes2 = (ChildUpdateRes) apiResult.getData();
                    entity.tag = childUpdateRes2 != null ? childUpdateRes2.getNickname() : null;
                    ChildUpdateRes childUpdateRes3 = (ChildUpdateRes) apiResult.getData();
                    entity.serverId = childUpdateRes3 != null ? childUpdateRes3.getBirthday() : null;
                    ChildUpdateRes childUpdateRes4 = (ChildUpdateRes) apiResult.getData();
                    entity.status = childUpdateRes4 != null ? Integer.valueOf(childUpdateRes4.getGender()) : null;
                    ChildUpdateRes childUpdateRes5 = (ChildUpdateRes) apiResult.getData();
                    entity.extra = childUpdateRes5 != null ? childUpdateRes5.getAddress() : null;
                    AppDatabase.instance.appUserDataDao().update(entity);

                }else {
                    // Otherwise the parsed result is replaced with the fixed invalid-data error.
                    apiResult = new ApiResult(true, "返回数据有误", 0, 4, null);
                }
                return (ApiResult<ChildUpdateRes>) apiResult;
            }  catch (Exception e) {
                return new ApiResult(true, "数据解析失败", 0, 4, null);
            }
        }



    }

    /**
     * Reuses LoginParser, so a user info response must pass the same checks as login: a non-empty
     * token, a user and a non-empty children list. It is also stored through
     * LoginManager.saveLogin before UserInfoObserver posts the record read back from the database.
     */
    public final MutableLiveData<ArchData<AppUserData>> fetchUserInfo() {
        MutableLiveData liveData = new MutableLiveData<>();
        ApiObserverKt.observe(NetWrapper.netDataWrapper(this, UserApi.api.fetchUserInfo(), new LoginParser(), null, 4, null), new UserInfoObserver(liveData), new UserInfoErrorHandler(liveData));
        return liveData;
    }



    /**
     * Only the avatar and name are sent. On success UserUpdateObserver posts an empty string.
     */
    public final MutableLiveData<ArchData<String>> updateUser(String avatar, String name) {
        MutableLiveData liveData = new MutableLiveData<>();
        ApiObserverKt.observe(NetWrapper.netDataWrapper(this, UserApi.api.updateUser(avatar, name), new UserUpdateParser(), null, 4, null), new UserUpdateObserver(liveData), new UserUpdateErrorHandler(liveData));
        return liveData;
    }



    private static final class UserUpdateParser extends JsonDataConverter<UserUpdateRes>{

        public UserUpdateParser() {
        }

        @Override
        public ApiResult<UserUpdateRes> convertObject(JsonObject dataJson) {
            ApiResult apiResult;
            try {
                apiResult  = new ApiResult<UserUpdateRes>(new Gson().fromJson((JsonElement) dataJson, UserUpdateRes.class));
                // When this branch runs, the record found by the response's user id gets the
                // avatar written into title and the nickname into content, and is saved. Any
                // Exception along the way, such as a missing record, falls to the parse-failure
                // result.
                if (!apiResult.isSuccess() && apiResult.getData() != null){
                    UserUpdateRes userUpdateRes = (UserUpdateRes) apiResult.getData();
                    SyncRecordEntity entity = AppDatabase.instance.appUserDataDao()
                            .findByUserId(userUpdateRes != null ? Long.valueOf(userUpdateRes.getId()) : null);
                    UserUpdateRes userUpdateRes1 = (UserUpdateRes) apiResult.getData();
                    entity.title = userUpdateRes1 != null ? userUpdateRes1.getAvatar() : null;
                    UserUpdateRes userUpdateRes2 = (UserUpdateRes) apiResult.getData();
                    entity.content = userUpdateRes2 != null ? userUpdateRes2.getNickname() : null;

                    AppDatabase.instance.appUserDataDao().update(entity);

                }else {
                    // Every other outcome is replaced by the fixed invalid-data error.
                    apiResult = new ApiResult(true, "返回数据有误", 0, 4, null);
                }
                return (ApiResult<UserUpdateRes>) apiResult;
            }  catch (Exception e) {
                return new ApiResult(true, "数据解析失败", 0, 4, null);
            }
        }



    }

    public final MutableLiveData<ArchData<ApiChildrenIndex>> fetchChildren() {
        MutableLiveData liveData = new MutableLiveData<>();
        // ChildrenIndexParser does no database work, so the posted ApiChildrenIndex is exactly
        // what Gson mapped.
        ApiObserverKt.observe(NetWrapper.netDataWrapper(this, UserApi.api.fetchChildren(), new ChildrenIndexParser(), null, 4, null), new ChildrenIndexObserver(liveData), new ChildrenIndexErrorHandler(liveData));
        return liveData;
    }

    /**
     * The area tree of the address chooser, posted as it came.
     */
    public final MutableLiveData<ArchData<ArrayList<AreaBean>>> fetchAreas() {
        MutableLiveData<ArchData<ArrayList<AreaBean>>> liveData = new MutableLiveData<>();
        // Inline lambdas take the roles of the observer and error handler classes used by the
        // other methods. Success posts the list, and failure posts an error ArchData, then returns
        // Unit for the Kotlin function type.
        ApiObserverKt.observe(NetWrapper.netDataWrapper(this, UserApi.api.fetchAreas(), new AreaParser(), null, 4, null),
                areas -> liveData.postValue(new ArchData<>((ArrayList<AreaBean>) areas)),
                (message, code) -> {
                    liveData.postValue(ArchData.Companion.error(message, code));
                    return Unit.INSTANCE;
                });
        return liveData;
    }

    // The tree is an array of areas, each with its nested areas.
    private static final class AreaParser extends JsonDataConverter<ArrayList<AreaBean>> {
        /**
         * An object payload is answered with the invalid-data error. Only an array payload,
         * handled by convertArray, is parsed.
         */
        @Override
        public ApiResult<ArrayList<AreaBean>> convertObject(JsonObject dataJson) {
            return new ApiResult(true, "返回数据有误", 0, 4, null);
        }

        @Override
        public ApiResult<ArrayList<AreaBean>> convertArray(JsonArray dataJson) {
            try {
                // The anonymous TypeToken subclass keeps the generic element type that
                // ArrayList.class would lose to erasure, so Gson builds AreaBean objects rather
                // than generic maps.
                return new ApiResult<>(new Gson().fromJson(dataJson, new TypeToken<ArrayList<AreaBean>>() { }.getType()));
            } catch (Exception e) {
                // A malformed array, such as one whose entries do not fit AreaBean, gives the
                // parse-failure result instead of throwing.
                return new ApiResult(true, "数据解析失败", 0, 4, null);
            }
        }
    }
}
