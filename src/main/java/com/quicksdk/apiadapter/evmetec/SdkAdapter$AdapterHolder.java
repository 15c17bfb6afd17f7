package com.quicksdk.apiadapter.evmetec;

/**
 * Lazily holds the SdkAdapter singleton for getInstance.
 */
class SdkAdapter$AdapterHolder
{
    static SdkAdapter instance = new SdkAdapter( );

    private SdkAdapter$AdapterHolder() {}
}
