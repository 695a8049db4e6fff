// Stand-in for Volley's Response under its obfuscated name: the response (b_2) and error (a_2) listeners.
package com.a.a;

public class p {

    public interface b_2<T> {
        void a(T response);
    }

    public interface a_2 {
        void a(u error);
    }
}
