/*
 * Shows the preferences from preferences.xml in a PreferenceActivity and gives it an AppCompat
 * action bar. Content, menu, title and lifecycle calls are routed through one AppCompatDelegate,
 * which is made on first use. Up navigation in the action bar acts like the back button.
 */
package net.obdator.bodylasticscalculator.base.ui;

import android.annotation.TargetApi;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatDelegate;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import net.obdator.bodylasticscalculator.base.R;

/**
 * Activity for displaying application settings (mixed list of preferences).
 * Layout is specified in preferences.xml
 */
public class ActivitySettings extends PreferenceActivity {
	private AppCompatDelegate appCompatDelegate;
	
	/**
	 * The delegate is created with a null callback, and every override goes through this getter,
	 * so one delegate serves the whole activity.
	 */
	private AppCompatDelegate getAppCompatDelegate() {
        if (appCompatDelegate == null) {
            appCompatDelegate = AppCompatDelegate.create(this, null);
        }
        return appCompatDelegate;
    }
	
	/**
	 * Add a little backward arrow to banner on top of application
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void setupActionBar(){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
			// Works only after onCreate has run the delegate, whose action bar this returns.
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setHomeButtonEnabled(true);
		}
	}
	
	public ActionBar getSupportActionBar() {
        return getAppCompatDelegate().getSupportActionBar();
    }
	
	@Override
    public void addContentView(View view, ViewGroup.LayoutParams params) {
        getAppCompatDelegate().addContentView(view, params);
    }
	
	@Override
    public MenuInflater getMenuInflater() {
		return getAppCompatDelegate().getMenuInflater();
    }
	
	@Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        getAppCompatDelegate().setTitle(title);
    }
	
	@Override
    public void invalidateOptionsMenu() {
        getAppCompatDelegate().invalidateOptionsMenu();
    }
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        getAppCompatDelegate().onConfigurationChanged(newConfig);
    }
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		// The view factory is installed and the delegate's onCreate runs before super.onCreate,
		// ahead of any view inflation.
		getAppCompatDelegate().installViewFactory();
        getAppCompatDelegate().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);

		addPreferencesFromResource(R.xml.preferences);
		
		setupActionBar();
    }
	
	@Override
    protected void onDestroy() {
        super.onDestroy();
        getAppCompatDelegate().onDestroy();
    }
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
		// Home returns true to mark the tap handled; other items go to PreferenceActivity.
		switch(item.getItemId()){
			case android.R.id.home: // app icon in action bar clicked, go back
				this.onBackPressed();
				result = true;
				break;
			default:
				result = super.onOptionsItemSelected(item);
		}
		
		return result;
    }
	
	@Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getAppCompatDelegate().onPostCreate(savedInstanceState);
    }
	
	@Override
    protected void onPostResume() {
        super.onPostResume();
        getAppCompatDelegate().onPostResume();
    }
	
	@Override
    protected void onStop() {
        super.onStop();
        getAppCompatDelegate().onStop();
    }
	
	@Override
    public void setContentView(int layoutResID) {
        // The setContentView overloads pass to the delegate rather than to super, so content is
        // placed beneath the delegate's action bar.
        getAppCompatDelegate().setContentView(layoutResID);
    }
	
	@Override
    public void setContentView(View view) {
        getAppCompatDelegate().setContentView(view);
    }
	
	@Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        getAppCompatDelegate().setContentView(view, params);
    }
}
