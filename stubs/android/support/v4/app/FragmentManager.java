// Stand-in for the support library's FragmentManager: begins transactions and keeps the added fragments.
package android.support.v4.app;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {

    final FragmentActivity activity;
    final List<Fragment> fragments = new ArrayList<>();

    FragmentManager(FragmentActivity activity) {
        this.activity = activity;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    void destroyViews() {
        for (Fragment fragment : fragments) {
            fragment.onDestroyView();
        }
        fragments.clear();
    }
}
