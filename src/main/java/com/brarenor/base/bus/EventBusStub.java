package com.brarenor.base.bus;

/**
 * 请求返回401或402错误码时通过EventBus发送的事件。
 */
public final class EventBusStub {
}
