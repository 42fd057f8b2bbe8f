// Stand-in for the AndroidX class androidx.appcompat.app.AppCompatActivity: a FragmentActivity with no extra behaviour.
package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

/**
 * Unlike AndroidX, there is no compat delegate or action bar.
 */
public class AppCompatActivity extends FragmentActivity {
}
