// Stand-in for the AppLovin SDK's AppLovinAd: an ad handed to the listeners.
package com.applovin.sdk;

public class AppLovinAd {
}
