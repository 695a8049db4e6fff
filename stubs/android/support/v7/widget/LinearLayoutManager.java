// Stand-in for the recyclerview library's LinearLayoutManager: rows one under another (RecyclerView's own layout).
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager(Context context) {
    }
}
