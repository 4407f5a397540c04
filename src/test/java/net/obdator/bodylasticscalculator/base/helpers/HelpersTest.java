/*
 * Tests two helpers directly, without launching the app. TableHtmlBuilder is given a hand-built
 * list of band combinations, and RateDialogManager is called the way each launch would call it.
 * The table test checks row numbering, kg rounding, hidden values and the image table. The rate
 * test steps the instrumented clock between calls and reads the launch counter from default shared
 * preferences to check which calls count and when a dialog appears.
 */
package net.obdator.bodylasticscalculator.base.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;

import net.obdator.bodylasticscalculator.base.tension.Band;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;

/** The table and rate prompt rules; the prompt's clock is Robolectric's. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "net.obdator.bodylasticscalculator.base.helpers")
public class HelpersTest {

  @Test
  public void tablesNumberRowsFromOneRoundKgAndHideValues() {
    TableHtmlBuilder builder = new TableHtmlBuilder(RuntimeEnvironment.getApplication().getResources());
    ArrayList<Band[]> combinations = new ArrayList<>(Arrays.asList(
        new Band[] {new Band("b", "blue", 13.0)},
        new Band[] {new Band("b", "yellow", 3.0), new Band("b", "green", 5.0)}));

    // As the asserts read the flags, the first picks lbs over kg and the second shows values. Here
    // it is kg with values, so 13 lbs must print as 5.9 kg with no trailing zero and 3 lbs as 1.36
    // kg.
    String kg = builder.buildSimpleTable(combinations, false, true);
    // Row numbers run "1.", "2." in list order and stop at the list size.
    assertTrue(kg.indexOf("<td>1.</td>") < kg.indexOf("<td>2.</td>") && !kg.contains("<td>3."));
    assertTrue(kg.contains("blue:&nbsp&nbsp5.9 kg") && kg.contains("yellow:&nbsp&nbsp1.36 kg"));

    String hidden = builder.buildSimpleTable(combinations, true, false);
    // With values hidden, the colour stays but the &nbsp spacing and units go.
    assertTrue(hidden.contains("blue") && !hidden.contains("&nbsp") && !hidden.contains("lbs"));

    String colored = builder.buildColoredTable(combinations, true, true);
    // The colored table uses one band image per colour and whole-number lbs, 13 rather than 13.0.
    assertTrue(colored.contains("tube40_blue.png") && colored.contains("white") && colored.contains("13 lbs"));
    assertFalse(builder.buildColoredTable(combinations, true, false).contains("lbs"));
  }

  /**
   * Advances the clock, runs one prompt check and returns the dialog only if a new one appeared.
   * Comparing with the previous latest dialog keeps an old dialog from counting again.
   */
  private AlertDialog launchAfter(Activity activity, Duration pause) {
    ShadowSystemClock.advanceBy(pause);
    AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
    new RateDialogManager(activity).maybeShowRateDialog();
    AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
    return latest == before ? null : latest;
  }

  @Test
  public void rateDialogCountsSpacedLaunchesAndWaitsDaysAfterLater() {
    SystemClock.setCurrentTimeMillis(Instant.parse("2026-12-01T08:00:00Z").toEpochMilli());
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
    Duration apart = Duration.ofMinutes(6);

    launchAfter(activity, apart);
    // A call one minute after the last does not count, so the counter stays at 1.
    assertNull(launchAfter(activity, Duration.ofMinutes(1)));
    assertEquals(1, preferences.getInt("NUMBER_OF_LAUNCHES", 0));
    // Launches 2 to 7 count without a prompt; the eighth shows it and resets the counter to 0.
    for (int launch = 2; launch <= 7; launch++) {
      assertNull(launchAfter(activity, apart));
    }
    AlertDialog dialog = launchAfter(activity, apart);
    assertEquals(0, preferences.getInt("NUMBER_OF_LAUNCHES", -1));

    // After later, three spaced launches and one five days on bring the count to 4 with no prompt.
    // Launches 5 to 7 stay quiet, and the next one shows the dialog again.
    dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
    for (int launch = 1; launch <= 3; launch++) {
      assertNull(launchAfter(activity, apart));
    }
    assertNull(launchAfter(activity, Duration.ofDays(5)));
    assertEquals(4, preferences.getInt("NUMBER_OF_LAUNCHES", 0));
    for (int launch = 5; launch <= 7; launch++) {
      assertNull(launchAfter(activity, apart));
    }
    dialog = launchAfter(activity, apart);

    // Answering no, once posted work has run, stops the prompt: nine launches a day apart show
    // nothing.
    dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    for (int launch = 1; launch <= 9; launch++) {
      assertNull(launchAfter(activity, Duration.ofDays(1)));
    }
  }
}
