/*
 * Handles calls from the game script. The op string is fixed at construction, and each
 * operator(param1, param2) call branches on it to do one of these: open an ad, save or read a best
 * score in SQLite, play or mute sounds, log an analytics event, or report whether an ad is
 * available. It depends on MainActivity's static state: the application context, the ad-ready
 * flags, the mute flag and the back-key flag. Most branches send their result to the script
 * through ExportJavaFunction.CallBackToJS as well as returning it; "save" and "soundSwitch" only
 * return it.
 */
package demo;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.applovin.sdk.AppLovinSdkUtils;
import com.facebook.appevents.AppEventsLogger;

import java.util.Timer;
import java.util.TimerTask;

import layaair.game.browser.ExportJavaFunction;

public class MyAd {
	private final String TAG = MyAd.class.getSimpleName();
	public String op;
	private AppEventsLogger fbLogger;
	private DBHelper dbHelper;//需要引入的帮助类对象
	private SQLiteDatabase db;//需要引入的数据库对象
	/**
	 * The user table has an autoincrement _ID and a bestScore column, and CreatTable creates it.
	 */
	private static final String TABLE_NAME = "user";//数据库表的名称
	private static final String DATABASE_NAME = "jscsd.db";//数据库名称
	private static final int DATABASE_VERSION = 1;//数据库版本
	public MyAd(String str)
	{
		op = str;
	}
	
	/**
	 * One timer per instance, shared by all ad branches. time counts the seconds left before the
	 * back-key flag is restored.
	 */
	private Timer timer = new Timer();
	private int time = 1; 
    
	/**
	 * Returns 1 for the ad, save, sound, soundSwitch and logger ops, the stored score for "load",
	 * and 0 or 1 for "hasAd". It returns 0 for an unknown op or when an exception escapes a
	 * branch. Each call makes a new logger from MainActivity.myAppContext, so
	 * MainActivity.onCreate must have run first.
	 */
	public int operator(int param1, String param2)
	{
		try {	
			
			Context context = MainActivity.myAppContext;
			fbLogger = AppEventsLogger.newLogger(context);
			if("rewarded".equals(op)) {

				// Prefers a rewarded ad and falls back to an interstitial. If neither flag is set
				// nothing opens, but Relive_Ad is still logged and param1 still sent back.
				if(MainActivity.incentivizedAdLoaded) {
					Log.d(TAG, "==============HeyzapAds===rewarded===========");
					MainActivity.back_key_enable = false;
					// The back-key flag is cleared now and restored one second later. The timer
					// fires after 1000 ms, and the UI-thread runnable drops time from 1 to 0,
					// restores the flag, resets time to 1 and cancels the enclosing TimerTask, so
					// the task runs once. Runnable has no cancel(), so the call resolves to
					// TimerTask.cancel.
					TimerTask task = new TimerTask() {
			            public void run() {
			            	AppLovinSdkUtils.runOnUiThread(new Runnable() {
			            	    public void run() {
									time--;
									Log.d(TAG, "==============onTick==============" + time);
									if (time <= 0) {
										Log.d(TAG, "==============onFinish==============");
										MainActivity.back_key_enable = true;
										time = 1;
										cancel();
									}
								}
			            	 });
			            }
			        };
			        
			        timer.schedule(task, 1000, 1000);
					
					Intent myIntent = new Intent();
					myIntent.setClass(context, AdActivity.class);
					myIntent.putExtra("adtype", "RewardedAd");
					// NEW_TASK is required because startActivity is called on the application
					// context, not on an Activity.
					myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(myIntent, null);
				} else if(MainActivity.interstitialAdLoaded) {
					MainActivity.back_key_enable = false;
					TimerTask task = new TimerTask() {
			            public void run() {
			            	AppLovinSdkUtils.runOnUiThread(new Runnable() {
			            	    public void run() {
									time--;
									Log.d(TAG, "==============onTick===11===========" + time);
									if (time <= 0) {
										Log.d(TAG, "==============onFinish====111==========");
										MainActivity.back_key_enable = true;
										time = 1;
										cancel();
									}
								}
			            	 });
			            }
			        };
			        
			        timer.schedule(task, 1000, 1000);
					
					Intent myIntent = new Intent();
					myIntent.setClass(context, AdActivity.class);
					myIntent.putExtra("adtype", "InterstitialAd");
					myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(myIntent, null);
				}
				fbLogger.logEvent("Relive_Ad");
				ExportJavaFunction.CallBackToJS(this, "operator", param1);
				return 1;
			}else if("interstitial".equals(op)) {

				// Mirrors the rewarded branch in reverse order: it tries the interstitial first,
				// falls back to the rewarded ad, and logs no event.
				if(MainActivity.interstitialAdLoaded) {

					Log.d(TAG, "==============HeyzapAds===interstitial===========");
					MainActivity.back_key_enable = false;
					TimerTask task = new TimerTask() {
			            public void run() {
			            	AppLovinSdkUtils.runOnUiThread(new Runnable() {
			            	    public void run() {
									time--;
									Log.d(TAG, "==============onTick===11===========" + time);
									if (time <= 0) {
										Log.d(TAG, "==============onFinish====111==========");
										MainActivity.back_key_enable = true;
										time = 1;
										cancel();
									}
								}
			            	 });
			            }
			        };
			        
			        timer.schedule(task, 1000, 1000);
					
					Intent myIntent = new Intent();
					myIntent.setClass(context, AdActivity.class);
					myIntent.putExtra("adtype", "InterstitialAd");
					myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(myIntent, null);
				} else if (MainActivity.incentivizedAdLoaded) {
					Log.d(TAG, "==============HeyzapAds===rewarded===========");
					MainActivity.back_key_enable = false;
					TimerTask task = new TimerTask() {
			            public void run() {
			            	AppLovinSdkUtils.runOnUiThread(new Runnable() {
			            	    public void run() {
									time--;
									Log.d(TAG, "==============onTick==============" + time);
									if (time <= 0) {
										Log.d(TAG, "==============onFinish==============");
										MainActivity.back_key_enable = true;
										time = 1;
										cancel();
									}
								}
			            	 });
			            }
			        };
			        
			        timer.schedule(task, 1000, 1000);
					
					Intent myIntent = new Intent();
					myIntent.setClass(context, AdActivity.class);
					myIntent.putExtra("adtype", "RewardedAd");
					myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(myIntent, null);
				}
				ExportJavaFunction.CallBackToJS(this, "operator", param1);
				return 1;
			}else if("save".equals(op)) {

				// Any row with _ID above 0 means a score exists. In that case the update, which
				// has no WHERE clause, overwrites bestScore in every row with param1. Otherwise a
				// first row is inserted and Newuser_finish is logged.
				dbHelper = new DBHelper(context, DATABASE_NAME, null, DATABASE_VERSION);
				db = dbHelper.getReadableDatabase();//获取数据库实例
				
				try {
					Cursor cursor = db.query(TABLE_NAME, new String[]{"bestScore"}, "_ID>?", new String[]{String.valueOf(0)}, null, null, null);
					
					int count = cursor.getCount();
					cursor.close();
					if (count > 0) {
						db.execSQL("update user set bestScore=?", new String[]{String.valueOf(param1)});
					} else {
						db.execSQL("insert into user (bestScore) values(?)", new String[]{String.valueOf(param1)});
						fbLogger.logEvent("Newuser_finish");
					}
					db.close();
					dbHelper.close();
					
					Log.d(TAG, "==============save===succ====================");
					fbLogger.logEvent("Finish");
				} catch(SQLiteException e1) 
				{
					// A SQLiteException, such as the one raised while the table does not exist
					// yet, creates the table and closes the connection. This call then writes no
					// score and still returns 1.
					CreatTable();
					db.close();
					dbHelper.close();
				}
				return 1;
			} else if ("load".equals(op)) {
				
				dbHelper = new DBHelper(context, DATABASE_NAME, null, DATABASE_VERSION);
				db = dbHelper.getReadableDatabase();//获取数据库实例
				
				// Starts at 0, then takes bestScore from each row in turn, so the last row
				// returned wins. An empty table logs Newuser_start and yields 0, and a missing
				// table is created and also yields 0.
				int bestScore = 0;
				try {
					Cursor cursor = db.query(TABLE_NAME, new String[]{"bestScore"}, "_ID>?", new String[]{String.valueOf(0)}, null, null, null);
					
					int count = cursor.getCount();
					if (count == 0) {
						fbLogger.logEvent("Newuser_start");
					}
					
					while (cursor.moveToNext()) {
						bestScore = cursor.getInt(cursor.getColumnIndex("bestScore"));
						Log.d(TAG, "==============load=====bestScore==========:"+String.valueOf(bestScore));
					}
					cursor.close();
					db.close();
					dbHelper.close();//关闭数据库
					
					Log.d(TAG, "==============load===succ====================");
				} catch(SQLiteException e1) 
				{
					CreatTable();
					db.close();
					dbHelper.close();//关闭数据库
				}
				ExportJavaFunction.CallBackToJS(this, "operator", bestScore);
				return bestScore;
			} else if ("sound".equals(op)) {		
				
					try {
						// Skips bgm.mp3 and skips everything while muted. A null param2 throws, is
						// caught below, and still returns 1 without a callback.
						if (!param2.equals("bgm.mp3") && !MainActivity.muted) {
							Log.d(TAG, "==================sound=succ================="+MainActivity.muted);
							AudioMusic.playAudio(context, param2, param1, 0);	
						}
						Log.d(TAG, "==================sound==================");
						ExportJavaFunction.CallBackToJS(this, "operator", 1);
						return 1;
					} catch (Exception e) {
						Log.d(TAG, "==================sound=ex=================");
						e.printStackTrace();	
						return 1;
					}	
			} else if ("soundSwitch".equals(op)) {
					try{
						// "off" turns the volume on and clears muted. Any other value turns it off
						// and sets muted, which makes "sound" skip playback.
						if(param2.equals("off"))
						{
							AudioMusic.openVolume();
							MainActivity.muted = false;
							Log.d(TAG, "==================soundSwitch=succ1================="+MainActivity.muted);
						} else {
							AudioMusic.closeVolume();
							MainActivity.muted = true;
							Log.d(TAG, "==================soundSwitch=succ=================" + MainActivity.muted);
						}
					}catch(Exception e) {
						Log.d(TAG, "==================soundSwitch=ex=================");
						e.printStackTrace();
					}		
					return 1;
			} else if ("logger".equals(op)) {
				
				// param2 becomes the event name.
				fbLogger.logEvent(param2);
				ExportJavaFunction.CallBackToJS(this, "operator", 1);
				return 1;
			} else if ("hasAd".equals(op)) {
				
				// Returns 0 only when neither ad kind has reported itself available.
				if(!MainActivity.interstitialAdLoaded && !MainActivity.incentivizedAdLoaded) {
					ExportJavaFunction.CallBackToJS(this, "operator", 0);
					return 0;
				} else {
					ExportJavaFunction.CallBackToJS(this, "operator", 1);
					return 1;
				}
				
			}
		} catch(Exception e)
		{
			Log.d(TAG, "==============operator===Exception====================");
			e.printStackTrace();
		}
		// Reached for an unrecognised op or after a caught exception, with no callback to the
		// script.
		return 0;
	}
	
	/**
	 * Runs on the db field left open by the branch that failed. IF NOT EXISTS makes it a no-op
	 * when the table is already there, and an SQLException is ignored.
	 */
	private void CreatTable() {

		try{
			String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "+TABLE_NAME+" (_ID INTEGER primary key AUTOINCREMENT, bestScore INTEGER);";
			db.execSQL(CREATE_TABLE);//执行SQL语句
		}catch(SQLException e){
			return;
		}
	}
}
