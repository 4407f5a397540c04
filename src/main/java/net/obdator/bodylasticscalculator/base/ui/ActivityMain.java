/*
 * The main calculator screen: the user picks a target resistance on a wheel and sees, in a
 * WebView, the band combinations that give it. onResume loads the chosen band system from
 * preferences, restores the unit (kg/lbs) and multiplier (x1/x2) choices and the wheel position,
 * then builds the wheel and the table; onPause writes those choices back. The wheel shows values
 * converted or doubled for display, but every lookup goes through lbsValues, the sorted raw map
 * keys, at the same index. Radio clicks and the end of a wheel scroll both rebuild the view from
 * this shared state.
 */
package net.obdator.bodylasticscalculator.base.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Set;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

import net.obdator.bodylasticscalculator.base.R;
import net.obdator.bodylasticscalculator.base.helpers.RateDialogManager;
import net.obdator.bodylasticscalculator.base.helpers.TableHtmlBuilder;
import net.obdator.bodylasticscalculator.base.presets.PresetFactory;
import net.obdator.bodylasticscalculator.base.tension.BandCombinations;

public class ActivityMain extends AppCompatActivity {


  /**
   * Runtime class name, used as the log tag, so a subclass logs under its own name.
   */
  private final String tag = getClass().getSimpleName();
  TableHtmlBuilder htmlRenderer;
  /**
   * Read from the "show_resistance" preference and passed to both table builders.
   */
  boolean showResistance;
  private Resources resources;
  private String isoLanguage;
  private SharedPreferences preferences;
  private BandCombinations bandSystem;
  private PresetFactory bandSystemRepository;
  private WheelView resistanceWheel;
  private WebView bandsWebView;
  private RadioGroup x1x2Group;
  private RadioGroup kgLbsGroup;
  private RadioButton kgRadio;
  private RadioButton lbsRadio;
  private RadioButton x1Radio;
  private RadioButton x2Radio;
  /**
   * Sorted map keys, shared between getResistanceValues, setupWheel and updateBandsView; the wheel
   * index selects into this array.
   */
  private Double[] lbsValues;
  private Double[] kgValues;
  private final Double lbsToKgFactor = 0.453592;
  /**
   * Set by the scroll listener while the wheel moves.
   */
  private boolean wheelScrolling = false;
  /**
   * Last known wheel index; loaded from preferences in restoreSettings and updated when a scroll
   * ends, then clamped in setupWheel.
   */
  private int wheelPosition = 0;
  /**
   * Snapshot of the unit state before a click, so radioClickListener can tell whether the clicked
   * button was already selected.
   */
  private boolean lbsChecked = false;
  private boolean x1Checked = false;

  private void openSelectorOnFirstLaunch() {
    // Open selector activity on very first application launch
    if (preferences.getBoolean("net.obdator.bodylasticscalculator.lib.IS_FIRST_LAUNCH", true)) {
      openBandSystemSelector();
    }
  }

  private void saveSettings() {
    SharedPreferences.Editor editor = preferences.edit();
    // apply() writes asynchronously, so onPause does not block on storage.
    editor.putInt("net.obdator.bodylasticscalculator.lib.WHEEL_PICKER_POSITION", resistanceWheel.getCurrentItem());
    // Save state to preferences
    editor.putBoolean("net.obdator.bodylasticscalculator.lib.X1_X2_SWITCH_IS_CHECKED", x1Radio.isChecked());
    editor.putBoolean("net.obdator.bodylasticscalculator.lib.KG_LBS_SWITCH_IS_CHECKED", lbsRadio.isChecked());
    editor.apply();
  }

  /**
   * Restores settings from preferences storage
   */
  private void restoreSettings() {
    // Restore state from preferences
    wheelPosition = preferences.getInt("net.obdator.bodylasticscalculator.lib.WHEEL_PICKER_POSITION", 0);
    // Both groups default to true, so a fresh install shows x1 and pounds; each pair is set from
    // one stored boolean, keeping exactly one button checked.
    x1Radio.setChecked(preferences.getBoolean("net.obdator.bodylasticscalculator.lib.X1_X2_SWITCH_IS_CHECKED", true));
    x2Radio.setChecked(!preferences.getBoolean("net.obdator.bodylasticscalculator.lib.X1_X2_SWITCH_IS_CHECKED", true));
    lbsRadio.setChecked(preferences.getBoolean("net.obdator.bodylasticscalculator.lib.KG_LBS_SWITCH_IS_CHECKED", true));
    kgRadio.setChecked(!preferences.getBoolean("net.obdator.bodylasticscalculator.lib.KG_LBS_SWITCH_IS_CHECKED", true));
    showResistance = preferences.getBoolean("show_resistance", true);
    // Syncs the click-tracking snapshots with the restored buttons; without this the first click
    // after resume could toggle the wrong way.
    lbsChecked = lbsRadio.isChecked();
    x1Checked = x1Radio.isChecked();
    Log.d(tag, ">>> lbsChecked: " + lbsRadio.isChecked());
    Log.d(tag, ">>> kgChecked: " + kgRadio.isChecked());
  }

  private void openBandSystemSelector() {
    // Handles system switch menu button
    Intent selector = new Intent(this, ActivitySelectBandSystem.class);
    startActivity(selector);
  }

  /**
   * Generates resistance wheel data
   */
  private Double[] getResistanceKeys() {
    // Map keys are the resistances; sorting them ascending keeps wheel index i matching
    // lbsValues[i], which updateBandsView depends on.
    Set<Double> keySet = bandSystem.getCombinationsByTension().keySet();
    Double[] keysArray = keySet.toArray(new Double[keySet.size()]);
    Arrays.sort(keysArray);
    return keysArray;
  }

  private Double[] getResistanceValues() {

    // lbsValues always keeps the raw map keys whatever unit is shown, because updateBandsView uses
    // them for the map lookup.
    lbsValues = getResistanceKeys();

    // Convert pounds to kilograms when pounds are not selected
    if (!lbsRadio.isChecked()) {
      // Example: a 10 lbs key gives 10 × 0.453592 = 4.53592, then 453.592 rounds to 454 and 4.54
      // is shown.
      kgValues = new Double[lbsValues.length];
      for (int i = 0; i < lbsValues.length; i++) {
        double kg = lbsValues[i] * lbsToKgFactor;
        kg = Math.round(kg * 100d) / 100d;
        kgValues[i] = kg;
      }
      return kgValues;
    }

    return lbsValues;
  }

  private void setupWheel() {
    // Resistance values in the selected unit
    Double[] valuesArray = getResistanceValues();

    ArrayWheelAdapter<Double> valuesAdapter;

    // Set numeric adapter values
    if (x1Radio.isChecked()) {
      valuesAdapter = new ArrayWheelAdapter<>(this, valuesArray);
    } else {
      // Doubling only changes the displayed numbers; the lookup still uses lbsValues at the same
      // index.
      Double[] x2Array = new Double[valuesArray.length];
      for (int i = 0; i < valuesArray.length; i++) {
        x2Array[i] = valuesArray[i] * 2;
      }
      valuesAdapter = new ArrayWheelAdapter<>(this, x2Array);
    }

    // Restore saved position
    int restoredPosition = wheelPosition;
    // If bandSystem changed, check if position (number) of resistance is out of array
    if (valuesArray.length <= wheelPosition) { restoredPosition = valuesArray.length - 1; }

    valuesAdapter.setTextSize(18);
    resistanceWheel.setViewAdapter(valuesAdapter);
    // The adapter must be set before setCurrentItem so the index refers to the new values.
    resistanceWheel.setCurrentItem(restoredPosition);

    // Scrolling listener
    resistanceWheel.addScrollingListener(new OnWheelScrollListener() {
      @Override
      public void onScrollingStarted(WheelView wheel) {
        wheelScrolling = true;
      }

      @Override
      public void onScrollingFinished(WheelView wheel) {
        wheelScrolling = false;
        // Stores the final position before redrawing, so saveSettings and later rebuilds keep the
        // user's choice.
        wheelPosition = resistanceWheel.getCurrentItem();
        updateBandsView();
      }
    });
  }

  private void updateBandsView() {
    int currentItem = resistanceWheel.getCurrentItem();
    // Index into the raw keys, not the displayed values, because the map is keyed by the
    // unconverted, undoubled resistance; the double is boxed back to Double for the map lookup.
    double tensionKey = lbsValues[currentItem];
    // Generate formed band string
    ArrayList resistances = bandSystem.getCombinationsByTension().get(tensionKey);

    String html;
    // Colored table unless the user turned the "switch_colors_on_off" setting off; both builders
    // get the unit so the table can match the wheel.
    boolean colored = preferences.getBoolean("switch_colors_on_off", true);
    if (colored) {
      html = htmlRenderer.buildColoredTable(resistances, lbsRadio.isChecked(), showResistance);
    } else {
      html = htmlRenderer.buildSimpleTable(resistances, lbsRadio.isChecked(), showResistance);
    }
    // Loads a blank asset page and resets the size to WRAP_CONTENT before the new table is loaded.
    bandsWebView.loadUrl("file:///android_asset/empty.html");
    bandsWebView.reload();
    ViewGroup.LayoutParams params = bandsWebView.getLayoutParams();
    params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    bandsWebView.setLayoutParams(params);
    bandsWebView.reload();
    // The asset folder as base URL lets relative references in the generated HTML resolve against
    // bundled assets.
    bandsWebView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
  }

  /**
   * Needs bandSystem, the radios and wheelPosition to be set already, so it runs after
   * restoreSettings in onResume.
   */
  private void refreshView() {
    // Update activity title
    setTitle(bandSystem.getName() + " \\ " + bandSystem.getBrand());
    setupWheel();
    updateBandsView();
  }

  private int getBandSystemNumber() {
    // Index into PresetFactory.allPresets(); 0, the first preset, when nothing is saved.
    return preferences.getInt("net.obdator.bodylasticscalculator.lib.BAND_SYSTEM_NUMBER", 0);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    preferences = PreferenceManager.getDefaultSharedPreferences(this);
    // Preferences must be fetched before this call, which reads the first-launch flag from them.
    openSelectorOnFirstLaunch();

    resources = getResources();

    htmlRenderer = new TableHtmlBuilder(resources);

    bandSystemRepository = new PresetFactory(getApplicationContext());

    resistanceWheel = (WheelView) findViewById(R.id.resistance);
    bandsWebView = (WebView) findViewById(R.id.bands_combination);
    x1x2Group = (RadioGroup) findViewById(R.id.rg_x1_x2_switch);
    kgLbsGroup = (RadioGroup) findViewById(R.id.rg_kg_lbs_switch);
    kgRadio = (RadioButton) findViewById(R.id.rb_kg);
    lbsRadio = (RadioButton) findViewById(R.id.rb_lbs);
    x1Radio = (RadioButton) findViewById(R.id.rb_x1);
    x2Radio = (RadioButton) findViewById(R.id.rb_x2);

    // Listeners
    kgRadio.setOnClickListener(radioClickListener);
    lbsRadio.setOnClickListener(radioClickListener);
    x1Radio.setOnClickListener(radioClickListener);
    x2Radio.setOnClickListener(radioClickListener);

    // bandSystem is not chosen here; that happens in onResume, which runs after onCreate and again
    // each time the user returns from the selector.
    new RateDialogManager(this).maybeShowRateDialog();
  }

  /**
   * Shared by all four radio buttons; after any toggle the wheel is rebuilt so it shows the new
   * unit or multiplier.
   */
  private View.OnClickListener radioClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      int id = v.getId();
      // Clicking the already selected button switches to the other one
      if (id == R.id.rb_kg) {
        if (!lbsChecked) {
          lbsRadio.setChecked(true);
        }
      } else if (id == R.id.rb_lbs) {
        if (lbsChecked) kgRadio.setChecked(true);
      } else if (id == R.id.rb_x1) {
        if (x1Checked) x2Radio.setChecked(true);
      } else if (id == R.id.rb_x2) {
        if (!x1Checked) x1Radio.setChecked(true);
      }
      setupWheel();
      updateBandsView();
      // The snapshots are updated only after the redraw, so they hold the pre-click state for the
      // next click.
      lbsChecked = kgLbsGroup.getCheckedRadioButtonId() == R.id.rb_lbs;
      x1Checked = x1x2Group.getCheckedRadioButtonId() == R.id.rb_x1;
    }
  };

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.activity_main, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // true tells the framework that the item was handled here; other ids go to the default
    // handling.
    boolean processed = true;
    final int id = item.getItemId();
    if (id == R.id.action_select_band_system) {
      openBandSystemSelector();
    } else if (id == R.id.action_settings) {
      startActivity(new Intent(this, ActivitySettings.class));
    } else if (id == R.id.action_about) {
      startActivity(new Intent(this, ActivityAbout.class));
    } else {
      processed = super.onOptionsItemSelected(item);
    }
    return processed;
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Persists the wheel and radio state so the next onResume, here or after a restart, restores
    // it.
    saveSettings();
  }

  @Override
  protected void onResume() {
    super.onResume();
    isoLanguage = Locale.getDefault().getISO3Language();
    // Select the band system saved in preferences
    bandSystem = bandSystemRepository.allPresets()[getBandSystemNumber()];
    // Set settings to application activity
    restoreSettings();
    refreshView();
  }

}
