// Stand-in for a showcase library's MaterialShowcaseView (obfuscated g.a.a.a.g_2): a mask over the activity around its target, with content text and dismiss and skip buttons.
package g.a.a.a;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class g_2 extends FrameLayout {

    private View target;
    /**
     * This is zero, so fully transparent, unless setMaskColour is called, while the library starts
     * from its own dark, partly see-through default colour.
     */
    private int maskColor;
    private boolean dismissOnTouch;
    private final Rect targetRect = new Rect();
    private final TextView contentView;
    private final Button dismissButton;
    private final Button skipButton;
    private final LinearLayout panel;
    private f_2 sequence;

    g_2(Context context) {
        super(context);
        setWillNotDraw(false);
        setClickable(true);
        contentView = new TextView(context);
        contentView.setTextColor(Color.WHITE);
        contentView.setTextSize(18);
        dismissButton = new Button(context);
        skipButton = new Button(context);
        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(skipButton);
        buttons.addView(dismissButton);
        panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        panel.setPadding(padding, padding, padding, padding);
        panel.addView(contentView);
        panel.addView(buttons);
        addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        dismissButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        skipButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                remove();
                sequence.onSkipped();
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dismissOnTouch) {
                    dismiss();
                }
            }
        });
    }

    /** resetSingleUse: the sequence with this id shows again. */
    public static void a(Context context, String id) {
        prefs(context).edit().remove(id).apply();
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("material_showcaseview_prefs", Context.MODE_PRIVATE);
    }

    /**
     * The view is added at once with no animation, while the library fades it in when shown and
     * out when dismissed by default.
     */
    void show(Activity activity, f_2 sequence) {
        this.sequence = sequence;
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void dismiss() {
        remove();
        sequence.onDismissed();
    }

    private void remove() {
        ((ViewGroup) getParent()).removeView(this);
    }

    /** The text goes on the half of the screen away from the target. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int[] location = new int[2];
        int[] own = new int[2];
        target.getLocationInWindow(location);
        getLocationInWindow(own);
        targetRect.set(location[0] - own[0], location[1] - own[1],
                location[0] - own[0] + target.getWidth(), location[1] - own[1] + target.getHeight());
        boolean targetAbove = targetRect.centerY() < (bottom - top) / 2;
        ((LayoutParams) panel.getLayoutParams()).gravity = targetAbove ? Gravity.BOTTOM : Gravity.TOP;
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // Only the target's rectangle stays clear here, while the library cuts a circle around the
        // target by default and can also use a rectangle or no shape.
        canvas.clipOutRect(targetRect);
        canvas.drawColor(maskColor);
        canvas.restore();
    }

    /** Builder (obfuscated a_2). */
    public static class a_2 {

        private final g_2 view;

        public a_2(Activity activity) {
            view = new g_2(activity);
        }

        /** setTarget */
        public a_2 a(View target) {
            view.target = target;
            return this;
        }

        /** setDismissText */
        public a_2 a(String text) {
            view.dismissButton.setText(text);
            return this;
        }

        /** setSkipText */
        public a_2 b(String text) {
            view.skipButton.setText(text);
            return this;
        }

        /** setContentText */
        public a_2 c(String text) {
            view.contentView.setText(text);
            return this;
        }

        /** setMaskColour */
        public a_2 a(int color) {
            view.maskColor = color;
            return this;
        }

        /** setDismissOnTouch */
        public a_2 a(boolean dismissOnTouch) {
            view.dismissOnTouch = dismissOnTouch;
            return this;
        }

        /** build */
        public g_2 a() {
            return view;
        }
    }
}
