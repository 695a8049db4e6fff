// Stand-in for the IronSource SDK's rewarded video listener under its obfuscated name: opened a(), closed b(), rewarded a(placement), show failed a_(error), availability a_(boolean).
package com.ironsource.c.e;

import com.ironsource.c.c.b_2;
import com.ironsource.c.d.k;

public interface x {

	void a(k placement);

	void a_(b_2 error);

	void a_(boolean available);

	void a();

	void b();
}
