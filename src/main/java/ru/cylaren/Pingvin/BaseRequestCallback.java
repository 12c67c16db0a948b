/*
 * Base for Facebook SDK request callbacks that carry an integer request id.
 */
package ru.cylaren.Pingvin;

import com.facebook.Request;

abstract class BaseRequestCallback implements Request.Callback {

    int requestId;

    public BaseRequestCallback(int pRequestId) {
        requestId = pRequestId;
    }

}
