/*
 * Stand-in for the support library's compat activity, under the shrunk name the project calls.
 * The library is not served here; this one is a plain platform Activity.
 */
package android.support.v7.app;

import android.app.ActionBar;
import android.app.Activity;

public class c extends Activity {

  /** The support action bar, or null when the window has none. */
  public a f() {
    ActionBar actionBar = getActionBar();
    return actionBar == null ? null : new a(actionBar);
  }
}
