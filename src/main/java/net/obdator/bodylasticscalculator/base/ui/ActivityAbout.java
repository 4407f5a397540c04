package net.obdator.bodylasticscalculator.base.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.MailTo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.List;

import net.obdator.bodylasticscalculator.base.R;

/**
 * Activity that shows the about page and handles the links clicked on it.
 */
public class ActivityAbout extends AppCompatActivity {
	private String tag = getClass().getSimpleName();
	Context appContext;
	WebView webView;
	
	/**
	 * Generate an email from given url string and start activity to receive feedback
	 * @param webUrl - url from link, clicked by user
	 */
	private void composeMail(String webUrl) {
		// Only the recipient is taken from the link. Any subject in the link is replaced with the
		// app name.
		MailTo mailTo = MailTo.parse(webUrl);
		String mailToAddress = mailTo.getTo();
		String mailSubject = getResources().getString(R.string.app_name);
		// All whitespace is removed and the result wrapped in brackets, for example "My App"
		// becomes "[MyApp]".
		mailSubject = "[" + mailSubject.replaceAll("\\s+", "") + "]";
		
		Intent mailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto",mailToAddress, null));
		mailIntent.putExtra(Intent.EXTRA_SUBJECT, mailSubject);
		
		startChooser(mailIntent);
	}
	
	/**
	 * Creates new chooser intent and starts it with application context
	 */
	private void startChooser(Intent intent) {
		Intent chooser = Intent.createChooser(intent, getResources().getString(R.string.mail_to_developer));
		// The flag is required because the chooser is started from the application context, not
		// from an activity.
		chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		appContext.startActivity(chooser);
	}
	/**
	 * Determine if an intent have resolvers on this phone
	 */
	private boolean canHandleIntent(Intent intent) {
		PackageManager packageManager = getPackageManager();
		List<ResolveInfo> availableActivities = packageManager.queryIntentActivities(intent, 0);
		return availableActivities.size() > 0;
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void setupActionBar() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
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
		setContentView(R.layout.activity_about);
		
		setupActionBar();
		
		// Assigned before any link can be clicked, because startChooser uses it.
		appContext = this.getApplicationContext();
		webView = (WebView) findViewById(R.id.about_webview);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.setWebViewClient(new LinkWebViewClient());
	}
	
	public class LinkWebViewClient extends WebViewClient{

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			//if url has "mailto" then we will handle it as mail
			if(url.startsWith("mailto:")){
				composeMail(url);
			} else {
				//else we will handle it as webpage link
				Intent urlOpenIntent = new Intent(Intent.ACTION_VIEW);
				urlOpenIntent.setData(Uri.parse(url));
				if(canHandleIntent(urlOpenIntent)){
					//and start it if there is any app to handle
					view.getContext().startActivity(urlOpenIntent);
				}
				//else we do nothing
			}
			// Always returning true stops the WebView from loading any clicked link itself, even
			// when no app handled it.
			return true;
		}
		
	}
		
	@Override
	protected void onResume() {
		super.onResume();
		String aboutData = getResources().getString(R.string.about_txt);
		// Reloaded on every resume, so the page returns to its initial state after leaving the
		// screen.
		webView.loadDataWithBaseURL(null, aboutData, "text/html", "UTF-8", null);
	}
}
