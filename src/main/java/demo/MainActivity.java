/*
 * Boots the game: it starts the Heyzap ad SDK and wires its listeners, shows a splash, loads
 * assets/config.ini and runs an update check. Only when that check reports AR_CHECK_UPDATE does it
 * build the LayaAir GameEngine view, with a bottom banner laid over it. When the config asks for a
 * network check and none is found, a dialog sends the user to wireless settings, and the return
 * from there through onActivityResult repeats the whole check. Static fields share state with
 * MyAd: the app context, the two ad-ready flags set by the listeners, and the mute and back-key
 * flags that MyAd writes.
 */
package demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import com.facebook.appevents.AppEventsLogger;
import com.heyzap.sdk.ads.BannerAdView;
import com.heyzap.sdk.ads.HeyzapAds;
import com.heyzap.sdk.ads.IncentivizedAd;
import com.heyzap.sdk.ads.InterstitialAd;

import java.io.InputStream;

import layaair.autoupdateversion.AutoUpdateAPK;
import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;
import layaair.game.Market.GameEngine;
import layaair.game.config.config;
import layaair.game.utility.LayaAudioMusic;

public class MainActivity extends Activity
{
	private final String TAG = MainActivity.class.getSimpleName();
	/**
	 * Both stay null until initEngine, so each use of mPlugin outside it is guarded by isLoad.
	 */
	private IPlugin mPlugin = null;
	private IPluginRuntimeProxy mProxy = null;
	/**
	 * Set in initEngine right after the game view is installed; onPause, onResume and onDestroy
	 * forward to the engine only once it is true.
	 */
	boolean isLoad = false;
	boolean isExit = false;
	/**
	 * Created first in onCreate because the listeners registered by setupCallbacks log through it.
	 */
	private AppEventsLogger fbLogger;
	private BannerAdView bannerAdView;
	public static SplashDialog mSplashDialog;
	/**
	 * Application context kept statically so MyAd, which has no Activity, can build loggers, open
	 * its database and start AdActivity.
	 */
	public static Context myAppContext;
	public static int interstitial_ad_limit;
	/**
	 * Cleared by MyAd before it opens an ad, and set back by its one-second timer task.
	 */
	public static boolean back_key_enable = true;
	/**
	 * Read by MyAd's "sound" operation and flipped by its "soundSwitch" operation.
	 */
	public static boolean muted = false;
	/**
	 * Set true by the status listeners' onAvailable; MyAd reads both flags to pick which ad to
	 * open and to answer "hasAd".
	 */
	public static boolean incentivizedAdLoaded = false;
	public static boolean interstitialAdLoaded = false;
	// 对应onActivityResult 事件的requestcode
	public final static int	AR_CHECK_UPDATE = 1;
	
    /**
     * The listeners are registered right after HeyzapAds.start and before any fetch, so they
     * receive the first fetch results; fetchAds runs only if start succeeded. requestWindowFeature
     * must come before any content is set, which happens later in initEngine. checkApkUpdate runs
     * last, and it is what eventually calls initEngine or finish.
     */
    protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		fbLogger = AppEventsLogger.newLogger(this);
		HeyzapAds.start("YOUR_HEYZAP_PUBLISHER_ID", this);
		setupCallbacks();
		Log.d(TAG, "===========HeyzapAds.hasStarted============" + HeyzapAds.hasStarted());
		if(HeyzapAds.hasStarted()) {
			fbLogger.logEvent("heyzap_started");
			fetchAds();
		}
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		JSBridge.mMainActivity = this;
		
		myAppContext = getApplicationContext();
        
		mSplashDialog = new SplashDialog(this);
        mSplashDialog.showSplash();
		
		checkApkUpdate(this);
	}
	
	/**
	 * Called only from the update-check callback once it reports AR_CHECK_UPDATE. The proxy and
	 * options are applied before game_plugin_init, and the view is taken only after it.
	 */
	public void initEngine()
	{	
        mProxy = new RuntimeProxy(this);
        mPlugin = new GameEngine(this);
        
        mPlugin.game_plugin_set_runtime_proxy(mProxy);
        mPlugin.game_plugin_set_option("localize", "true");
        mPlugin.game_plugin_set_option("gameUrl", "http://stand.alone.version/index.html");
		
        mPlugin.game_plugin_init(3);
        View gameview = mPlugin.game_plugin_get_view();
        setContentView(gameview); 
        // From here on the lifecycle callbacks also pause, resume and destroy the engine.
        isLoad = true;
		
		//play background music
		AudioMusic.playBackgroundAudio(this, "bgm.mp3", -1, 0);
		
		// Display banner
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
			ViewGroup.LayoutParams.WRAP_CONTENT,
			ViewGroup.LayoutParams.WRAP_CONTENT
		);
		// A bottom-centre, wrap-content layout puts the banner over the lower edge of the game.
		// addContentView adds it alongside the game view instead of replacing it, as
		// setContentView would.
		params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
		bannerAdView = new BannerAdView(this);
		addContentView(bannerAdView, params);
		bannerAdView.load();
    }
	
	/**
	 * Returns true without looking at connectivity when config's m_bCheckNetwork is false.
	 * Otherwise it returns true only when an active network exists and reports itself both
	 * available and connected; a null active network gives false.
	 */
	public boolean isOpenNetwork(Context context) {
		
		if (!config.GetInstance().m_bCheckNetwork) {
			return true;
		} else {
			ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connManager.getActiveNetworkInfo() != null
					&& connManager.getActiveNetworkInfo().isAvailable()
					&& connManager.getActiveNetworkInfo().isConnected()) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Shows a dialog that a touch outside cannot close. Its title says the connection failed and
	 * asks the user to check the network or contact the developer; its message asks whether to
	 * configure the network. "Yes" opens settings with p_nType as the request code, so returning
	 * lands in onActivityResult; "No" cancels and finishes. context must be an Activity because of
	 * the casts.
	 */
	public void settingNetwork(final Context context, final int p_nType) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("连接失败，请检查网络或与开发商联系").setMessage("是否对网络进行设置?");
		builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				try {
					Intent intent = null;
					// Build.VERSION.SDK holds the API level as a string. Above 10 the public
					// ACTION_WIRELESS_SETTINGS action is used; otherwise the settings app's
					// WirelessSettings component is named directly. A failure to start settings is
					// only printed.
					if ( Integer.valueOf(Build.VERSION.SDK).intValue() > 10) { 
						intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);  
					} else {
						intent = new Intent();
						intent.setComponent(new ComponentName("com.android.settings","com.android.settings.WirelessSettings"));
						intent.setAction("android.intent.action.VIEW");
					} 
					((Activity)context).startActivityForResult(intent, p_nType);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		builder.setNegativeButton("否", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				((Activity)context).finish();
			}
		});
		AlertDialog alertDialog = builder.create();
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.show();
	}
	
	/**
	 * With a network, or with the check turned off, an IsHandleUpdateAPK of "0" (also the default
	 * when the key is absent) reports AR_CHECK_UPDATE at once. Any other value hands control to
	 * AutoUpdateAPK, and whatever it reports is passed on unchanged. With no network the callback
	 * is not called; settingNetwork is shown with AR_CHECK_UPDATE as its request code. Example:
	 * IsHandleUpdateAPK=0 leads to callback(1), which leads to initEngine.
	 */
	public void checkApkUpdate(final Context context, final ValueCallback<Integer> callback) {
		
		if (isOpenNetwork(context)) {
			String strHandle = config.GetInstance().getProperty("IsHandleUpdateAPK", "0");
			if (!"0".equals(strHandle)) {
				Log.d("0", "==============Java流程 checkApkUpdate");
	        	//Java执行apk更新 
				new AutoUpdateAPK(context, new ValueCallback<Integer>() {
					public void onReceiveValue(Integer value) {
						Log.d("", ">>>>>>>>>>>>>>>>>>");
						callback.onReceiveValue(value);
					}
				});
			} else {
				Log.d("0", "==============Java流程 checkApkUpdate 不许要自己管理update");
				callback.onReceiveValue(AR_CHECK_UPDATE);
			}
		} else {
			settingNetwork(context, AR_CHECK_UPDATE);
		}
	}
	
	/**
	 * Used by onCreate and onActivityResult. Each call reloads assets/config.ini from the
	 * classpath into the config singleton, then runs the check. A result equal to AR_CHECK_UPDATE
	 * starts the engine, and any other value closes the activity.
	 */
	public void checkApkUpdate(final Context context) {
		InputStream input = this.getClass().getResourceAsStream("/assets/config.ini");
		config.GetInstance().init(input);		
		checkApkUpdate(context, new ValueCallback<Integer>() {
			public void onReceiveValue(Integer value) {
				if (value == AR_CHECK_UPDATE) {
					initEngine();
				} else {
					finish();
				}
			}
		});
	}
	
	/**
	 * Only the request sent to wireless settings is handled, and resultCode is ignored. The whole
	 * check runs again, so the no-network dialog comes back until a connection exists or the user
	 * picks "No".
	 */
	@Override  
    public void onActivityResult(int requestCode, int resultCode,  Intent data) {  
        switch (requestCode) {  
        case AR_CHECK_UPDATE:
        	checkApkUpdate(this);
        	break;
        default:  
            break;  
        } 

    }
	/**
	 * Audio is paused whether or not the engine exists; the engine itself is told only when isLoad
	 * is true.
	 */
	@Override
	protected void onPause()
	{
		super.onPause();
		//pause background music
		AudioMusic.pauseBackgroundAudio();
		//pause all sounds
		AudioMusic.pauseAudio();
		if(isLoad)
			mPlugin.game_plugin_onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		//resume background music
		AudioMusic.resumeBackgroundAudio();
		//resume all sounds
		AudioMusic.resumeAudio();
		if(isLoad)
			mPlugin.game_plugin_onResume();
	}

	@Override
	protected void onDestroy()
	{

		// the banner only exists once the engine has been initialised
		if(bannerAdView != null)
			bannerAdView.destroy();
		// The engine is torn down after super.onDestroy, and only if initEngine ran.
		super.onDestroy();
		if(isLoad)
			mPlugin.game_plugin_onDestory();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Registers one status listener for interstitials, one for rewarded ads, and an incentive
	 * listener. Both status listeners log the same event names (1_reload_ok, 3_Show_ad_startPlay,
	 * 4_Show_ad_over), so the two ad kinds are told apart only by the "type" parameter,
	 * InterstitialAd or RewardedAd. Hiding an ad, or failing to show it, finishes the AdActivity
	 * that MyAd opened, through its static instance.
	 */
	protected void setupCallbacks() {
		// This callback will notify us when the ad is loaded, shown/hidden, when there's audio starting and stopping, and if there's an error.
		HeyzapAds.OnStatusListener oListener = new HeyzapAds.OnStatusListener() {

			// Ad has been fetched from the network and is ready to be shown
			@Override
			public void onAvailable(String tag) {
				// MyAd reads this flag when choosing whether an interstitial can be opened.
				interstitialAdLoaded = true;
				
				Bundle params = new Bundle();
				params.putString("type", "InterstitialAd");
				fbLogger.logEvent("1_reload_ok", params);
				Log.d(TAG, "HeyzapAds InterstitialAd fetched.");
			}
			// Ad has been shown to the user
			@Override
			public void onShow(String tag) {

				Bundle params = new Bundle();
				params.putString("type", "InterstitialAd");
				fbLogger.logEvent("3_Show_ad_startPlay", params);
				Log.d(TAG, "HeyzapAds InterstitialAd shown.");
			}
			// User has clicked on the ad
			@Override
			public void onClick(String tag) {

				Log.d(TAG, "HeyzapAds InterstitialAd clicked.");
			}
			// Ad has been hidden
			@Override
			public void onHide(String tag) {

				Bundle params = new Bundle();
				params.putString("type", "InterstitialAd");
				fbLogger.logEvent("4_Show_ad_over", params);
				
				Log.d(TAG, "HeyzapAds InterstitialAd hidden.");
				AdActivity.instance.finish();
				LayaAudioMusic.resumeBackgroundMusic();
			}
			// Ad failed to fetch from the network
			@Override
			public void onFailedToFetch(String tag) {

				Log.d(TAG, "HeyzapAds InterstitialAd fetch did not work.");
				// Each failed fetch at once starts another, as long as the SDK reports it has
				// started.
				if (HeyzapAds.hasStarted()) {
					InterstitialAd.fetch();
				}
			}
			// Ad failed to show to the user
			@Override
			public void onFailedToShow(String tag) {

				Log.d(TAG, "HeyzapAds InterstitialAd did not show.");
				AdActivity.instance.finish();
			}
			// Audio loaded for ad, about to be shown
			@Override
			public void onAudioStarted() {

				Log.d(TAG, "HeyzapAds InterstitialAd onAudioStarted.");
			}
			// Audio finished playing
			@Override
			public void onAudioFinished() {
				Log.d(TAG, "HeyzapAds InterstitialAd onAudioFinished.");
			}
		};
		
		// This callback will notify us when the ad is loaded, shown/hidden, when there's audio starting and stopping, and if there's an error.
		HeyzapAds.OnStatusListener rListener = new HeyzapAds.OnStatusListener() {

			// Ad has been fetched from the network and is ready to be shown
			@Override
			public void onAvailable(String tag) {
				// MyAd reads this flag when choosing whether a rewarded ad can be opened.
				incentivizedAdLoaded = true;
				
				Bundle params = new Bundle();
				params.putString("type", "RewardedAd");
				fbLogger.logEvent("1_reload_ok", params);
				Log.d(TAG, "HeyzapAds IncentivizedAd fetched.");
			}
			// Ad has been shown to the user
			@Override
			public void onShow(String tag) {

				Bundle params = new Bundle();
				params.putString("type", "RewardedAd");
				fbLogger.logEvent("3_Show_ad_startPlay", params);
				Log.d(TAG, "HeyzapAds IncentivizedAd shown.");
			}
			// User has clicked on the ad
			@Override
			public void onClick(String tag) {

				Log.d(TAG, "HeyzapAds IncentivizedAd clicked.");
			}
			// Ad has been hidden
			@Override
			public void onHide(String tag) {

				Bundle params = new Bundle();
				params.putString("type", "RewardedAd");
				fbLogger.logEvent("4_Show_ad_over", params);
				
				Log.d(TAG, "HeyzapAds IncentivizedAd hidden.");
				AdActivity.instance.finish();
				LayaAudioMusic.resumeBackgroundMusic();
			}
			// Ad failed to fetch from the network
			@Override
			public void onFailedToFetch(String tag) {

				Log.d(TAG, "HeyzapAds IncentivizedAd fetch did not work.");
				if (HeyzapAds.hasStarted()) {
					IncentivizedAd.fetch();
				}
			}
			// Ad failed to show to the user
			@Override
			public void onFailedToShow(String tag) {

				Log.d(TAG, "HeyzapAds IncentivizedAd did not show.");
				AdActivity.instance.finish(); 
			}
			// Audio loaded for ad, about to be shown
			@Override
			public void onAudioStarted() {

				Log.d(TAG, "HeyzapAds IncentivizedAd onAudioStarted.");
			}
			// Audio finished playing
			@Override
			public void onAudioFinished() {

				Log.d(TAG, "HeyzapAds IncentivizedAd onAudioFinished.");
			}
		};
		
		// Attached here so they are in place before onCreate calls fetchAds.
		InterstitialAd.setOnStatusListener(oListener);
		IncentivizedAd.setOnStatusListener(rListener);
		
		// onComplete finishes AdActivity as soon as the reward is earned; onIncomplete does
		// nothing here.
		IncentivizedAd.setOnIncentiveResultListener(new HeyzapAds.OnIncentiveResultListener(){
			@Override
			public void onComplete(String tag) { // User should be given an incentive
				AdActivity.instance.finish();
			}

			@Override
			public void onIncomplete(String tag) {  // User should not be given an incentive
			}
		});
	}
	
	/**
	 * Requests one interstitial and one rewarded ad; the listeners registered in setupCallbacks
	 * report how each fetch went.
	 */
	public void fetchAds() {

		InterstitialAd.fetch();
		IncentivizedAd.fetch();
	}
}
