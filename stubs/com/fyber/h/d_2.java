// Stand-in for the Fyber SDK's request error under its obfuscated name: a() is its description (the stand-in never fails).
package com.fyber.h;

public class d_2 {

	public String a() {
		return "";
	}
}
