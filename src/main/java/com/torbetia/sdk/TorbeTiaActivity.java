package com.torbetia.sdk;

/**
 * Wall activity.
 */
public final class TorbeTiaActivity extends WallActivity {

}
