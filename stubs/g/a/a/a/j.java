// Stand-in for a showcase library's ShowcaseConfig (obfuscated g.a.a.a.j): the delay before each item shows.
package g.a.a.a;

public class j {

    long delay;

    /** setDelay */
    public void a(long delay) {
        this.delay = delay;
    }
}
