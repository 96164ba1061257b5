// Stand-in for PlayerBase (com.kk.taurus.playerbase, not served by the registry):
// DataSource, what the video view is to play (a path or URL in data, or a Uri) and its title.
package com.kk.taurus.playerbase.entity;

import android.net.Uri;

import java.io.Serializable;
import java.util.HashMap;

public class DataSource implements Serializable {

    private String tag;
    private long sid;
    private String data;
    private String title;
    private transient Uri uri;
    private HashMap<String, String> extra;
    private int startPos;

    public DataSource() {
    }

    public DataSource(String data) {
        this.data = data;
    }

    public DataSource(String tag, String data) {
        this.tag = tag;
        this.data = data;
    }

    public String getTag() { return tag; }
    public void setTag(String tag) { this.tag = tag; }
    public long getSid() { return sid; }
    public void setSid(long sid) { this.sid = sid; }
    public String getData() { return data; }
    public void setData(String data) { this.data = data; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public Uri getUri() { return uri; }
    public void setUri(Uri uri) { this.uri = uri; }
    public HashMap<String, String> getExtra() { return extra; }
    public void setExtra(HashMap<String, String> extra) { this.extra = extra; }
    public int getStartPos() { return startPos; }
    public void setStartPos(int startPos) { this.startPos = startPos; }

    @Override
    public String toString() {
        return "DataSource{tag='" + tag + "', data='" + data + "', title='" + title + "', uri=" + uri + "}";
    }
}
