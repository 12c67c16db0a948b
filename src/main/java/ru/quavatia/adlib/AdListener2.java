package ru.quavatia.adlib;

/**
 * Listener kept by an AdHolder.
 */
public interface AdListener2
{
}
