// Stand-in for the Tapjoy SDK's TJError: message is its text (the stand-in never fails).
package com.tapjoy;

public class TJError {

	public String message;
}
