// Stand-in for the Supersonic SDK's rewarded video listener under its obfuscated name: init success v() / fail a(error), opened w(), closed x(), availability a(boolean), rewarded a(placement), show fail b(error).
package com.supersonic.c.e;

import com.supersonic.c.c.g_2;
import com.supersonic.c.d.i;

public interface k {

	void v();

	void a(g_2 error);

	void w();

	void x();

	void a(boolean available);

	void a(i placement);

	void b(g_2 error);
}
