// Stand-in for the support library's Fragment: a view made by onCreateView inside its activity.
package android.support.v4.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {

    FragmentActivity activity;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public final FragmentActivity getActivity() {
        return activity;
    }

    public void onDestroyView() {
    }
}
