// Stand-in for Volley's VolleyError under its obfuscated name: wraps the real error and carries its message.
package com.a.a;

import com.android.volley.VolleyError;

public class u extends VolleyError {

    public u(VolleyError cause) {
        super(cause.getMessage(), cause);
    }
}
