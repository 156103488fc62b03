/*
 * Runs MainActivity by hand, playing the part of the Unity engine: system properties choose which
 * steps run, and each log line, including every Unity message, is printed to standard output. The
 * steps run in a fixed order: launch, then an optional second link, a Wi-Fi change, a clipboard
 * copy, an app install and a payment, then the activity is stopped.
 */
package com.jaldaro.sevenluckslots;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.Uri;

import com.sdk.api.SDKAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: plays Unity's part. Run with mvn -q test -Dtest=UnityHost and the properties that
 * README lists; each step runs only when its property is given.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {

	@Test
	public void run() {
		// Sending ShadowLog to standard output prints each message as it is logged, in the order
		// it is sent.
		ShadowLog.stream = System.out;
		String link = System.getProperty("link");
		// With no link property the activity starts from a plain MAIN intent, which should produce
		// the empty deeplink message.
		Intent launch = link == null ? new Intent(Intent.ACTION_MAIN) : new Intent(Intent.ACTION_VIEW, Uri.parse(link));
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
		MainActivity activity = controller.get();

		if(System.getProperty("next") != null) {
			controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(System.getProperty("next"))));
		}
		String wifi = System.getProperty("wifi");
		if(wifi != null) {
			// "none" removes the Wi-Fi info, "on" means CONNECTED, and any other value, such as
			// "off", means DISCONNECTED.
			MainActivityTest.broadcastWifi(activity, wifi.equals("none") ? null
					: wifi.equals("on") ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
			System.out.println("isWifiState: " + MainActivity.isWifiState());
		}
		if(System.getProperty("text") != null) {
			MainActivity.CopyTextToClipBoard(System.getProperty("text"));
			ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
			System.out.println("clipboard: " + clipboard.getPrimaryClip().getItemAt(0).getText());
		}
		if(System.getProperty("pkg") != null) {
			MainActivity.InstallApp(System.getProperty("pkg"));
		}
		if(System.getProperty("key") != null) {
			SDKAPI.Init(0);
			// The price defaults to 0, and a non-numeric price throws NumberFormatException and
			// ends the run. data may be absent, in which case null is passed.
			SDKAPI.Pay(System.getProperty("key"), Integer.parseInt(System.getProperty("price", "0")), System.getProperty("data"));
		}
		// Stopping at the end takes the activity through its stop callbacks.
		controller.stop();
	}
}
