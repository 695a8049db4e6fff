// Stand-in for the RevMob SDK's rewarded video under its obfuscated name: made loading, a(..) loads again, c() shows nothing and reports a completed view.
package com.revmob.b.c;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.revmob.b_2;

public class a_2 {

	private final b_2 listener;

	public a_2(b_2 listener) {
		this.listener = listener;
		load();
	}

	public void a(String appId) {
		load();
	}

	private void load() {
		Log.i("RevMob", "load rewarded video");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.b();
			}
		});
	}

	public void c() {
		Log.i("RevMob", "show rewarded video");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.d();
				listener.e();
				listener.f();
			}
		});
	}
}
