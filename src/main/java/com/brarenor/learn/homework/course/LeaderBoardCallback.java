/*
 * Converts a leaderboard response body into an ApiHomeworkLeaderBoard result for
 * HomeworkRepository.fetchLeaderBoard.
 */
package com.brarenor.learn.homework.course;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.brarenor.httpserver.ApiResult;
import com.brarenor.httpserver.JsonDataConverter;
import com.brarenor.learn.model.ApiHomeworkLeaderBoard;

public final class LeaderBoardCallback extends JsonDataConverter<ApiHomeworkLeaderBoard> {
    LeaderBoardCallback() {
    }

    @Override
    public ApiResult<ApiHomeworkLeaderBoard> convertObject(JsonObject dataJson) {
        try {
            return new ApiResult<>(new Gson().fromJson(dataJson, ApiHomeworkLeaderBoard.class));
        } catch (Exception e) {
            e.printStackTrace();
            return new ApiResult<>(true, "数据解析失败", 0, 4, null);
        }
    }
}
