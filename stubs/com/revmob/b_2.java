// Stand-in for the RevMob SDK's listener under its obfuscated name: session started a() / failed a(msg); video loaded b(), not received b(msg), not completely loaded c(), started d(), finished e(), completed f().
package com.revmob;

public class b_2 {

	public void a() {
	}

	public void a(String message) {
	}

	public void b() {
	}

	public void b(String message) {
	}

	public void c() {
	}

	public void d() {
	}

	public void e() {
	}

	public void f() {
	}
}
