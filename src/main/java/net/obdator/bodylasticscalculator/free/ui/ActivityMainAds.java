/*
 * Ad-supported variant of the main screen: it adds a bottom banner, routes the band-system and
 * about menu items to their ad-showing activities, and offers a remove-ads menu item that opens
 * the store page of the package in appPackage. The banner follows the activity lifecycle: paused,
 * resumed and destroyed together with it. The remove-ads item is created only when that package is
 * not installed.
 */
package net.obdator.bodylasticscalculator.free.ui;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;

import java.util.List;

import net.obdator.bodylasticscalculator.base.ui.ActivityMain;
import net.obdator.bodylasticscalculator.base.ui.ActivitySettings;
import net.obdator.bodylasticscalculator.free.R;
import net.obdator.bodylasticscalculator.free.ads.AdBannerHelper;

public class ActivityMainAds extends ActivityMain {

  private final String tag2 = getClass().getSimpleName();
  private AdView adBanner;
  MenuItem removeAdsItem;

  /**
   * Package checked for installation and placed in the store URI.
   */
  private final String appPackage = "net.obdator.bodylasticscalculator";
  private boolean isPackageInstalled(String appPackage) {
    PackageManager pm = getPackageManager();
    // Flag 0 requests basic info; the list is scanned until a package name matches exactly.
    for(ApplicationInfo info : pm.getInstalledApplications(0)){
      if(info.packageName.equals(appPackage))
        return true;
    }
    return false;
  }

  private boolean isIntentHandled(Intent intent){
    //Déctermine si un component à Android est présent pour traiter l'intention spécifiée
    PackageManager pm = getPackageManager();
    // Without this check, startActivity with no matching activity would throw
    // ActivityNotFoundException; the toast is shown instead.
    List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);
    return activities.size() > 0;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Adds banner ad at bottom screen
    adBanner = AdBannerHelper.addBottomBanner(this);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // The inflated base menu comes first; the extra item is added in code so it exists only when
    // the check below passes.
    super.onCreateOptionsMenu(menu);
    // If the paid application is installed, do not offer removing ads
    if (!isPackageInstalled(appPackage)) {
      // Group 0, item id 0, order 120; id 0 matches none of the handled ids in
      // onOptionsItemSelected.
      removeAdsItem = menu.add(0, 0, 120, R.string.menu_remove_ads);
      removeAdsItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackage));
            if (isIntentHandled(intent)) {
              startActivity(intent);
            } else {
              Toast.makeText(ActivityMainAds.this, R.string.google_play_is_not_installed, Toast.LENGTH_LONG).show();
            }
          // Returning false lets normal menu dispatch continue, so onOptionsItemSelected still
          // receives the item and passes it on to the base class.
          return false;
        }
      });
    }
    return true;
  }

  /** Called before the activity is destroyed. */
  @Override
  public void onDestroy() {
    //Destroys adView
    if(adBanner!=null){
      adBanner.destroy();
    }
    super.onDestroy();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Handle item selection
    boolean processed = true;
    final int id = item.getItemId();
    // Handles these ids here instead of in the base class so the band-system and about screens
    // open their ad-showing variants; unmatched ids still go to ActivityMain.
    if (id == R.id.action_select_band_system) {
      Intent selector = new Intent(this, ActivitySelectBandSystemAds.class);
      startActivity(selector);
    } else if (id == R.id.action_settings) {
      startActivity(new Intent(this, ActivitySettings.class));
    } else if (id == R.id.action_about) {
      startActivity(new Intent(this, ActivityAboutAds.class));
    } else {
      processed = super.onOptionsItemSelected(item);
    }
    return processed;
  }

  /** Called when leaving this activity. */
  @Override
  public void onPause() {
    //Pauses adView
    if(adBanner!=null){
      // The banner is paused before super.onPause, which saves the wheel and radio state.
      adBanner.pause();
    }
    super.onPause();
  }

  /** Called when the activity is resumed. */
  @Override
  public void onResume() {
    // The base class first reloads the band system and redraws, then the banner resumes.
    super.onResume();
    //Resumes adView
    if(adBanner!=null){
      adBanner.resume();
    }
  }

}
