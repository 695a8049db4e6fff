// Stand-in for the recyclerview library's RecyclerView: a ListView whose rows the adapter makes and binds as they come into view.
package android.support.v7.widget;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ListView {

    private final List<ItemDecoration> decorations = new ArrayList<>();
    private final State state = new State();

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDivider(null);
        setDividerHeight(0);
    }

    /**
     * Ignored here, unlike the library, which then avoids re-measuring itself on item changes.
     */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    /** Rows are always laid out one under another, as LinearLayoutManager does. */
    public void setLayoutManager(LayoutManager layoutManager) {
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        invalidateViews();
    }

    public void setAdapter(final Adapter adapter) {
        setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return adapter.getItemCount();
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public void registerDataSetObserver(DataSetObserver observer) {
                adapter.observers.registerObserver(observer);
            }

            @Override
            public void unregisterDataSetObserver(DataSetObserver observer) {
                adapter.observers.unregisterObserver(observer);
            }

            @Override
            public View getView(int position, View row, ViewGroup parent) {
                ViewHolder holder;
                if (row == null) {
                    // View type is always 0, where the library passes getItemViewType(position);
                    // each item view sits in a FrameLayout row, not directly in the RecyclerView.
                    holder = adapter.onCreateViewHolder(RecyclerView.this, 0);
                    row = new FrameLayout(getContext());
                    ((FrameLayout) row).addView(holder.itemView);
                    row.setTag(holder);
                } else {
                    holder = (ViewHolder) row.getTag();
                }
                holder.position = position;
                adapter.onBindViewHolder(holder, position);
                Rect offsets = new Rect();
                Rect item = new Rect();
                for (ItemDecoration decoration : decorations) {
                    item.setEmpty();
                    decoration.getItemOffsets(item, holder.itemView, RecyclerView.this, state);
                    offsets.left += item.left;
                    offsets.top += item.top;
                    offsets.right += item.right;
                    offsets.bottom += item.bottom;
                }
                // Offsets from all decorations are summed into the row's padding; unlike the
                // library, decorations get no draw callbacks.
                row.setPadding(offsets.left, offsets.top, offsets.right, offsets.bottom);
                return row;
            }
        });
    }

    /** Inside a scrolling parent, as RecyclerView does, it is as tall as all its rows. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public static abstract class Adapter<VH extends ViewHolder> {

        final DataSetObservable observers = new DataSetObservable();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            observers.notifyChanged();
        }

        /**
         * Redraws every row without animation, where the library animates just the inserted items.
         */
        public final void notifyItemRangeInserted(int positionStart, int itemCount) {
            observers.notifyChanged();
        }
    }

    public static abstract class ViewHolder {

        public final View itemView;
        int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }

        public final int getLayoutPosition() {
            return position;
        }
    }

    public static abstract class LayoutManager {
    }

    public static abstract class ItemDecoration {

        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
        }
    }

    public static class State {
    }
}
