// Stand-in for the Lelink casting SDK (com.hpplay.sdk.source, not served by the registry):
// LelinkPlayerInfo, the media pushed to the receiver.
package com.hpplay.sdk.source.api;

public class LelinkPlayerInfo {
    public static final int TYPE_VIDEO = 102;

    private int type;
    private String url;
    private int startPosition;

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public int getStartPosition() { return startPosition; }
    public void setStartPosition(int startPosition) { this.startPosition = startPosition; }
}
