package com.quicksdk.apiadapter.evmetec;

/**
 * Lazily holds the PayAdapter singleton for getInstance.
 */
class PayAdapter$AdapterHolder {
    static PayAdapter instance = new PayAdapter( );

    private PayAdapter$AdapterHolder() {}
}
