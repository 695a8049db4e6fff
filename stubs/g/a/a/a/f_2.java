// Stand-in for a showcase library's MaterialShowcaseSequence (obfuscated g.a.a.a.f_2): shows its items one after another, once per id.
package g.a.a.a;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class f_2 {

    private final Activity activity;
    private final String id;
    private final List<g_2> items = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private j config = new j();
    private b_2 listener;
    private int position;

    public f_2(Activity activity, String id) {
        this.activity = activity;
        this.id = id;
    }

    /** setOnItemShownListener */
    public void a(b_2 listener) {
        this.listener = listener;
    }

    /** setConfig */
    public void a(j config) {
        this.config = config;
    }

    /** addSequenceItem */
    public f_2 a(g_2 item) {
        items.add(item);
        return this;
    }

    /** start: shows nothing when the sequence with this id has been shown and not reset. */
    public void b() {
        if (id != null && g_2.prefs(activity).getBoolean(id, false)) {
            return;
        }
        // This always restarts at the first item, while the library's single-use sequence saves
        // how many items were dismissed and resumes after them on the next start.
        position = 0;
        showNext();
    }

    private void showNext() {
        if (position >= items.size()) {
            finish();
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                g_2 item = items.get(position);
                item.show(activity, f_2.this);
                if (listener != null) {
                    listener.a(item, position);
                }
            }
        }, config.delay);
    }

    void onDismissed() {
        position++;
        showNext();
    }

    void onSkipped() {
        finish();
    }

    private void finish() {
        if (id != null) {
            g_2.prefs(activity).edit().putBoolean(id, true).apply();
        }
    }

    /** OnSequenceItemShownListener (obfuscated b_2). */
    public interface b_2 {
        void a(g_2 showcaseView, int position);
    }
}
