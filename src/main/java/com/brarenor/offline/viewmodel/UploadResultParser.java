/*
 * Parses the upload-token response for the image at index and, before returning the token, stores
 * a database row for that image through FeedbackRepository. The index and timestamp are the ones
 * uploadImage used to build the object key, so the row names that key. A token is returned only
 * after the row is written.
 */
package com.brarenor.offline.viewmodel;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.brarenor.base.upload.UploadToken;
import com.brarenor.httpserver.ApiResult;
import com.brarenor.httpserver.JsonDataConverter;

public final class UploadResultParser extends JsonDataConverter<UploadToken> {
    final int index;
    final String timestamp;

    UploadResultParser(int pos, String timestamp) {
        this.index = pos;
        this.timestamp = timestamp;
    }

    @Override
    public ApiResult<UploadToken> convertObject(JsonObject dataJson) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(dataJson, "dataJson");
        // Any exception, whether from JSON mapping, the path lookup or the insert, becomes an
        // error ApiResult with a fixed message instead of propagating.
        try {
            UploadToken token = (UploadToken)(new Gson()).fromJson((JsonElement)dataJson, UploadToken.class);
            FeedbackRepository repository = FeedbackRepository.instance;
            // Reads the path from the repository's shared list at the index this chain step was
            // created for.
            Object pathObject = FeedbackRepository.getLocalPaths(repository).get(this.index);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(pathObject, "localPath[pos]");
            String path = (String)pathObject;
            FeedbackRepository.saveRecord(repository, path, this.timestamp);
            return new ApiResult<>(token);
        } catch (Exception e) {
            // mask 4 leaves the third argument at its default value
            return new ApiResult<UploadToken>(true, "数据解析失败", 0, 4, null);
        }
    }
}
