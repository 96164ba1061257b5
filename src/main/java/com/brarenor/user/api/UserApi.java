/*
 * Builds the account requests: each public method puts its arguments into a map under the keys the
 * endpoint reads and posts it through the Retrofit Service. Methods with no arguments send an
 * empty map, so the body is {}. Answers come back as raw JSON objects for the caller to read, and
 * the class keeps no state beyond its single instance, api.
 */
package com.brarenor.user.api;

import com.google.gson.JsonObject;
import com.brarenor.httpserver.RetrofitManager;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

import java.util.HashMap;

/**
 * Account endpoints: login by phone and SMS code, the user and children, account cancellation.
 */
public final class UserApi {
    /**
     * The one instance; the private constructor keeps others from being made.
     */
    public static final UserApi api = new UserApi();

    private UserApi() {
    }

    /**
     * Retrofit builds the implementation from these annotations; every endpoint is a POST whose
     * map becomes the request body.
     */
    interface Service {
        @POST("/api/user/sendSms") Observable<JsonObject> sendSmsCode(@Body HashMap<String, Object> params);

        @POST("/api/user/login") Observable<JsonObject> loginByCode(@Body HashMap<String, Object> params);

        @POST("/api/user/info") Observable<JsonObject> fetchUserInfo(@Body HashMap<String, Object> params);

        @POST("/api/user/update") Observable<JsonObject> updateUser(@Body HashMap<String, Object> params);

        @POST("/api/children/update") Observable<JsonObject> updateChild(@Body HashMap<String, Object> params);

        @POST("/api/children/index") Observable<JsonObject> fetchChildren(@Body HashMap<String, Object> params);

        @POST("/api/account/sendSms") Observable<JsonObject> sendAccountSmsCode(@Body HashMap<String, Object> params);

        @POST("/api/account/verify") Observable<JsonObject> verifyCode(@Body HashMap<String, Object> params);

        @POST("/api/account/cancel") Observable<JsonObject> cancelAccount(@Body HashMap<String, Object> params);

        @POST("/api/area/tree") Observable<JsonObject> fetchAreas(@Body HashMap<String, Object> params);
    }

    /**
     * Asks RetrofitManager for the service on every call rather than keeping one in a field.
     */
    private Service service() {
        return RetrofitManager.INSTANCE.create(Service.class);
    }

    public final Observable<JsonObject> sendSmsCode(String phone) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        return service().sendSmsCode(params);
    }

    /**
     * Posts {"code": code, "phone": phone}; note that the argument order puts the code first.
     */
    public final Observable<JsonObject> loginByCode(String code, String phone) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("code", code);
        params.put("phone", phone);
        return service().loginByCode(params);
    }

    /**
     * The empty map makes the body {}, so nothing in the body names the user.
     */
    public final Observable<JsonObject> fetchUserInfo() {
        return service().fetchUserInfo(new HashMap<>());
    }

    // An empty avatar or nickname leaves that field unchanged.
    public final Observable<JsonObject> updateUser(String avatar, String nickname) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("avatar", avatar);
        params.put("nickname", nickname);
        return service().updateUser(params);
    }

    // Empty strings and zero numbers leave those fields unchanged.
    public final Observable<JsonObject> updateChild(int id, String avatar, String nickname, int gender, long birthday, String address) {
        HashMap<String, Object> params = new HashMap<>();
        // The numbers are boxed into the map, so id goes as an int and birthday as a long.
        params.put("id", id);
        params.put("avatar", avatar);
        params.put("nickname", nickname);
        params.put("gender", gender);
        params.put("birthday", birthday);
        params.put("address", address);
        return service().updateChild(params);
    }

    public final Observable<JsonObject> fetchChildren() {
        return service().fetchChildren(new HashMap<>());
    }

    // The code goes to the phone of the account the token belongs to.
    public final Observable<JsonObject> sendAccountSmsCode() {
        return service().sendAccountSmsCode(new HashMap<>());
    }

    /**
     * Posts only {"code": code}; no phone goes with it.
     */
    public final Observable<JsonObject> verifyCode(String code) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("code", code);
        return service().verifyCode(params);
    }

    /**
     * Posts an empty body; nothing in the request body names the account.
     */
    public final Observable<JsonObject> cancelAccount() {
        return service().cancelAccount(new HashMap<>());
    }

    // The address chooser's tree: provinces, their cities and the cities' districts.
    public final Observable<JsonObject> fetchAreas() {
        return service().fetchAreas(new HashMap<>());
    }
}
