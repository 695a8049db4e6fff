// Stand-in for the FloatingActionsMenu of the floating action button library: its buttons show above its own toggle button while expanded.
package com.getbase.floatingactionbutton;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

public class FloatingActionsMenu extends LinearLayout {

    private ImageButton toggleButton;
    private boolean expanded;

    public FloatingActionsMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.END);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        // A fixed colour: the library takes its button colours from XML attributes, which are
        // ignored here.
        circle.setColor(0xFFE91E63);
        toggleButton = new ImageButton(getContext());
        toggleButton.setImageResource(android.R.drawable.ic_input_add);
        toggleButton.setBackground(circle);
        toggleButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (expanded) {
                    collapse();
                } else {
                    setExpanded(true);
                }
            }
        });
        addView(toggleButton);
        setExpanded(false);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void collapse() {
        setExpanded(false);
    }

    private void setExpanded(boolean expand) {
        expanded = expand;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != toggleButton) {
                // Shown and hidden at once, where the library animates expanding and collapsing.
                child.setVisibility(expand ? VISIBLE : GONE);
            }
        }
        toggleButton.setRotation(expand ? 45f : 0f);
    }
}
