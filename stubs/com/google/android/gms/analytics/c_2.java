// Stand-in for Google Analytics' HitBuilders under its obfuscated name: a_2 is the screen view builder, a() builds the hit.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class c_2 {

	public static class a_2 {

		public Map<String, String> a() {
			Map<String, String> hit = new HashMap<String, String>();
			hit.put("&t", "screenview");
			return hit;
		}
	}
}
