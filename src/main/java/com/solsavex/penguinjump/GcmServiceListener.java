/*
 * Keeps a GCMIntentService reference and serves as an HTTP request initializer whose initialize
 * call leaves each request as it was.
 */
package com.solsavex.penguinjump;

import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;

/**
 * Listener bound to a GCMIntentService.
 */
final class GcmServiceListener implements HttpRequestInitializer
{
    final GCMIntentService service;

    GcmServiceListener(GCMIntentService service)
    {
        this.service = service;
    }
    /**
     * Does nothing.
     */
    @Override public final void initialize(HttpRequest request)
    {
    }
}
