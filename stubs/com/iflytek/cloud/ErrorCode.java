// Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud, not served by the registry):
// the error codes the stand-in reports.
package com.iflytek.cloud;

public class ErrorCode {
    public static final int SUCCESS = 0;
    public static final int MSP_ERROR_NO_DATA = 10118;
    public static final int ERROR_NO_NETWORK = 20001;
    public static final int ERROR_ENGINE_INIT_FAIL = 21003;
}
