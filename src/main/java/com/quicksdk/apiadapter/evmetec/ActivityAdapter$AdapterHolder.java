package com.quicksdk.apiadapter.evmetec;

/**
 * Holder idiom: the instance is created on first getInstance call, with class-loading thread
 * safety.
 */
class ActivityAdapter$AdapterHolder {
    static ActivityAdapter instance = new ActivityAdapter( );

    private ActivityAdapter$AdapterHolder() {}
}
