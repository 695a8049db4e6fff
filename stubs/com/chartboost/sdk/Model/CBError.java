// Stand-in for the Chartboost SDK's CBError: the impression error kinds named in the delegate.
package com.chartboost.sdk.Model;

public class CBError {

	public enum CBImpressionError {
	}
}
