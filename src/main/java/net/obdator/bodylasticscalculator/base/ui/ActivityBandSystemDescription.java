/*
 * Shows one band system's HTML description in a zoomable WebView. The HTML comes from a string
 * extra that ActivitySelectBandSystem.openDescription puts in the starting intent, and the up
 * arrow is turned on when an action bar exists.
 */
package net.obdator.bodylasticscalculator.base.ui;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.webkit.WebView;

import net.obdator.bodylasticscalculator.base.R;

/**
 * Preset band system description activity.
 * Started when user taps on a band system description in the band system list
 * <br>String description is in html format
 * */
public class ActivityBandSystemDescription extends AppCompatActivity {
	
	private static final String tag = ActivityBandSystemDescription.class.getSimpleName();

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void setupActionBar(){
		// Below Honeycomb nothing is set up; a missing action bar is only logged, so the screen
		// still opens without the up arrow.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
			ActionBar actionBar = getSupportActionBar();
		    if(actionBar != null){
		    	actionBar.setDisplayHomeAsUpEnabled(true);
		    } else {
		    	Log.e(tag, "Action bar is null");
		    }
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_band_system_description);
		setupActionBar();
		
		// This key must match the one openDescription writes; the number extra sent with it is not
		// read here.
		String description = getIntent().getStringExtra("net.obdator.bodylasticscalculator.lib.BAND_SYSTEM_DESCRIPTION");
		WebView descriptionView = (WebView) findViewById(R.id.band_system_description);
		descriptionView.getSettings().setBuiltInZoomControls(true);
		// The HTML is loaded as inline data with no base URL, so only what the string holds is
		// shown.
		descriptionView.loadDataWithBaseURL(null, description, "text/html", "UTF-8", null);
		
	}
}
