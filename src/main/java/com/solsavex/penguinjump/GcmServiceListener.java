package com.solsavex.penguinjump;

import com.google.a.a.c.s;
import com.google.a.a.c.v;

/**
 * Listener bound to a GCMIntentService.
 */
final class GcmServiceListener implements v
{
    final GCMIntentService service;

    /**
     * Keeps the reference as given, with no null check.
     */
    GcmServiceListener(GCMIntentService service)
    {
        this.service = service;
    }
    /**
     * Does nothing.
     */
    @Override public final void a(s filler)
    {
    }
}
