// Stand-in for the appcompat library's AppCompatActivity under its real name: the same class as d_2.
package android.support.v7.app;

public class AppCompatActivity extends d_2 {
}
