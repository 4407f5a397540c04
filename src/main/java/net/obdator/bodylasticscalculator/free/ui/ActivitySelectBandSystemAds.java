package net.obdator.bodylasticscalculator.free.ui;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.ads.AdView;

import net.obdator.bodylasticscalculator.base.ui.ActivitySelectBandSystem;
import net.obdator.bodylasticscalculator.free.ads.AdBannerHelper;

/**
 * Band system selector with a bottom banner; descriptions open in the banner variant.
 */
public class ActivitySelectBandSystemAds extends ActivitySelectBandSystem {
  private AdView adBanner;

  @Override
  public void openDescription(int i) {
    Intent bandSystemDescription = new Intent(this, ActivityBandSystemDescriptionAds.class);
    // Extras carry the index and the description text, so the description screen gets both from
    // the intent.
    bandSystemDescription.putExtra("net.obdator.bodylasticscalculator.lib.BAND_SYSTEM_NUMBER", i);
    bandSystemDescription.putExtra("net.obdator.bodylasticscalculator.lib.BAND_SYSTEM_DESCRIPTION", bandSystems[i].getDescription());
    startActivity(bandSystemDescription);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Adds banner ad at bottom screen
    adBanner = AdBannerHelper.addBottomBanner(this);
  }

  /** Called before the activity is destroyed. */
  @Override
  public void onDestroy() {
    //Destroys adView
    if(adBanner!=null){
      // Released before super.onDestroy so the banner is cleaned up while the activity is still
      // alive.
      adBanner.destroy();
    }
    super.onDestroy();
  }

  /** Called before the activity is paused. */
  @Override
  public void onPause() {
    //Pauses adView
    if(adBanner!=null){
      adBanner.pause();
    }
    super.onPause();
  }

  /** Called when the activity is resumed. */
  @Override
  public void onResume() {
    super.onResume();
    //Resumes adView
    if(adBanner!=null){
      // Resumed after super.onResume, mirroring the pause that runs before super.onPause.
      adBanner.resume();
    }
  }
}
