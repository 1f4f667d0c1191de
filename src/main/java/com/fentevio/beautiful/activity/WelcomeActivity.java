/*
 * Shows a welcome screen with an animated GIF and asks for the device location, passing the
 * activity itself as the listener. The AMapLocation callback stores the city name and code in
 * AppConfig, records whether it succeeded, and calls startMain. startMain holds the screen until
 * five seconds after onCreate, then opens GuidanceActivity on first launch or MainActivity
 * otherwise, passing the location result, and finishes this activity. The fade animations and
 * their listeners are built by init, initAnim and setListener.
 */
package com.fentevio.beautiful.activity;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.fentevio.beautiful.R;
import com.fentevio.beautiful.global.AppConfig;
import com.fentevio.beautiful.view.GifView;
import com.kayak.android.util.DebugUtil;

public class WelcomeActivity extends BaseActivity implements AMapLocationListener{
	private Context mContext = this;
	private Animation mFadeIn;
	private Animation mFadeInScale;
	private Animation mFadeOut;
	private TextView tv_launch_label;
	private TextView tv_launch_label1;
	private TextView tv_launch_label2;
	private FrameLayout tv_launch;
	
	private GifView gif1;
	/**
	 * Set in onCreate; startMain subtracts it from the current time to work out how long the
	 * screen has already been visible.
	 */
	private long start = 0;
	String indexJson;
	
	private String cityName;
	/**
	 * Written by the location callback just before it calls startMain, so the delayed Runnable
	 * reads the result of that callback.
	 */
	private boolean isLocSuc=false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_welcome_gif);
		start = System.currentTimeMillis();
		
		gif1 = (GifView) findViewById(R.id.gif1);
		gif1.setMovieResource(R.raw.welcome);
		
		requestLocation(this);
		
		
	}
	
	private void setListener() {
		// When the frame's scale animation starts, all three labels fade in at the same time;
		// mFadeIn must already be loaded by initAnim.
		mFadeInScale.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				
				tv_launch_label1.startAnimation(mFadeIn);
				tv_launch_label2.startAnimation(mFadeIn);
				tv_launch_label.startAnimation(mFadeIn);

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}

		});

		mFadeOut.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}

		});
	}

	private void init() {
		tv_launch_label = (TextView) findViewById(R.id.tv_launch_label);
		tv_launch_label1 = (TextView) findViewById(R.id.tv_launch_label1);
		tv_launch_label2 = (TextView) findViewById(R.id.tv_launch_label2);
		tv_launch = (FrameLayout) findViewById(R.id.fl_launch);

		// The animation fields are null until initAnim loads them, so it has to run before
		// startAnimation.
		initAnim();
		tv_launch.startAnimation(mFadeInScale);
	}

	private void initAnim() {
		mFadeIn = AnimationUtils.loadAnimation(mContext, R.anim.welcome_fade_in);
		// Fill-after keeps each view in its end state; the setDuration calls override any duration
		// set in the animation resources.
		mFadeIn.setFillAfter(true);
		mFadeIn.setDuration(3000);	
		mFadeInScale = AnimationUtils.loadAnimation(mContext, R.anim.welcome_fade_in_scale);
		mFadeInScale.setFillAfter(true);
		mFadeInScale.setDuration(1000);
		mFadeOut = AnimationUtils.loadAnimation(mContext, R.anim.welcome_fade_out);
		mFadeOut.setFillAfter(true);
		mFadeOut.setDuration(1000);
	}
	
	private void startMain(){
		long time = System.currentTimeMillis() - start;
		long delayMills = 0;
		// keep the welcome screen for at least 5 seconds
		if(time < 5000)
			delayMills = 5000-time;
		DebugUtil.d("startMain()***********************time:" + time + ";delayMills:" + delayMills);
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				Intent intent = new Intent();
				// Both screens receive the same two extras; only the target class depends on
				// whether this is the first launch.
				if (AppConfig.isFirstInApp(mContext)) {
					intent.putExtra("index_json", indexJson);
					intent.putExtra("isLocSuc", isLocSuc);
					intent.setClass(mContext, GuidanceActivity.class);
				} else {
					intent.setClass(mContext, MainActivity.class);
					intent.putExtra("index_json", indexJson);
					intent.putExtra("isLocSuc", isLocSuc);
				}
				startActivity(intent);
				// Finishing removes the welcome screen, so Back from the next screen does not
				// return here.
				finish();
			}
		}, delayMills);
	}
	
	/**
	 * These platform LocationListener callbacks do nothing; only the AMapLocation callback below
	 * acts on a result.
	 */
	@Override
	public void onLocationChanged(Location location) {
		
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		
	}

	@Override
	public void onProviderEnabled(String provider) {
		
	}

	@Override
	public void onProviderDisabled(String provider) {
		
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		cityName=null!=location?location.getCity():null;
		if (null!=location&&null!=location.getCity()&&location.getCity().length()>0) {
			String city=location.getCity();
			// drop the last character of the city name
			AppConfig.setCurrCity(city.substring(0, city.length()-1));
			AppConfig.setCurrCityCode(location.getCityCode());
			isLocSuc=true;
		}
		else {//未定位到
			// Covers both a null location and an empty or null city; the stored city and city code
			// are left unchanged.
			isLocSuc=false;
		}
		// Runs on success and failure alike, so the app moves on even when no location is found.
		startMain();
	}

}
