// Stand-in for the support library's FragmentTransaction: adds fragments' views into their containers on commit.
package android.support.v4.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentTransaction {

    private final FragmentManager manager;
    private final List<Integer> containers = new ArrayList<>();
    private final List<Fragment> added = new ArrayList<>();

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        containers.add(containerViewId);
        added.add(fragment);
        return this;
    }

    /**
     * Runs at once, unlike the support library's commit, which is scheduled for later and returns
     * an int id.
     */
    public void commit() {
        for (int i = 0; i < added.size(); i++) {
            Fragment fragment = added.get(i);
            ViewGroup container = (ViewGroup) manager.activity.findViewById(containers.get(i));
            fragment.activity = manager.activity;
            manager.fragments.add(fragment);
            View view = fragment.onCreateView(LayoutInflater.from(manager.activity), container, null);
            container.addView(view);
            fragment.onViewCreated(view, null);
        }
    }
}
