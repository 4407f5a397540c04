/*
 * Holds the launch and read-back helpers that JobsTest imports, plus one smoke test. launch
 * resolves the launcher entry through the package manager and loads that class by name, so tests
 * follow whichever activity the manifest names rather than a fixed class. wheelValues and table
 * read state from views: the adapter texts of the resistance wheel and the html last loaded into a
 * WebView. The test prints the main screen and then asserts the first-launch state.
 */
package net.obdator.bodylasticscalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.Menu;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioButton;

import com.google.android.gms.ads.AdView;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

import net.obdator.bodylasticscalculator.base.ui.ActivitySelectBandSystem;
import net.obdator.bodylasticscalculator.free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

/**
 * The start: launches the app from the manifest's launcher entry, as the host does, and prints
 * the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

  /** Creates and resumes the activity that the manifest's MAIN/LAUNCHER intent resolves to. */
  static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
    Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setPackage(RuntimeEnvironment.getApplication().getPackageName());
    // resolveActivity gives null when nothing matches, and the next line would then fail with a
    // NullPointerException.
    ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
    Class<? extends Activity> type = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
    // setup runs create, start, postCreate, resume and visible, so the activity is ready for
    // clicks.
    return Robolectric.buildActivity(type, main).setup();
  }

  /** The options menu, as the host asks the activity for it. */
  static Menu optionsMenu(Activity activity) {
    // Holds only what the activity's onCreateOptionsMenu adds; onPrepareOptionsMenu is never
    // called.
    Menu menu = new RoboMenu(activity);
    activity.onCreateOptionsMenu(menu);
    return menu;
  }

  /**
   * Returns labels in adapter order with index 0 first, for example "3.0" in lbs at x1.
   */
  static String[] wheelValues(Activity activity) {
    ArrayWheelAdapter<?> adapter = ((WheelView) activity.findViewById(R.id.resistance)).getViewAdapter();
    String[] values = new String[adapter.getItemsCount()];
    for (int i = 0; i < values.length; i++) {
      values[i] = adapter.getItemText(i);
    }
    return values;
  }

  static String table(Activity activity, int webViewId) {
    WebView webView = activity.findViewById(webViewId);
    // Sees only content passed through loadDataWithBaseURL.
    return shadowOf(webView).getLastLoadDataWithBaseURL().data;
  }

  @Test
  public void launcherShowsMainScreenAndOpensSelectorOnFirstLaunch() throws Exception {
    Activity activity = launch().get();
    Menu menu = optionsMenu(activity);
    StringBuilder menuTitles = new StringBuilder();
    for (int i = 0; i < menu.size(); i++) {
      menuTitles.append(i == 0 ? "" : ", ").append(menu.getItem(i).getTitle());
    }
    ViewGroup banner = activity.findViewById(R.id.admobBottomBannerContainer);
    WheelView wheel = activity.findViewById(R.id.resistance);
    System.out.println("Title: " + activity.getTitle());
    System.out.println("Wheel (lbs, x1): " + String.join(" ", wheelValues(activity))
        + "; current item: " + wheel.getCurrentItem());
    System.out.println("Table: " + table(activity, R.id.bands_combination)
        .replaceAll("<[^>]*>", " ").replace("&nbsp", " ").replaceAll("\\s+", " ").trim());
    System.out.println("Menu: " + menuTitles);
    System.out.println("Banner in place: " + (banner.getChildAt(0) instanceof AdView));

    assertEquals("Basic Tension \\ Bodylastics", activity.getTitle().toString());
    assertEquals("3.0 5.0 8.0 11.0 13.0 16.0 18.0 21.0 24.0 26.0 29.0", String.join(" ", wheelValues(activity)));
    assertTrue(((RadioButton) activity.findViewById(R.id.rb_lbs)).isChecked());
    assertTrue(((RadioButton) activity.findViewById(R.id.rb_x1)).isChecked());
    assertTrue(banner.getChildAt(0) instanceof AdView);
    // A first launch is expected to queue the band-set selector.
    assertEquals(ActivitySelectBandSystem.class.getName(),
        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
  }
}
