/*
 * Stand-in for the support library's action bar, under the shrunk name the project calls.
 * It wraps the platform's own ActionBar.
 */
package android.support.v7.app;

import android.app.ActionBar;

public class a {
  private final ActionBar actionBar;

  a(ActionBar actionBar) {
    this.actionBar = actionBar;
  }

  /** Shows the up arrow. */
  public void b(boolean showHomeAsUp) {
    actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
  }

  /** Enables the home button. */
  public void a(boolean enabled) {
    actionBar.setHomeButtonEnabled(enabled);
  }
}
