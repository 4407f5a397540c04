/*
 * Stand-in for the support library's compat delegate, under the shrunk names the project calls.
 * Content goes straight to the activity's window, since the activity's own setContentView calls
 * back into this delegate. The lifecycle steps and the title need nothing beyond what the platform
 * activity already does.
 */
package android.support.v7.app;

import android.app.ActionBar;
import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public class e {
  private final Activity activity;

  private e(Activity activity) {
    this.activity = activity;
  }

  /** Creates the delegate of the activity; the callback is unused. */
  public static e a(Activity activity, Object callback) {
    return new e(activity);
  }

  /** The support action bar, or null when the window has none. */
  public a a() {
    ActionBar actionBar = activity.getActionBar();
    return actionBar == null ? null : new a(actionBar);
  }

  public MenuInflater b() {
    return new MenuInflater(activity);
  }

  public void b(int layoutResId) {
    activity.getWindow().setContentView(layoutResId);
  }

  public void a(View view) {
    activity.getWindow().setContentView(view);
  }

  public void a(View view, ViewGroup.LayoutParams params) {
    activity.getWindow().setContentView(view, params);
  }

  public void b(View view, ViewGroup.LayoutParams params) {
    activity.getWindow().addContentView(view, params);
  }

  /** Invalidates the options menu. */
  public void f() {
    activity.getWindow().invalidatePanelMenu(Window.FEATURE_OPTIONS_PANEL);
  }

  /** Title changed. */
  public void a(CharSequence title) {
  }

  /** Before onCreate. */
  public void h() {
  }

  /** onCreate. */
  public void a(Bundle savedInstanceState) {
  }

  /** onPostCreate. */
  public void b(Bundle savedInstanceState) {
  }

  /** Configuration changed. */
  public void a(Configuration newConfig) {
  }

  /** onPostResume. */
  public void e() {
  }

  /** onStop. */
  public void d() {
  }

  /** onDestroy. */
  public void g() {
  }
}
