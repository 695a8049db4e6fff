// Stand-in for the Chartboost SDK's CBLocation: the default location name.
package com.chartboost.sdk;

public class CBLocation {

	public static final String LOCATION_DEFAULT = "Default";
}
