/*
 * Supplies the header name-value pairs that HeaderInterceptor adds to each backend request.
 */
package com.brarenor.httpserver;

import java.util.Map;

public interface HeaderProvider {
    Map<String, String> getHeaders();
}
