// Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud, not served by the registry):
// InitListener, told the engine's init result.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
