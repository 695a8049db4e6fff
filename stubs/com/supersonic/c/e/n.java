// Stand-in for the Supersonic SDK's offer wall listener under its obfuscated name: init success y() / fail c(error), opened z(), show fail d(error), credits a(credits, total, flag), credits fail e(error), closed A().
package com.supersonic.c.e;

import com.supersonic.c.c.g_2;

public interface n {

	void y();

	void c(g_2 error);

	void z();

	void d(g_2 error);

	boolean a(int credits, int totalCredits, boolean totalCreditsFlag);

	void e(g_2 error);

	void A();
}
