// Stand-in for the Facebook SDK's CallbackManager under its obfuscated name, with its Factory a_2 (a() makes one).
package com.facebook;

public class e_2 {

	public static class a_2 {

		public static e_2 a() {
			return new e_2();
		}
	}
}
