/*
 * Drives each user-facing feature of the free build through Robolectric. Every scenario starts
 * from the launcher activity via LaunchTest.launch, and results are read back through the shared
 * helpers wheelValues, table and optionsMenu. Activities started by a screen are not brought up
 * automatically: nextStarted pops the next intent the application recorded, and the test builds
 * the target from it by hand, pausing and resuming the caller around it to mimic the switch.
 * LaunchTest expects a first launch to queue the band-set selector, so several tests pop that
 * intent before checking the one they cause.
 */
package net.obdator.bodylasticscalculator;

import static net.obdator.bodylasticscalculator.LaunchTest.launch;
import static net.obdator.bodylasticscalculator.LaunchTest.optionsMenu;
import static net.obdator.bodylasticscalculator.LaunchTest.table;
import static net.obdator.bodylasticscalculator.LaunchTest.wheelValues;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.google.android.gms.ads.AdView;

import java.time.Duration;
import java.time.Instant;
import java.util.Arrays;

import kankan.wheel.widget.WheelView;

import net.obdator.bodylasticscalculator.base.presets.PresetFactory;
import net.obdator.bodylasticscalculator.base.ui.ActivityBandSystemDescription;
import net.obdator.bodylasticscalculator.base.ui.ActivitySelectBandSystem;
import net.obdator.bodylasticscalculator.base.ui.ActivitySettings;
import net.obdator.bodylasticscalculator.free.R;
import net.obdator.bodylasticscalculator.free.ui.ActivityAboutAds;
import net.obdator.bodylasticscalculator.free.ui.ActivityBandSystemDescriptionAds;
import net.obdator.bodylasticscalculator.free.ui.ActivityMainAds;
import net.obdator.bodylasticscalculator.free.ui.ActivitySelectBandSystemAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/**
 * One test for each job of the app, started from the launcher. The rate prompt's clock is
 * Robolectric's, so its helpers are instrumented.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "net.obdator.bodylasticscalculator.base.helpers")
public class JobsTest {
  /**
   * The application of the running test; its shadow records started activities, and its package
   * manager can be given fake handlers and installed packages.
   */
  private final Application app = RuntimeEnvironment.getApplication();

  /**
   * Removes and returns the oldest recorded activity intent, or null when none is waiting, so
   * calls must follow the order in which intents were started.
   */
  private Intent nextStarted() {
    return shadowOf(app).getNextStartedActivity();
  }

  private static void click(Activity activity, int id) {
    activity.findViewById(id).performClick();
  }

  private static boolean checked(Activity activity, int id) {
    return ((RadioButton) activity.findViewById(id)).isChecked();
  }

  /** Drags the wheel upwards until it shows the value, then lifts the finger. */
  private static void dragWheelTo(Activity activity, String value) {
    WheelView wheel = activity.findViewById(R.id.resistance);
    long time = SystemClock.uptimeMillis();
    // ACTION_DOWN at y 0 stores the start position and item, and every later move is measured from
    // it.
    wheel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, 0, 0));
    float y = 0;
    // Moves one pixel further up each round until the adapter text at the current item equals the
    // wanted value; the stub wheel advances one item per item height dragged.
    while (!wheel.getViewAdapter().getItemText(wheel.getCurrentItem()).equals(value)) {
      // Fails after 10000 pixels, so a value the wheel lacks cannot loop forever.
      assertTrue("wheel never showed " + value, y > -10000);
      y -= 1;
      wheel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 10, y, 0));
    }
    // Lifting ends the drag, so scroll listeners hear that scrolling finished; the callers then
    // expect the screen to reflect the new value.
    wheel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 10, y, 0));
  }

  /**
   * Builds the wheel labels expected for one preset: its tension totals in ascending order, each
   * in Double.toString form, so 3, 5 and 8 become "3.0", "5.0" and "8.0".
   */
  private String[] sortedTotals(int preset) {
    Double[] totals = new PresetFactory(app).allPresets()[preset].getCombinationsByTension()
        .keySet().toArray(new Double[0]);
    Arrays.sort(totals);
    String[] values = new String[totals.length];
    for (int i = 0; i < totals.length; i++) {
      values[i] = totals[i].toString();
    }
    return values;
  }

  private void selectFromMenu(Activity activity, int itemId) {
    // Asks the activity for a fresh menu and delivers the item as if tapped; findItem gives null
    // for an id the menu lacks.
    activity.onOptionsItemSelected(optionsMenu(activity).findItem(itemId));
  }

  @Test
  public void choosingABandSetChangesTheMainScreen() throws Exception {
    // The launch queues the selector intent, which the next line uses to build the selector as the
    // host would.
    ActivityController<? extends Activity> main = launch();
    ActivityController<ActivitySelectBandSystem> selector =
        Robolectric.buildActivity(ActivitySelectBandSystem.class, nextStarted()).setup();
    // Pausing main while the selector is up lets the later resume run main's return path, where
    // the new preset must appear.
    main.pause();
    ListView list = selector.get().findViewById(R.id.lv_band_systems);
    assertEquals(7, list.getAdapter().getCount());
    // Taps the icon of the fourth entry, then the second child of the list's parent as the
    // confirming control; the selector must then be finishing.
    list.getChildAt(3).findViewById(R.id.icon).performClick();
    ((ViewGroup) list.getParent()).getChildAt(1).performClick();
    assertTrue(selector.get().isFinishing());
    selector.pause().stop().destroy();
    main.resume();
    assertEquals("Strong Man \\ Bodylastics", main.get().getTitle().toString());
    // The title and every wheel label must now come from preset 3.
    assertArrayEquals(sortedTotals(3), wheelValues(main.get()));

    selectFromMenu(main.get(), R.id.action_select_band_system);
    // From the menu, the free build must open the ads variant of the selector rather than the base
    // one.
    assertEquals(ActivitySelectBandSystemAds.class.getName(), nextStarted().getComponent().getClassName());
  }

  @Test
  public void descriptionAreaOpensThePresetsDescription() {
    String description = new PresetFactory(app).allPresets()[1].getDescription();
    // Each pair is a selector class and the description class it must start, covering both the
    // base and the ads screens.
    Class<?>[][] routes = {
        {ActivitySelectBandSystem.class, ActivityBandSystemDescription.class},
        {ActivitySelectBandSystemAds.class, ActivityBandSystemDescriptionAds.class}};
    for (Class<?>[] route : routes) {
      Activity selector = Robolectric.buildActivity(route[0].asSubclass(Activity.class)).setup().get();
      ListView list = selector.findViewById(R.id.lv_band_systems);
      // Tapping entry 1's description must start an intent that carries enough for the description
      // screen to show preset 1's text.
      list.getChildAt(1).findViewById(R.id.txt_description).performClick();
      Intent intent = nextStarted();
      assertEquals(route[1].getName(), intent.getComponent().getClassName());
      Activity screen = Robolectric.buildActivity(route[1].asSubclass(Activity.class), intent).setup().get();
      assertEquals(description, table(screen, R.id.band_system_description));
    }
  }

  @Test
  public void wheelScrollShowsTheCombinationsOfThatResistance() throws Exception {
    Activity main = launch().get();
    // In the basic set, 8.0 lbs is reached either by the red band alone or by yellow plus green.
    // Splitting on "<tr>" therefore gives the text before the first row plus two rows.
    dragWheelTo(main, "8.0");
    String[] rows = table(main, R.id.bands_combination).split("<tr>");
    assertEquals(3, rows.length);
    assertTrue(rows[1].contains("tube40_red.png") && !rows[1].contains("tube40_yellow.png"));
    assertTrue(rows[2].contains("tube40_yellow.png") && rows[2].contains("tube40_green.png"));
    // The green band's cell in the second row shows 5 lbs.
    assertTrue(rows[2].contains("5 lbs"));
  }

  @Test
  public void kgConvertsTheWheelAndTappingTheCheckedUnitSwitchesBack() throws Exception {
    Activity main = launch().get();
    String[] lbs = wheelValues(main);
    // Tapping kg relabels the whole wheel: the first label, 3.0 lbs, becomes 1.36, and the
    // eleventh, 29.0, becomes 13.15.
    click(main, R.id.rb_kg);
    assertEquals("1.36", wheelValues(main)[0]);
    assertEquals("13.15", wheelValues(main)[10]);
    assertTrue(table(main, R.id.bands_combination).contains("1.36 kg"));
    // Tapping the already checked kg button is expected to switch back to lbs and restore the
    // original labels exactly.
    click(main, R.id.rb_kg);
    assertTrue(checked(main, R.id.rb_lbs));
    assertArrayEquals(lbs, wheelValues(main));
  }

  @Test
  public void x2DoublesTheWheelAndKeepsTheTable() throws Exception {
    Activity main = launch().get();
    String table = table(main, R.id.bands_combination);
    // x2 doubles the labels, 3.0 to 6.0 and 29.0 to 58.0, while the table html stays unchanged.
    click(main, R.id.rb_x2);
    assertEquals("6.0", wheelValues(main)[0]);
    assertEquals("58.0", wheelValues(main)[10]);
    assertEquals(table, table(main, R.id.bands_combination));
    // A second tap on x2 returns to x1.
    click(main, R.id.rb_x2);
    assertTrue(checked(main, R.id.rb_x1));
    assertEquals("3.0", wheelValues(main)[0]);
  }

  @Test
  public void settingsSwitchTheTableToPlainAndHideValues() throws Exception {
    ActivityController<? extends Activity> main = launch();
    // Discards the selector intent queued by the launch, so the next pop is the settings intent.
    nextStarted();
    selectFromMenu(main.get(), R.id.action_settings);
    Intent intent = nextStarted();
    assertEquals(ActivitySettings.class.getName(), intent.getComponent().getClassName());
    main.pause();
    ActivityController<ActivitySettings> settings = Robolectric.buildActivity(ActivitySettings.class, intent).setup();
    assertTrue(settings.get().getSupportActionBar() != null);
    // Clicking position 1 toggles the second preference; the table is then expected to drop the
    // band images for plain text.
    settings.get().getListView().performItemClick(null, 1, 0);
    settings.pause();
    main.resume();
    // kg is chosen so the plain row shows yellow's converted value, 1.36 kg, after two &nbsp.
    click(main.get(), R.id.rb_kg);
    String plain = table(main.get(), R.id.bands_combination);
    assertFalse(plain.contains("tube40"));
    assertTrue(plain.contains("yellow:&nbsp&nbsp1.36 kg"));

    // Each switch pauses one activity and resumes the other; main is expected to pick up the
    // changed setting on resume.
    main.pause();
    settings.resume();
    // Toggling position 0 must hide values and units, leaving the colour names.
    settings.get().getListView().performItemClick(null, 0, 0);
    settings.pause();
    main.resume();
    String hidden = table(main.get(), R.id.bands_combination);
    assertTrue(hidden.contains("yellow") && !hidden.contains("kg") && !hidden.contains("&nbsp"));
  }

  @Test
  public void aboutMailLinkOpensAChooserAndWebLinksNeedAHandler() throws Exception {
    Activity main = launch().get();
    // Discards the selector intent from the launch.
    nextStarted();
    selectFromMenu(main, R.id.action_about);
    Intent intent = nextStarted();
    assertEquals(ActivityAboutAds.class.getName(), intent.getComponent().getClassName());
    Activity about = Robolectric.buildActivity(ActivityAboutAds.class, intent).setup().get();
    WebView page = about.findViewById(R.id.about_webview);
    String html = table(about, R.id.about_webview);
    // With (?s) and a greedy prefix, each pattern keeps the last matching href in the page; if
    // none matches, replaceAll returns the whole html unchanged.
    String mailLink = html.replaceAll("(?s).*href=\"(mailto:[^\"]*)\".*", "$1");
    String webLink = html.replaceAll("(?s).*href=\"(https?:[^\"]*)\".*", "$1");

    // The page's client must claim the mail link and start a chooser wrapping an ACTION_SENDTO
    // intent with the same address and a fixed subject.
    assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, mailLink));
    Intent chooser = nextStarted();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SENDTO, mail.getAction());
    assertEquals(mailLink, "mailto:" + mail.getData().getSchemeSpecificPart());
    assertEquals("[BandCalculator]", mail.getStringExtra(Intent.EXTRA_SUBJECT));

    // With no activity handling https, a web link must start nothing.
    shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, webLink);
    assertNull(nextStarted());
    IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
    filter.addDataScheme("https");
    // Registers a fake browser handling VIEW for https, after which the same link must start a
    // VIEW intent with that address.
    shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName("browser", "browser.View"));
    shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName("browser", "browser.View"), filter);
    shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, webLink);
    assertEquals(webLink, nextStarted().getData().toString());
  }

  @Test
  public void rateDialogShowsAfterEnoughLaunchesAndRateStopsIt() throws Exception {
    SystemClock.setCurrentTimeMillis(Instant.parse("2026-12-01T08:00:00Z").toEpochMilli());
    for (int launchNumber = 1; launchNumber <= 8; launchNumber++) {
      // Launches six minutes apart; the dialog must appear on the eighth launch and on no earlier
      // one.
      ShadowSystemClock.advanceBy(Duration.ofMinutes(6));
      launch();
      assertEquals(launchNumber == 8, ShadowAlertDialog.getLatestAlertDialog() != null);
    }
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    // Choosing rate with no store app installed is expected to show the not-installed toast.
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    // Idling the main looper runs work the click posted, so the toast exists before it is read.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(app.getString(R.string.google_play_is_not_installed), ShadowToast.getTextOfLatestToast());
    // Clears the recorded dialog so the final check sees only new ones. Six days and eight more
    // spaced launches must then show none, because rating stops the prompt.
    ShadowAlertDialog.reset();
    ShadowSystemClock.advanceBy(Duration.ofDays(6));
    for (int launchNumber = 1; launchNumber <= 8; launchNumber++) {
      ShadowSystemClock.advanceBy(Duration.ofMinutes(6));
      launch();
    }
    assertNull(ShadowAlertDialog.getLatestAlertDialog());
  }

  @Test
  public void removeAdsOpensTheStoreAndGoesWhenThePaidAppIsInstalled() throws Exception {
    Activity main = launch().get();
    nextStarted();
    Menu menu = optionsMenu(main);
    // Remove-ads is expected as the last menu item.
    RoboMenuItem removeAds = (RoboMenuItem) menu.getItem(menu.size() - 1);
    assertEquals(app.getString(R.string.menu_remove_ads), removeAds.getTitle().toString());
    // With no handler for market links, the tap must toast that the store is missing.
    removeAds.click();
    assertEquals(app.getString(R.string.google_play_is_not_installed), ShadowToast.getTextOfLatestToast());

    IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
    filter.addDataScheme("market");
    shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName("store", "store.View"));
    // A fake store handling VIEW for market links lets the second tap start the details intent for
    // the paid package.
    shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName("store", "store.View"), filter);
    removeAds.click();
    assertEquals("market://details?id=net.obdator.bodylasticscalculator", nextStarted().getData().toString());

    PackageInfo paid = new PackageInfo();
    paid.packageName = "net.obdator.bodylasticscalculator";
    paid.applicationInfo = new ApplicationInfo();
    paid.applicationInfo.packageName = paid.packageName;
    // Once the paid package is installed, the menu, built again, must hold three items.
    shadowOf(app.getPackageManager()).installPackage(paid);
    assertEquals(3, optionsMenu(main).size());
  }

  @Test
  public void wheelPositionUnitAndMultiplierSurviveLeavingTheScreen() throws Exception {
    ActivityController<? extends Activity> first = launch();
    // "16.0" is the sixth label, index 5, of the basic wheel.
    dragWheelTo(first.get(), "16.0");
    click(first.get(), R.id.rb_kg);
    click(first.get(), R.id.rb_x2);
    // Full teardown, then a fresh launch must restore item 5, kg and x2, with label 5 reading
    // 14.52.
    first.pause().stop().destroy();
    Activity again = launch().get();
    WheelView wheel = again.findViewById(R.id.resistance);
    assertEquals(5, wheel.getCurrentItem());
    assertTrue(checked(again, R.id.rb_kg) && checked(again, R.id.rb_x2));
    assertEquals("14.52", wheelValues(again)[5]);
  }

  @Test
  public void eachAdsScreenHoldsABannerThroughItsLifecycle() throws Exception {
    Class<?>[] screens = {ActivityMainAds.class, ActivitySelectBandSystemAds.class,
        ActivityBandSystemDescriptionAds.class, ActivityAboutAds.class};
    for (Class<?> screen : screens) {
      ActivityController<? extends Activity> controller =
          Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup();
      ViewGroup container = controller.get().findViewById(R.id.admobBottomBannerContainer);
      assertTrue(screen.getName(), container.getChildAt(0) instanceof AdView);
      // Runs pause and resume twice before stop and destroy, so each screen's banner goes through
      // the order the host would use; the test passes if none of it throws.
      controller.pause().resume().pause().stop().destroy();
    }
  }
}
