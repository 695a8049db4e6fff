// Stand-in for the Supersonic SDK's error class under its obfuscated name (the stand-in never fails).
package com.supersonic.c.c;

public class g_2 {
}
