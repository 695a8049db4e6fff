// Stand-in for Volley's toolbox Volley class under its obfuscated name: a(ctx) is newRequestQueue.
package com.a.a.a;

import android.content.Context;

import com.a.a.o;
import com.android.volley.toolbox.Volley;

public class m {

    public static o a(Context context) {
        return new o(Volley.newRequestQueue(context));
    }
}
