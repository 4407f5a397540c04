/*
 * Stand-in for the ad service's banner view, under the names the project calls. The ad service is
 * not rebuilt: this view loads nothing and shows a plain solid banner of its size.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {
  private AdSize adSize = AdSize.BANNER;

  public AdView(Context context) {
    super(context);
    setBackgroundColor(Color.LTGRAY);
  }

  public void setAdSize(AdSize adSize) {
    this.adSize = adSize;
    requestLayout();
  }

  public void setAdUnitId(String adUnitId) {
  }

  /**
   * Loads nothing, unlike the real banner, which requests an ad.
   */
  public void loadAd(AdRequest adRequest) {
  }

  public void resume() {
  }

  public void pause() {
  }

  public void destroy() {
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    float density = getResources().getDisplayMetrics().density;
    setMeasuredDimension(resolveSize((int) (adSize.widthDp * density), widthMeasureSpec),
        resolveSize((int) (adSize.heightDp * density), heightMeasureSpec));
  }
}
