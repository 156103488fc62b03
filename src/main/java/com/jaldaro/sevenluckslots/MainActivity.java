/*
 * Hosts the Unity player and bridges Android events into the scene through UnitySendMessage to the
 * _SharedData_ object. On create and on each new intent, it reads a Bolts App Link target URL into
 * a static field. onDeeplink then forwards that URL to Unity once and clears it. A network
 * receiver is registered while the activity is started, and static helpers send network and
 * install messages, hold a Wi-Fi flag and copy text to the clipboard.
 */
package com.jaldaro.sevenluckslots;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.util.Log;

import bolts.AppLinks;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class MainActivity extends UnityPlayerActivity {
	
	public static Context mContext;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Static so that CopyTextToClipBoard can reach a Context; it holds the most recently
		// created activity.
		mContext = this;
		// SDKAPI.Init and Pay call through this field, so it must be set before Unity calls them.
		com.sdk.api.SDKAPI.sdk = new com.sdk.standin.PaymentSDK();

		Intent intent = this.getIntent();
		Log.d(getClass().getName(), "onCreate " + intent.getAction() + " " + intent.getDataString());
		
		// Must run before onDeeplink, which reads the field this call fills.
		setTargetQueryString();

		onDeeplink();
	}



	@Override
	protected void onStart() {
		super.onStart();
		// The receiver is registered only while networkMonitor is null; onStop unregisters it and
		// clears the field, so each start registers it again.
		if(networkMonitor == null) {
			networkMonitor = new NetworkStatusReceiver();
			registerReceiver(networkMonitor, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
			registerReceiver(networkMonitor, new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION));
		}
	}



	@Override
	protected void onStop() {
		
		super.onStop();
		if(networkMonitor != null) {
			unregisterReceiver(networkMonitor);
			networkMonitor = null;
		}
	}



	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		Log.d(getClass().getName(), "---------->>>>>>>> onNewIntent " + intent.getAction() + " " + intent.getDataString());

		// setTargetQueryString reads getIntent(), so without this it would parse the launch intent
		// instead of the new one.
		setIntent(intent);

		setTargetQueryString();

		onDeeplink();
	}

	/**
	 * Sends a pending App Link URL to onAndroidDeeplinkLaunch, or an empty string to
	 * onAndroidDeeplink when none is pending; any exception is printed and swallowed.
	 */
	protected void onDeeplink(){
		Log.d(getClass().getName(), "onDeeplink started");

		try {
			
			if (appLinkQueryString != null && appLinkQueryString != "")
			{
				//Call Unity deeplink
				Log.d(getClass().getName(), "onDeeplink -> " + appLinkQueryString);
				UnityPlayer.UnitySendMessage(gameObject, deeplinkLaunchMethod, appLinkQueryString);

				//clean string to prevent repeated call
				appLinkQueryString = "";
			}
			else
			{
				Log.d(getClass().getName(), "onDeeplink -> query string is null");
				UnityPlayer.UnitySendMessage(gameObject, deeplinkMethod, "");
			}

		} catch (Throwable th) {
			th.printStackTrace();
		}
	}

	/**
	 * Name of the Unity GameObject that receives every message this activity sends.
	 */
	protected static final String gameObject = "_SharedData_";	
	protected static final String deeplinkMethod = "onAndroidDeeplink";
	protected static final String deeplinkLaunchMethod = "onAndroidDeeplinkLaunch";
	protected static final String installAppMethod = "onInstallApp";
	private static String appLinkQueryString;
	private static boolean wifiState = false;
	/**
	 * Both accessors lock on the MainActivity class, so reads and writes of wifiState are
	 * serialized.
	 */
	public static synchronized void setWifiState(boolean state) {
		wifiState = state;
	}

	public static synchronized boolean isWifiState() {
		return wifiState;
	}


	NetworkStatusReceiver networkMonitor;



	protected static final String networkChangedMethod = "onNetworkStatusChanged";
	/**
	 * Tells Unity the network status changed, passing an empty string; exceptions are printed and
	 * swallowed.
	 */
	public static void disconnectWifi(){
		try
		{
			UnityPlayer.UnitySendMessage(gameObject, networkChangedMethod, "");
		} catch (Throwable th) {
			th.printStackTrace();
		}
	}



	public static void InstallApp(String packageName){
		try {
			UnityPlayer.UnitySendMessage(gameObject, installAppMethod, packageName);
		} catch (Throwable th) {
			th.printStackTrace();
		}
	}

	/**
	 * Needs onCreate to have run, since mContext is null before then; below Honeycomb it uses the
	 * text-only clipboard.
	 */
	public static void CopyTextToClipBoard(String str){   
		if(Build.VERSION.SDK_INT<Build.VERSION_CODES.HONEYCOMB){  
			ClipboardManager cmb = (ClipboardManager)mContext.getSystemService(Context.CLIPBOARD_SERVICE);  
			cmb.setText(str);  
		}  
		else{  
			android.content.ClipboardManager cmb = (android.content.ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);  
			cmb.setPrimaryClip(ClipData.newPlainText("label", str));  
		}  
	}


	/**
	 * Sets wifiState to whether Wi-Fi is connected; a missing ConnectivityManager, missing Wi-Fi
	 * info or any other error is logged and leaves it false.
	 */
	protected void updateWifiState() {

		try{
			ConnectivityManager connManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
			if(connManager == null)
			{throw new RuntimeException("ConnectivityManager is null");}

			NetworkInfo wifiNetwork = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if(wifiNetwork == null)
			{throw new RuntimeException("Wifi not Avaliable");}

			boolean isConnected = wifiNetwork.isConnected();		

			setWifiState(isConnected);
			Log.d(getClass().getName(), "------------------> Wifi State : " + isConnected);

		}catch(Throwable th)
		{
			Log.d(getClass().getName(), "updateWifiState Error : " + th.getMessage());
			setWifiState(false);
		}
	}

	/**
	 * Stores the App Link target URL of the current intent in appLinkQueryString,
	 * or an empty string when there is none.
	 */
	protected void setTargetQueryString(){

		// Reset first so a link from an earlier intent is not delivered again when the new intent
		// carries none.
		appLinkQueryString = "";

		try {
			if(getIntent() == null)
			{
				Log.d(getClass().getName(), "AppLink Intent is null");
				return;
			}

			// Bolts returns the App Link target URL carried by the intent, or null when there is
			// none.
			Uri uri = AppLinks.getTargetUrl(getIntent());
			if (uri != null) {

				Log.d(getClass().getName(), "TargetUrl -----> " + uri.toString());
				appLinkQueryString = uri.toString();
			}

			if(!appLinkQueryString.isEmpty())
			{
				Log.d(getClass().getName(), "AppLinkQueryString = " + appLinkQueryString);
				return;
			}

		} catch (Throwable th) {
			th.printStackTrace();
		}

		if(!appLinkQueryString.isEmpty())
		{
			Log.i(getClass().getName(), "AppLinkQueryString = " + appLinkQueryString);
		}
	}

}
