/*
 * Full-screen settings screen that loads toggles, a language index and feature flags from
 * MySharedPreferences, shows each as an open or closed icon, and writes each change back as soon
 * as it is tapped. onCreate reads the stored values first, then runs initViews, bindListeners and
 * refreshTexts in that order, because the later two use views that initViews looks up. Some rows
 * are shown or hidden by AppConfig.appType. The back image and the Back key both call goBack,
 * which opens gxSelectUFOActivity or HomeActivity depending on launchSource and finishes this
 * screen. The reset dialog stores a fixed parameter array and reopens this activity, so the new
 * instance reloads everything from storage.
 */
package com.milerix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.configure.AppConfig;
import com.gx_jj_rc_ufo.R;
import com.util.language.StringsFollowLanguage;

public class SettingActivity extends Activity {

	/**
	 * Static, so it outlives this activity. It is read from the intent only while null. goBack
	 * sets it back to null, so each opening reads its own intent.
	 */
	public static String launchSource = null;

	
	/**
	 * Intent extra key; goBack compares its value with "GXSELECTUFOACTIVITY_ACTIVITY_FLAG".
	 */
	public static final String EXTRA_KEY = "SETTING_ACTIVITY";
	
	/**
	 * Stored language index; toggleLanguageCn swaps it between 0 and 1, and toggleLanguageAlt
	 * swaps it between 1 and 2.
	 */
	int languageIndex;

	private TextView langSettingText = null;

	private TextView languageText = null;
	
	private TextView flightText = null;
	
	private TextView autoSaveText = null;
	
	private TextView cleanParamsText = null;
	
	private TextView interfaceSettingText = null;
	
	private TextView gravitySensingText = null;
	
	private TextView rightHandText = null;
	
	
	private TextView hdPreviewTitleText = null;
	private TextView hd720PreviewText = null;
	
	private TextView keepHighText = null;
	
	private TextView splitScreenText = null;
	
	private TextView autodyneModeText = null;
	
	private ImageView backImage = null;
	
	private ImageView autoSaveImage = null;
	private ImageView manualImage = null;
	private ImageView replacementHandImage = null;
	
	ImageView hdPreviewSwitch = null;
	
	ImageView keepHighSwitch = null;
	
	ImageView twoScreenSwitch = null;
	
	ImageView autodyneModeSwitch = null;
	
	boolean hdPreviewEnabled = false;
	
	boolean keepHighEnabled = false;
	
	boolean twoScreenEnabled = false;
	
	boolean autodyneEnabled = false;
	
	/**
	 * These are counters rather than booleans: toggles increment them and an odd value means on,
	 * so 0 is off, 1 on and 2 off again.
	 */
	int autoSaveState = 0;
	int manualState = 0;
	int gravityState = 0;
	int rightHandState = 0;
	int cleanState = 0;
	/**
	 * Replaced by mSp.getSettingStates() in onCreate; initViews reads slots 0 to 4 of whatever
	 * array comes back.
	 */
	private int stateArray[] = new int[6];
	/**
	 * Kept at 0 or 1 by toggleReplacementHand, which sets it to 1 minus its value.
	 */
	private int replacementHandState = 0;

	MySharedPreferences mSp = null;
	private RelativeLayout instructionLayout;
	private TextView instructionText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.gx_setting_custom);
		mSp = new MySharedPreferences(this);
		languageIndex = mSp.getLanguage();
		stateArray = mSp.getSettingStates();
		replacementHandState = mSp.getReplacementHand();
		hdPreviewEnabled = mSp.isHdPreviewEnabled();
		keepHighEnabled = mSp.isKeepHighEnabled();
		twoScreenEnabled = mSp.isTwoScreenEnabled();
		autodyneEnabled = mSp.isAutodyneModeEnabled();
		
		if(launchSource == null){
			Intent i = getIntent(); 
		    launchSource = i.getStringExtra(EXTRA_KEY);
		}
	    // Order matters: bindListeners and refreshTexts dereference fields that initViews assigns.
	    initViews();
	    bindListeners();
	    refreshTexts();
		
	}
	private void initViews() {
		

		langSettingText = (TextView)findViewById(R.id.textview);
		languageText = (TextView)findViewById(R.id.language_setting);
		// The language row is hidden, but refreshTexts still sets its texts and bindListeners
		// still binds languageText.
		langSettingText.setVisibility(View.GONE);
		languageText.setVisibility(View.GONE);
		((RelativeLayout)findViewById(R.id.relativelayout)).setVisibility(View.GONE);
        ((TextView)findViewById(R.id.textview)).setVisibility(View.GONE);
		flightText = (TextView)findViewById(R.id.textview1);
		autoSaveText = (TextView)findViewById(R.id.auto_save_text);
		interfaceSettingText = (TextView)findViewById(R.id.textview4);
		gravitySensingText = (TextView)findViewById(R.id.gra_sensing_text);
		rightHandText = (TextView)findViewById(R.id.right_hand_text);
		// These are reference comparisons, so they hold only when appType refers to the same
		// String instance as the literal.
		if(AppConfig.appType == "LRP_UFO" || AppConfig.appType == "HD_UFO"){
		((RelativeLayout)findViewById(R.id.relativelayout3)).setVisibility(View.GONE);
		((TextView)findViewById(R.id.text_edge3)).setVisibility(View.GONE);
		}
		hd720PreviewText = (TextView)findViewById(R.id.hd_preview);
		keepHighText = (TextView)findViewById(R.id.keep_high);
		splitScreenText = (TextView)findViewById(R.id.two_screen);
		autodyneModeText = (TextView)findViewById(R.id.autodyne_mode);
        instructionText = (TextView)findViewById(R.id.instruction_text);

				
		backImage = (ImageView)findViewById(R.id.lw_setting_back);
		autoSaveImage = (ImageView)findViewById(R.id.lw_auto_saveImage);
		cleanParamsText = (TextView)findViewById(R.id.lw_clean_parameters);	
		manualImage = (ImageView)findViewById(R.id.lw_manual_image);	
		
		replacementHandImage = (ImageView)findViewById(R.id.lw_replacement_hand_image);
		hdPreviewSwitch = (ImageView)findViewById(R.id.hd_preview_switch);
		keepHighSwitch = (ImageView)findViewById(R.id.keep_high_switch);
		twoScreenSwitch = (ImageView)findViewById(R.id.two_screen_setting_switch);
		autodyneModeSwitch = (ImageView)findViewById(R.id.autodyne_mode_switch);
		// Slot map: 0 auto save, 1 manual, 2 gravity, 3 right hand, 4 clean; saveSettingStates
		// writes back in this same order.
		autoSaveState = stateArray[0];
		manualState = stateArray[1];
		gravityState =stateArray[2];
		rightHandState = stateArray[3] ;
		cleanState = stateArray[4];
		if (replacementHandState == 0){
			replacementHandImage.setImageResource(R.drawable.close_icon);
		}else{
			replacementHandImage.setImageResource(R.drawable.open_icon);
		}
		
		// Parity picks the icon: for example, a stored 3 shows open and a stored 4 shows closed.
		if(autoSaveState % 2 == 1){
			autoSaveImage.setImageResource(R.drawable.open_icon);
		}else{
			autoSaveImage.setImageResource(R.drawable.close_icon);
		}
		
		if(manualState % 2 == 1){
			manualImage.setImageResource(R.drawable.open_icon);
		} else {
			manualImage.setImageResource(R.drawable.close_icon);
		}
		
		if(hdPreviewEnabled){
			hdPreviewSwitch.setImageResource(R.drawable.open_icon);
		}
		else{
			hdPreviewSwitch.setImageResource(R.drawable.close_icon);
		}
		
		if(keepHighEnabled){
			keepHighSwitch.setImageResource(R.drawable.open_icon);
		}
		else{
			keepHighSwitch.setImageResource(R.drawable.close_icon);
		}
		
		if(twoScreenEnabled){
			twoScreenSwitch.setImageResource(R.drawable.open_icon);
		}
		else{
			twoScreenSwitch.setImageResource(R.drawable.close_icon);
		}
		

		// The null checks here and below let layouts that lack these ids load without a
		// NullPointerException.
		if(autodyneModeSwitch != null){
			if(autodyneEnabled){
				autodyneModeSwitch.setImageResource(R.drawable.open_icon);
			}
			else{
				autodyneModeSwitch.setImageResource(R.drawable.close_icon);
			}
		}
		findViewById(R.id.relativelayout6_keep_high).setVisibility(View.VISIBLE);
		findViewById(R.id.text_edge7).setVisibility(View.VISIBLE);
		
		// This runs after the appType check above, so this row and its edge are visible when
		// initViews ends, whatever the appType.
		findViewById(R.id.relativelayout3).setVisibility(View.VISIBLE);
		findViewById(R.id.text_edge3).setVisibility(View.VISIBLE);
		
		// The split-screen row is always hidden; the autodyne and instruction rows are hidden too
		// when the layout has them.
		findViewById(R.id.relativelayout7_two_screen).setVisibility(View.GONE);
		findViewById(R.id.text_edge8).setVisibility(View.GONE);
		
		View autodyneModeGroup = findViewById(R.id.relativelayout8_autodyne_mode);
		View autodyneModeEdgeText = findViewById(R.id.text_edge9);
		if(autodyneModeGroup != null && autodyneModeEdgeText != null){
			autodyneModeGroup.setVisibility(View.GONE);
			autodyneModeEdgeText.setVisibility(View.GONE);
		}
		instructionLayout = (RelativeLayout)findViewById(R.id.relativelayout9_instruction);
		View intstructionEdgeText = findViewById(R.id.text_edge10);
		if(instructionLayout != null && intstructionEdgeText != null){
			instructionLayout.setVisibility(View.GONE);
			intstructionEdgeText.setVisibility(View.GONE);;
		}
		
		// An INVISIBLE switch keeps its layout space but takes no taps; the grey background marks
		// the HD row as off limits.
		if(AppConfig.appType=="KY_UFO") {
			hdPreviewSwitch.setVisibility(View.INVISIBLE);
			findViewById(R.id.relativelayout5_hd_priview).setBackgroundColor(Color.rgb(221, 221, 221));
		}
	}

	/**
	 * Re-reads every label through StringsFollowLanguage; the language toggles call it after
	 * saving languageIndex so the shown texts follow.
	 */
	final void refreshTexts() {
		langSettingText.setText(StringsFollowLanguage.getString(R.string.langeage_setting_text));
		languageText.setText(StringsFollowLanguage.getString(R.string.language_text));
		flightText.setText(StringsFollowLanguage.getString(R.string.flight_text));
		autoSaveText.setText(StringsFollowLanguage.getString(R.string.auto_save_text));
		interfaceSettingText.setText(StringsFollowLanguage.getString(R.string.interface_setting_text));		
		gravitySensingText.setText(StringsFollowLanguage.getString(R.string.gravity_sensing_text));
		rightHandText.setText(StringsFollowLanguage.getString(R.string.right_hand_text));
		cleanParamsText.setText(StringsFollowLanguage.getString(R.string.clean_param_text));	
		hd720PreviewText.setText(StringsFollowLanguage.getString(R.string.hd720_preview));
		keepHighText.setText(StringsFollowLanguage.getString(R.string.keep_high));
		splitScreenText.setText(StringsFollowLanguage.getString(R.string.split_screen));
		if(autodyneModeText != null){
			autodyneModeText.setText(StringsFollowLanguage.getString(R.string.autodyne_mode));
		}
		if(instructionText != null){
			instructionText.setText(StringsFollowLanguage.getString(R.string.instruction_text));
		}
	}
	
	
	/**
	 * Six views share SettingClickListener, which branches on the view id; keep-high and HD
	 * preview use their own listeners.
	 */
	private void bindListeners(){
		autoSaveImage.setOnClickListener(new SettingClickListener());
		backImage.setOnClickListener(new SettingClickListener());
		cleanParamsText.setOnClickListener(new SettingClickListener());
		manualImage.setOnClickListener(new SettingClickListener());
		replacementHandImage.setOnClickListener(new SettingClickListener());
		languageText.setOnClickListener(new SettingClickListener());
		keepHighSwitch.setOnClickListener(keepHighClickListener);
		hdPreviewSwitch.setOnClickListener(hdPreviewClickListener);
	}
	
	
	
	/**
	 * A launchSource equal to the flag returns to gxSelectUFOActivity; any other value, or null,
	 * goes to HomeActivity, and launchActivity finishes this screen either way.
	 */
	private void goBack(){		
		if (launchSource != null){
			if (launchSource.equals("GXSELECTUFOACTIVITY_ACTIVITY_FLAG")){

				this.launchActivity(this, gxSelectUFOActivity.class);
			} else {
				this.launchActivity(this, HomeActivity.class);
			}
		} else {
			this.launchActivity(this, HomeActivity.class);
		}
		
		launchSource = null;
	}
	
 	
	
	private void resetParameters(){		
		showResetDialog();	
	}
	
	private void toggleAutoSave(){
		// Increments the counter, then saves all five counters together so the stored slots stay
		// aligned.
		autoSaveState++;

		if(autoSaveState % 2 == 1){
			autoSaveImage.setImageResource(R.drawable.open_icon);
		}else{
			autoSaveImage.setImageResource(R.drawable.close_icon);
		}	
		mSp.saveSettingStates(autoSaveState, manualState, gravityState, rightHandState, cleanState);
	}
	private void toggleManual(){		
		manualState++;
		
		if(manualState % 2 == 1){
			manualImage.setImageResource(R.drawable.open_icon);
		}else{
			manualImage.setImageResource(R.drawable.close_icon);
		}	
		mSp.saveSettingStates(autoSaveState, manualState, gravityState, rightHandState, cleanState);
	}
	
	private void toggleReplacementHand(){
		
		// Each tap flips the stored state.
		replacementHandState = 1 - replacementHandState;
		if (replacementHandState == 0){
			replacementHandImage.setImageResource(R.drawable.close_icon);
		} else {
			replacementHandImage.setImageResource(R.drawable.open_icon);
		}

		mSp.saveReplacementHand(replacementHandState);
	}
	
	private void showResetDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		AlertDialog dialog;
		builder.setTitle("                   Prompt" )
			.setMessage("Reset parameters!" )
			.setNeutralButton("OK" ,
						new DialogInterface.OnClickListener(){
							@Override
							public void onClick(DialogInterface dialogInterface, int which) {
								// Writes a fixed ten-value array through saveParameters, then
								// reopens SettingActivity; launchActivity finishes this instance,
								// so the new one reloads every field from storage.
								mSp.saveParameters(new int[]{1,5,5,0,0,0,0,0,0,0});

								dialogInterface.dismiss();
								langSettingText.postInvalidate();
								launchActivity(SettingActivity.this, SettingActivity.class);
							}							
			})
			.setNegativeButton("Cancle" ,
						new DialogInterface.OnClickListener(){
							@Override
							public void onClick(DialogInterface dialogInterface, int which) {
								dialogInterface.dismiss();
							}				
			})
			;
		dialog = builder.create();
		dialog.show();
	}
	
	private void toggleLanguageCn() {
		// Only 0 and 1 swap; any other index, such as 2, stays as it is but is still saved and the
		// labels are refreshed.
		if(languageIndex == 1){
			languageIndex = 0;
		} else if(languageIndex == 0) {
			languageIndex = 1;
		}
		mSp.saveLanguage(languageIndex);
		refreshTexts();
	}
	
	private void toggleLanguageAlt() {
		// Only 1 and 2 swap; from 0 or 3 the index stays and is saved unchanged.
		if(languageIndex == 1){
			languageIndex = 2;
		} else if(languageIndex == 2) {
			languageIndex = 1;
		}
		mSp.saveLanguage(languageIndex);
		refreshTexts();
	}
	
	private void	showLanguageDialog(){
		// Labels follow the order of AppConfig.languages; codes 0 to 3 map to string resources,
		// and any other code gets an empty label.
		int n = AppConfig.languages.size();
		String[] listA = new String[n];
		for(int i = 0; i < n; ++i){
			switch (AppConfig.languages.get(i)) {
			case 0:
				listA[i] = getString(R.string.language_text_cn);
				break;
			case 1:
				listA[i] = getString(R.string.language_text_en);
				break;
			case 2:
				listA[i] = getString(R.string.language_text_fre);
				break;
			case 3:
				listA[i] = getString(R.string.language_text_spn);
				break;
			default:
				listA[i] = "";
				break;
			}
		}
	    String title=StringsFollowLanguage.getString(R.string.langeage_setting_text);
	    // indexOf returns -1 when the current index is not in the list, which leaves no item
	    // checked.
	    int checkedIndex = AppConfig.languages.indexOf(languageIndex);
	    new AlertDialog.Builder(this)
	        .setTitle(title)
	        .setIcon(android.R.drawable.ic_dialog_info)
	        .setSingleChoiceItems(listA, checkedIndex, new DialogInterface.OnClickListener() {        
	                public void onClick(DialogInterface dialog, int which) {
	                	// The chosen position sets gravityState, not languageIndex: position 0
	                	// stores 0, position 1 stores 1, and any later position leaves it
	                	// unchanged; the dialog then closes and all five counters are saved.
	                	switch (which) {
	                	case 0:
	                		gravityState = 0;	                		
	                		break;
	                	case 1:
	                		gravityState = 1;	                		
	                		break;
	                	}
	                	dialog.dismiss();
	                	mSp.saveSettingStates(autoSaveState, manualState, gravityState, rightHandState, cleanState);
	                }
	            }
	        ).show();        
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// goBack starts another activity and finishes this one; the event is still passed to the
		// superclass afterwards.
		if(keyCode==KeyEvent.KEYCODE_BACK){
	    	goBack();
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Finishes right after starting cls, so this screen is not left beneath the new one.
	 */
	private void launchActivity(Context packageContext, Class<?> cls) {
		Intent intent = new Intent(packageContext, cls);
		startActivity(intent);
		finish();		
	}

	class SettingClickListener implements View.OnClickListener{		
		@Override
		public void onClick(View v) {
			// Ids with no case here, such as the switches bound to their own listeners, do
			// nothing.
			switch (v.getId()) {
				case R.id.lw_setting_back:
					goBack();
					break;
				case R.id.language_setting:
					showLanguageDialog();
					break;
				case R.id.lw_auto_saveImage:
					toggleAutoSave();
					break;
				case R.id.lw_clean_parameters:
					resetParameters();
					break;
				case R.id.lw_manual_image:
					toggleManual();
					break;	
				case R.id.lw_replacement_hand_image:
					toggleReplacementHand();
					break;
			}
		}
	}
	protected void onStop() {
		super.onStop();
	}
	/**
	 * An ordinary public method, not a lifecycle override; it calls the superclass onPause
	 * directly.
	 */
	public void pauseActivity()

	{
		super.onPause();

	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
	}
	
	
	private View.OnClickListener hdPreviewClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Flip, redraw, then persist, so the icon and the stored boolean always agree after a
			// tap.
			hdPreviewEnabled = !hdPreviewEnabled;
			hdPreviewSwitch.setImageResource(hdPreviewEnabled ? R.drawable.open_icon : R.drawable.close_icon);
			mSp.saveHdPreviewEnabled(hdPreviewEnabled);
		}
		
	};
	private View.OnClickListener keepHighClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Same flip, redraw and persist order as the HD preview switch, using its own stored
			// flag.
			keepHighEnabled = !keepHighEnabled;
			keepHighSwitch.setImageResource(keepHighEnabled ? R.drawable.open_icon : R.drawable.close_icon);
			mSp.saveKeepHighEnabled(keepHighEnabled);
		}
	};
	private View.OnClickListener replacementHandClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			
		}
	};
	private View.OnClickListener twoScreenClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			
		}
	};
	private View.OnClickListener autodyneModeClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			
		}
	};
	
	
	
}
