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

    public void setHasFixedSize(boolean hasFixedSize) {
    }

    /** Rows are always laid out one under another, as LinearLayoutManager does. */
    public void setLayoutManager(i layoutManager) {
    }

    /** addItemDecoration */
    public void a(ItemDecoration decoration) {
        decorations.add(decoration);
        invalidateViews();
    }

    public void setAdapter(final a_2 adapter) {
        setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return adapter.a();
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
                w holder;
                if (row == null) {
                    holder = adapter.a(RecyclerView.this, 0);
                    row = new FrameLayout(getContext());
                    ((FrameLayout) row).addView(holder.a);
                    row.setTag(holder);
                } else {
                    holder = (w) row.getTag();
                }
                holder.position = position;
                adapter.a(holder, position);
                Rect offsets = new Rect();
                Rect item = new Rect();
                for (ItemDecoration decoration : decorations) {
                    item.setEmpty();
                    decoration.getItemOffsets(item, holder.a, RecyclerView.this, state);
                    offsets.left += item.left;
                    offsets.top += item.top;
                    offsets.right += item.right;
                    offsets.bottom += item.bottom;
                }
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

    /** Adapter (obfuscated a_2). Each subclass overrides either name of each method; calls go through a(..). */
    public static abstract class a_2<VH extends w> {

        final DataSetObservable observers = new DataSetObservable();

        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            return null;
        }

        /** onCreateViewHolder */
        public VH a(ViewGroup parent, int viewType) {
            return onCreateViewHolder(parent, viewType);
        }

        public void onBindViewHolder(VH holder, int position) {
        }

        /** onBindViewHolder */
        public void a(VH holder, int position) {
            onBindViewHolder(holder, position);
        }

        public int getItemCount() {
            return 0;
        }

        /** getItemCount */
        public int a() {
            return getItemCount();
        }

        /** notifyDataSetChanged */
        public final void c() {
            observers.notifyChanged();
        }

        /** notifyItemRangeInserted */
        public final void a(int positionStart, int itemCount) {
            observers.notifyChanged();
        }
    }

    /** The adapter under its real name: the same class as a_2. */
    public static abstract class Adapter<VH extends ViewHolder> extends a_2<VH> {
    }

    /** ViewHolder (obfuscated w): field a is the item view. */
    public static abstract class w {

        public final View a;
        int position = -1;

        public w(View itemView) {
            a = itemView;
        }

        /** getAdapterPosition */
        public final int d() {
            return position;
        }

        /** getLayoutPosition */
        public final int e() {
            return position;
        }
    }

    /** The view holder under its real name: the same class as w. */
    public static abstract class ViewHolder extends w {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /** LayoutManager (obfuscated i). */
    public static abstract class i {
    }

    public static abstract class ItemDecoration {

        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
        }
    }

    public static class State {
    }
}
