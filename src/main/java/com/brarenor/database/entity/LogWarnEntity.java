package com.brarenor.database.entity;

/**
 * A warning kept until it is reported (SubmitWarnWorker): its task id, the error's code (as text)
 * and message, and when it was kept.
 */
public class LogWarnEntity
{
    public String taskId;
    public String errorCode;
    public String errorMsg;
    public long createTime;

    public LogWarnEntity(String taskId, String errorCode, String errorMsg, long createTime) {
        this.taskId = taskId;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.createTime = createTime;
    }

    @Override
    public String toString() {
        return "LogWarnEntity{" +
                "taskId='" + taskId + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", createTime=" + createTime +
                '}';
    }
}
