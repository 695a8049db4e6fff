// Stand-in for the appcompat library's ActionBar: hands on to the platform action bar.
package android.support.v7.app;

public class ActionBar {

    private final android.app.ActionBar actionBar;

    ActionBar(android.app.ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    /** setTitle */
    public void b(int resId) {
        actionBar.setTitle(resId);
    }

    /** setDisplayShowHomeEnabled */
    public void a(boolean show) {
        actionBar.setDisplayShowHomeEnabled(show);
    }

    /** setDisplayHomeAsUpEnabled */
    public void b(boolean showHomeAsUp) {
        actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    /** setHomeButtonEnabled */
    public void c(boolean enabled) {
        actionBar.setHomeButtonEnabled(enabled);
    }
}
