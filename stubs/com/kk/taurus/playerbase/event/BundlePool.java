// Stand-in for PlayerBase (com.kk.taurus.playerbase, not served by the registry):
// BundlePool, which hands out a cleared Bundle for an event.
package com.kk.taurus.playerbase.event;

import android.os.Bundle;

public class BundlePool {

    public static synchronized Bundle obtain() {
        return new Bundle();
    }
}
