/*
 * Lists every preset band system from PresetFactory, each row with a toggle, and lets the user
 * pick one as the app default. onCreate reads the saved index from default shared preferences. The
 * index is kept in selectedIndex and mirrored in the selected array, which bindView reads to check
 * each row's toggle. Tapping a toggle moves the choice and redraws the list; tapping a row's
 * description area opens ActivityBandSystemDescription. onPause writes the index back and clears
 * the first-launch flag.
 */
package net.obdator.bodylasticscalculator.base.ui;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import net.obdator.bodylasticscalculator.base.R;
import net.obdator.bodylasticscalculator.base.presets.PresetFactory;
import net.obdator.bodylasticscalculator.base.tension.BandCombinations;

/**
 * Base activity that shows up when user opens band system menu option. It show list of all available band systems
 * and allows to select one of them to be used as default for app. User also can check band system description on
 * this screen.
 */
public class ActivitySelectBandSystem extends AppCompatActivity {
	/**
	 * Position in bandSystems of the current choice; the selected array is true at this index
	 * only.
	 */
	private int selectedIndex;
	public BandCombinations[] bandSystems;
	/**
	 * One flag per band system, the same length as bandSystems, built in onCreate.
	 */
	private boolean selected[];
	private BandSystemAdapter adapter; 
	private ListView listView;
	private SharedPreferences preferences;

	/**
	 * Both branches are needed because rows are recycled, and a reused row can still hold the
	 * checked toggle of another position.
	 */
	private void bindView(ViewHolder holders, int position){
		if(selected[position] == true){
			holders.iconToggle.setChecked(true);
		} else {
			holders.iconToggle.setChecked(false);
		}
		holders.brandText.setText(bandSystems[position].getBrand());
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void setupActionBar(){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
	}
	
	/**
	 * number is the list position, which indexes bandSystems directly, so the description matches
	 * the tapped row.
	 */
	public void openDescription(int number){
		Intent intent = new Intent(this, ActivityBandSystemDescription.class);
		intent.putExtra("net.obdator.bodylasticscalculator.lib.BAND_SYSTEM_NUMBER", number);
		intent.putExtra("net.obdator.bodylasticscalculator.lib.BAND_SYSTEM_DESCRIPTION", bandSystems[number].getDescription());
		startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_select_band_system);
		bandSystems = new PresetFactory(getApplicationContext()).allPresets();
		selected = new boolean[bandSystems.length];
		
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// Falls back to 0, the first preset, when no choice has been saved yet.
		selectedIndex = preferences.getInt("net.obdator.bodylasticscalculator.lib.BAND_SYSTEM_NUMBER", 0);
		selected[selectedIndex] = true;
		
		setupActionBar();
		
		listView = (ListView) findViewById(R.id.lv_band_systems);
		
		adapter = new BandSystemAdapter();
		listView.setAdapter(adapter);
	}
	
	
	class ViewHolder{
		ToggleButton iconToggle;
		TextView brandText;
		LinearLayout descriptionLayout;
		
		ViewHolder(View row){
			iconToggle = null;
			brandText = null;
			descriptionLayout = null;

			iconToggle = (ToggleButton) row.findViewById(R.id.icon);
			brandText = (TextView) row.findViewById(R.id.brand);
			descriptionLayout = (LinearLayout) row.findViewById(R.id.txt_description);
			
			iconToggle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The toggle is a child of the list row, so its parent is the view the
					// ListView can map back to a position. The position is looked up at click
					// time, so recycled rows still report the right one.
					int index = listView.getPositionForView((View)v.getParent());//get parent view (list_item_band_system)
					// The old choice is cleared first. Tapping the selected row again keeps it
					// selected, so the row always shows the index that onPause saves.
					selected[selectedIndex] = false;
					selected[index] = true;
					selectedIndex = index;
					
					adapter.notifyDataSetChanged();
				}
			});
			
			descriptionLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int index = listView.getPositionForView((View)v.getParent());//get parent view (list_item_band_system)
					openDescription(index);
				}
			});
		}
		
	}
	
	class BandSystemAdapter extends ArrayAdapter<BandCombinations>{
		BandSystemAdapter(){
			super(ActivitySelectBandSystem.this, R.layout.list_item_band_system, R.id.label, bandSystems);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// super.getView inflates list_item_band_system or reuses convertView and fills
			// R.id.label from the item. Only a new row gets a ViewHolder, so its click listeners
			// are attached once and later found again through the row's tag.
			View row = super.getView(position, convertView, parent);
			ViewHolder holders;
			if(convertView == null){
				holders = new ViewHolder(row);
				
				row.setTag(holders);
			} else {
				holders = (ViewHolder)convertView.getTag();
			}
			
			ActivitySelectBandSystem.this.bindView(holders, position);
			
			return row;
		}
	}

	@Override
	protected void onPause() {
		// Saving here covers every way of leaving, including the back press from
		// selectionComplete.
		super.onPause();
		
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("net.obdator.bodylasticscalculator.lib.BAND_SYSTEM_NUMBER", selectedIndex);
		editor.putBoolean("net.obdator.bodylasticscalculator.lib.IS_FIRST_LAUNCH", false);
		editor.apply();
	}
	
	/**
	 * Takes a View so a layout can bind it as a click handler; leaving the screen triggers
	 * onPause, which saves the choice.
	 */
	public void selectionComplete(View v){
		this.onBackPressed();
	}
	
}
