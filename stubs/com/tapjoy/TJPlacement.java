// Stand-in for the Tapjoy SDK's TJPlacement: a request gets content at once; showing it logs and opens nothing.
package com.tapjoy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class TJPlacement {

	private final String name;
	private final TJPlacementListener listener;
	private boolean contentReady;

	public TJPlacement(Context context, String name, TJPlacementListener listener) {
		this.name = name;
		this.listener = listener;
	}

	public String getName() {
		return name;
	}

	public void requestContent() {
		Log.i("Tapjoy", "request content for placement " + name);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				contentReady = true;
				listener.onRequestSuccess(TJPlacement.this);
				listener.onContentReady(TJPlacement.this);
			}
		});
	}

	public boolean isContentReady() {
		return contentReady;
	}

	/**
	 * Only logs: Tapjoy would show the content and report onContentShow and onContentDismiss;
	 * neither is called here.
	 */
	public void showContent() {
		Log.i("Tapjoy", "show content of placement " + name);
	}
}
