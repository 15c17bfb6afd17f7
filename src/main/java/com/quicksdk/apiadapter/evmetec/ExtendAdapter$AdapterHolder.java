package com.quicksdk.apiadapter.evmetec;

/**
 * Lazily holds the singleton, created when getInstance is first called.
 */
class ExtendAdapter$AdapterHolder
{
    static ExtendAdapter instance = new ExtendAdapter( );

    private ExtendAdapter$AdapterHolder() {}
}
