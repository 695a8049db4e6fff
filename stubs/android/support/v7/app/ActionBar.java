// Stand-in for the appcompat library's ActionBar: hands on to the platform action bar.
package android.support.v7.app;

/**
 * A concrete wrapper here, where the library's ActionBar is an abstract class.
 */
public class ActionBar {

    private final android.app.ActionBar actionBar;

    ActionBar(android.app.ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void setTitle(int resId) {
        actionBar.setTitle(resId);
    }

    public void setDisplayShowHomeEnabled(boolean show) {
        actionBar.setDisplayShowHomeEnabled(show);
    }

    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public void setHomeButtonEnabled(boolean enabled) {
        actionBar.setHomeButtonEnabled(enabled);
    }
}
