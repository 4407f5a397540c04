package net.obdator.bodylasticscalculator.base.helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.Toast;

import java.util.List;

import net.obdator.bodylasticscalculator.base.R;

/**
 * Decides when to ask the user to rate the app and shows the rate dialog.
 * 
 * */
public class RateDialogManager {
	private final String tag = getClass().getSimpleName();
	
	//minimum days passed since the last prompt
	public static int minDaysBetweenPrompts = 5;
	//launches needed between dialog prompts
	public static int minLaunchesBetweenPrompts = 7;
	//minimum time between two counted launches
	public static int minLaunchIntervalMillis = 5*1000*60; 
	private Context context;
	
	SharedPreferences preferences;
	
	/**
	 * @param context Parent activity
	 * */
	public RateDialogManager(Activity context){
		this.context = context;
		preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
	}
	
	private void log(String message){
	}
	
	/**
	 * @return if intent can be handled by any app
	 */
	private boolean canHandleIntent(Intent intent){
		List<ResolveInfo> resolvedIntents = context.getPackageManager().queryIntentActivities(intent, 0);
		return resolvedIntents.size() > 0;
	}
	
	/**
	 * @return true if enough launches occured since the launch counter was last reset
	 * */
	private boolean hasEnoughLaunches(){
		// Strictly greater, so with a threshold of 7 the eighth counted launch triggers the check.
		// The counter is reset only when it passes.
		int numberOfApplaunch = preferences.getInt("NUMBER_OF_LAUNCHES", 0);
		if(numberOfApplaunch > minLaunchesBetweenPrompts){
			preferences.edit().putInt("NUMBER_OF_LAUNCHES", 0).apply();
			log("enoughLaunchesOccured: true");
			return true;
		} else {
			log("enoughLaunchesOccured: false");
			return false;
		}
	}
	
	/**
	 * @return true if at least minDaysBetweenPrompts days passed since the last prompt
	 * */
	private boolean hasEnoughTimePassed(){
		// No prompt yet reads as 0, so the first prompt waits for the launches alone.
		long lastPromptTime = preferences.getLong("LAST_PROMPT_TIME", 0);
		long timePassed = System.currentTimeMillis() - lastPromptTime;
		log("timePassed: " + timePassed);
		log("timeLeft (days): " + (minDaysBetweenPrompts * 1000L*60*60*24 - timePassed)/ ((double)(1000*60*60*24)));

		// The 1000L literal makes the product a long, so the day-to-millisecond conversion cannot
		// overflow int.
		if(timePassed >= minDaysBetweenPrompts*1000L*60*60*24){
			log("enoughTimePassed: true");
			return true;
		} else {
			log("enoughTimePassed: false");
			return false;
		}
	}
	
	/**
	 * Counts a new launch if enough time passed since the last one
	 * @return true if a new launch was counted
	 */
	private boolean registerLaunch(){
		// A missing timestamp defaults to 0, so the very first launch is always counted.
		long lastLaunchTime = preferences.getLong("LAST_LAUNCH_TIME", 0);
		long timeAfterLastPossibleLaunch = System.currentTimeMillis() - lastLaunchTime;
		log("System.currentTimeMillis(): " + System.currentTimeMillis());
		log("lastLaunchTime: " + lastLaunchTime);
		log("timeAfterLastPossibleLaunch: " + timeAfterLastPossibleLaunch/1000f);
		if(timeAfterLastPossibleLaunch > minLaunchIntervalMillis){
			SharedPreferences.Editor editor = preferences.edit();
			int currentLaunchIndex = preferences.getInt("NUMBER_OF_LAUNCHES", 0) + 1;
			editor.putInt("NUMBER_OF_LAUNCHES", currentLaunchIndex);
			log("new launch detected: #" + currentLaunchIndex);
			// Count and timestamp are written in one apply() so they stay in step.
			editor.putLong("LAST_LAUNCH_TIME", System.currentTimeMillis());
			editor.apply();
			log("isNewLaunch: true");
			return true;
		} else {
			log("isNewLaunch: false");
			return false;
		}
	}
	
	/**
	 *	Shows rate dialog if needed
	 */
	public void maybeShowRateDialog(){
		if(preferences.getBoolean("NEVER_SHOW_RATE_DIALOG_AGAIN_KEY", false)){
			log("never show rate dialog again");
			return;
		}
		
		// Only a counted launch can prompt, and hasEnoughLaunches resets the counter only when it
		// is reached.
		if(registerLaunch()){
			if( hasEnoughTimePassed()){
				if(hasEnoughLaunches()){
					showRateDialog();
				}
			}
		}
	}
	
	public void showRateDialog(){
		log("showRateDialog");
		preferences.edit().putLong("LAST_PROMPT_TIME", System.currentTimeMillis()).apply();
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		
		// Set the positive button
	    builder.setPositiveButton(context.getString(R.string.dialog_rate_btn_rate), new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int id) {
	            	log("positive button clicked");
	            	// The flag is set before checking for a store app, so the dialog stays off
	            	// even if the store cannot be opened.
	            	preferences.edit().putBoolean("NEVER_SHOW_RATE_DIALOG_AGAIN_KEY", true).apply();

	        		
	        		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
	        		log("resuling packageName: " + context.getPackageName());
	        		log("launch google play intent isSafe?: " + canHandleIntent(intent));
	        		// Checked first because startActivity throws if no activity resolves the
	        		// intent.
	        		if(canHandleIntent(intent)){
	        			context.startActivity(intent);
	        		} else {
	        			Toast.makeText(context, R.string.google_play_is_not_installed, Toast.LENGTH_LONG).show();
	        		}
	            }
	        });
	    
	    builder.setNeutralButton(context.getString(R.string.dialog_rate_btn_later), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            	log("neutral button clicked");
            	//do nothing
            }
        });
	    
	    // Choosing "never" sets the same flag as rating. "Later" leaves the flag and the counters
	    // unchanged.
	    builder.setNegativeButton(context.getString(R.string.dialog_rate_btn_never), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            	log("negative button clicked");
         		
        		preferences.edit().putBoolean("NEVER_SHOW_RATE_DIALOG_AGAIN_KEY", true).apply();
            }
        });
	    
	    String fullMessage = 
	    		context.getString(R.string.dialog_rate_msg_start) 
	    		+ context.getString(R.string.app_name)
	    		+ context.getString(R.string.dialog_rate_msg_end);
	    
	    builder.setMessage(fullMessage)
	           .setTitle(context.getString(R.string.dialog_rate_title_start)
	        		   + context.getString(R.string.app_name))
	           .setIcon(R.drawable.ic_launcher);
                  
		// Create the AlertDialog
		AlertDialog dialog = builder.create();
	    
	    // Show the AlertDialog
		dialog.show();
	}
}
