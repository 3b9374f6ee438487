/*
 * Launch screen that either goes straight to HomeActivity or shows a fading background image
 * before opening it. onCreate chooses the path from AppConfig.appType: listed types call
 * launchActivity at once, and any other type sets up the background, starts an alpha animation and
 * posts delayedRunnable. That runnable queues an empty message and starts HomeActivity; the
 * handler then clears the animation, hides the image and finishes. Both paths end with this
 * activity finished. Home or Back finishes the screen and kills the process.
 */
package com.milerix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.configure.AppConfig;
import com.gx_jj_rc_ufo.R;

import java.util.ArrayList;
import java.util.List;

public class StartActivity extends Activity {
	
	private ImageView backgroundImage = null;
	private RelativeLayout backgroundLayout = null;
	
	private int screenWidth;
	private int screenHeight;
	
	List<ImageView> imageViews = new ArrayList<ImageView>();
	
	/**
	 * Static, so the most recent animation object is held across instances of this activity.
	 */
	static AlphaAnimation fadeAnimation = null;
	
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg){
			// Relies on initBackground having run; the message is sent only from delayedRunnable,
			// which is posted only on the branch that calls initBackground.
			backgroundLayout.clearAnimation();
			backgroundImage.setVisibility(View.GONE);
			finish();
		}
	};
	
	Runnable delayedRunnable = new Runnable(){
		@Override
		public void run(){
			// sendEmptyMessage only queues the message, so startActivity below runs before
			// handleMessage finishes this screen.
			handler.sendEmptyMessage(0);
			Intent i = new Intent(StartActivity.this, HomeActivity.class);
			startActivity(i);
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.home);
		
		DisplayMetrics dm = new DisplayMetrics();
		// The new DisplayMetrics is replaced at once by the resources' current metrics; the sizes
		// are in pixels.
		dm = getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		if(AppConfig.appType == "TRND_LABS"){
			View img = findViewById(R.id.trndlabs_logo);
			img.setVisibility(View.VISIBLE);
		}
		// These are reference comparisons against literals, so they match only when appType is the
		// same String instance.
		if(AppConfig.appType == "SM_UFO" || AppConfig.appType == "HX_UFO" || AppConfig.appType == "TOYLIBRC" || AppConfig.appType == "TW_UFO" || AppConfig.appType == "EXPLORATION_UFO" || AppConfig.appType == "ANYKA_WIFI_CAM" || AppConfig.appType == "CX_10WIFI" || AppConfig.appType == "CX_36" || AppConfig.appType == "HISKY_FPV" ||AppConfig.appType == "CX_10D" ||AppConfig.appType == "GX_UFO" ||AppConfig.appType == "GX_SETTING" ||AppConfig.appType == "GX_SD_UFO" || AppConfig.appType == "ESCALADE" || AppConfig.appType == "MINI_ORION" || AppConfig.appType == "QIMMIQ" || AppConfig.appType == "HYBRID" || AppConfig.appType == "SWIFT_STREAM" ){
			launchActivity(this, HomeActivity.class);
		}
		else{
			initBackground();
			startFadeAnimation();
			// post adds no delay, so the runnable runs once onCreate returns and the main queue
			// reaches it.
			handler.post(delayedRunnable);
		}
		
	}
	
	private void startFadeAnimation(){
		
        // Alpha runs from 1 to 0.7 over 800 ms after a 500 ms offset, and is played once.
        fadeAnimation = new AlphaAnimation(1, 0.7f);
        fadeAnimation.setDuration(800);
        fadeAnimation.setStartOffset(500);
        fadeAnimation.setRepeatCount(0);
        backgroundImage.setAnimation(fadeAnimation);
        fadeAnimation.start();
   }
	
	private void initBackground(){
		
		backgroundImage = (ImageView)findViewById(R.id.first_home_bg123);
		backgroundLayout = (RelativeLayout)findViewById(R.id.home_layout);
		backgroundImage.setOnClickListener(new BackgroundClickListener());
	}
	
	public class BackgroundClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
		}
	}
	
	final void launchActivity(Context packageContext,Class<?> cls)  
	{  
		Intent intent=new Intent(packageContext, cls);  
		startActivity(intent);  
		finish();
	}  
	
	@Override
	public boolean onKeyDown(int keyCode,KeyEvent keyEvent){
        // Home or Back finishes the activity, then kills the process by its pid; other keys go to
        // the superclass.
        if(keyCode == KeyEvent.KEYCODE_HOME||keyCode == KeyEvent.KEYCODE_BACK){
        	finish();
			android.os.Process.killProcess(android.os.Process.myPid());
       }
       return super.onKeyDown(keyCode, keyEvent);
	}

}
