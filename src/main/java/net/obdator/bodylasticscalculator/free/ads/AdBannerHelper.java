package net.obdator.bodylasticscalculator.free.ads;

import android.app.Activity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import net.obdator.bodylasticscalculator.free.R;

/**
 * Builds bottom banner ads for the ad-supported activities.
 */
public class AdBannerHelper {

  /**
   * Adds a banner ad to the bottom banner container of the activity
   */
  public static AdView addBottomBanner(Activity activity) {
    // The activity's layout must contain admobBottomBannerContainer as a FrameLayout, otherwise
    // the cast or addView fails.
    FrameLayout frameLayout = (FrameLayout) activity.findViewById(R.id.admobBottomBannerContainer);
    AdView adView = createBanner(activity);
    frameLayout.addView(adView);
    return adView;
  }

  /**
   * Creates a banner ad, sets its unit id and loads it
   */
  public static AdView createBanner(Activity activity) {
    final AdView adView = new AdView(activity);
    adView.setAdSize(AdSize.BANNER);
    adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
    // Loading starts at creation, before the view is attached to the container.
    AdRequest adRequest = new AdRequest.Builder().build();
    adView.loadAd(adRequest);
    return adView;
  }
}
