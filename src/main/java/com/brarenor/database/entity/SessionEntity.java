/*
 * Key-value pair that stamps traceId and requestId with the current Joda-Time instant text when it
 * is built.
 */
package com.brarenor.database.entity;

public class SessionEntity {
    public String key;

    public String value;

    public String traceId;

    public String requestId;

    public SessionEntity(String key, String value) {
        this.key = key;
        this.value = value;
        // Each stamp makes its own now() call, so the two strings can differ.
        this.traceId = org.joda.time.DateTime.now().toString();
        this.requestId = org.joda.time.DateTime.now().toString();
    }
}
