// Stand-in for the IronSource SDK's error class under its obfuscated name (the stand-in never fails).
package com.ironsource.c.c;

public class b_2 {
}
