// Stand-in for the Lelink casting SDK (com.hpplay.sdk.source, not served by the registry):
// LelinkServiceInfo, a receiver (TV) found on the network, with its name and id.
package com.hpplay.sdk.source.browse.api;

public class LelinkServiceInfo {

    private String name;
    private String uid;

    public LelinkServiceInfo() {
    }

    public LelinkServiceInfo(String uid, String name) {
        this.uid = uid;
        this.name = name;
    }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
}
