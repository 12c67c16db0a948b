package ru.quavatia.adlib;

/**
 * Holds an ad view, its listener and a status.
 */
public final class AdHolder
{
    protected BegunAdView adView;
    protected AdListener2 listener;

    /**
     * Only stores values; none of the code here sets or reads them.
     */
    protected int status;
}
