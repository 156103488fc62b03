/*
 * Robolectric tests drive MainActivity through launch, new intents, stop and restart, and faked
 * Wi-Fi broadcasts, then check what reached UnityPlayer by reading the "Unity" log tag, where
 * UnitySendMessage writes each message. The helpers build and set up the activity, wrap a URL in a
 * VIEW intent, and swap the Wi-Fi network info the connectivity service reports. The exact counts
 * and list comparisons assume the log holds only the current test's messages.
 */
package com.jaldaro.sevenluckslots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.sdk.api.SDKAPI;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** What has reached the Unity stand-in, one "object.method(argument)" a message. */
	private static List<String> sent() {
		// Messages are kept in log order, so the list comparisons below check order as well as
		// content.
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
			messages.add(item.msg);
		}
		return messages;
	}

	private static ActivityController<MainActivity> launch(Intent intent) {
		// setup() runs the activity through create, start and resume, so anything sent at launch
		// is already logged when this returns.
		return Robolectric.buildActivity(MainActivity.class, intent).setup();
	}

	private static Intent view(String url) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	}

	/** Sets the Wi-Fi network info (null: none at all) and broadcasts CONNECTIVITY_ACTION. */
	static void broadcastWifi(Context context, NetworkInfo.State state) {
		// A null state removes the Wi-Fi info entirely, which the tests treat as a different case
		// from a DISCONNECTED network.
		NetworkInfo info = state == null ? null : ShadowNetworkInfo.newInstance(null,
				ConnectivityManager.TYPE_WIFI, 0, true, state);
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setNetworkInfo(ConnectivityManager.TYPE_WIFI, info);
		context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// Idling the main looper delivers the broadcast before returning; without it the
		// assertions would still see the previous Wi-Fi state.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void launchWithLinkSendsItOnce() {
		launch(view("https://promo.example/spin?bonus=7"));
		// Exactly one message is expected, carrying the URL unchanged as its argument.
		assertEquals(List.of("_SharedData_.onAndroidDeeplinkLaunch(https://promo.example/spin?bonus=7)"), sent());
	}

	@Test
	public void launchWithoutLinkSendsEmptyDeeplink() {
		MainActivity activity = launch(new Intent(Intent.ACTION_MAIN)).get();
		assertEquals("com.jaldaro.sevenluckslots", activity.getPackageName());
		// With no link the method is onAndroidDeeplink with an empty argument, not
		// onAndroidDeeplinkLaunch.
		assertEquals(List.of("_SharedData_.onAndroidDeeplink()"), sent());
	}

	@Test
	public void newIntentSendsItsOwnLinkAndNeverTheOldOne() {
		ActivityController<MainActivity> controller = launch(view("https://promo.example/old"));
		Bundle appLinkData = new Bundle();
		appLinkData.putString("target_url", "https://promo.example/daily");
		// Here the link comes from the target_url entry of the al_applink_data bundle rather than
		// from the intent's data URI.
		controller.newIntent(new Intent().putExtra("al_applink_data", appLinkData));
		// A plain MAIN intent must produce the empty deeplink and must not resend the old or daily
		// link.
		controller.newIntent(new Intent(Intent.ACTION_MAIN));
		assertEquals(List.of("_SharedData_.onAndroidDeeplinkLaunch(https://promo.example/old)",
				"_SharedData_.onAndroidDeeplinkLaunch(https://promo.example/daily)",
				"_SharedData_.onAndroidDeeplink()"), sent());
	}

	@Test
	public void wifiLostIsReportedWhileStarted() {
		ActivityController<MainActivity> controller = launch(new Intent());
		MainActivity activity = controller.get();
		broadcastWifi(activity, NetworkInfo.State.CONNECTED);
		broadcastWifi(activity, NetworkInfo.State.DISCONNECTED);
		assertFalse(MainActivity.isWifiState());
		// Going from CONNECTED to DISCONNECTED produces exactly one onNetworkStatusChanged.
		assertEquals(1, sent().stream().filter("_SharedData_.onNetworkStatusChanged()"::equals).count());
		controller.stop();
		// While the activity is stopped, a further loss adds nothing, so the count stays at 1.
		broadcastWifi(activity, NetworkInfo.State.DISCONNECTED);
		assertEquals(1, sent().stream().filter("_SharedData_.onNetworkStatusChanged()"::equals).count());
		// After restart the broadcasts are handled again, and another DISCONNECTED raises the
		// count to 2 even though Wi-Fi was already down.
		controller.restart().start();
		broadcastWifi(activity, NetworkInfo.State.DISCONNECTED);
		assertEquals(2, sent().stream().filter("_SharedData_.onNetworkStatusChanged()"::equals).count());
	}

	@Test
	public void wifiStateFollowsTheLastUpdate() {
		MainActivity activity = launch(new Intent()).get();
		broadcastWifi(activity, NetworkInfo.State.CONNECTED);
		assertTrue(MainActivity.isWifiState());
		// Gaining Wi-Fi sends no status message; only losing it does.
		assertFalse(sent().contains("_SharedData_.onNetworkStatusChanged()"));
		broadcastWifi(activity, null);
		assertFalse(MainActivity.isWifiState());
		assertTrue(sent().contains("_SharedData_.onNetworkStatusChanged()"));
	}

	@Test
	public void installAppIsSentToUnity() {
		launch(new Intent());
		MainActivity.InstallApp("com.example.slots");
		assertTrue(sent().contains("_SharedData_.onInstallApp(com.example.slots)"));
	}

	@Test
	public void copyTextFillsTheClipboard() {
		MainActivity activity = launch(new Intent()).get();
		MainActivity.CopyTextToClipBoard("Lucky 7");
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("Lucky 7", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void payAnswersUnpaid() {
		launch(new Intent());
		// Init is called before Pay; the expected -1 matches PaymentSDK.PAY_FAILED, which is the
		// answer PaymentSDK gives to every Pay.
		SDKAPI.Init(0);
		SDKAPI.Pay("coins_500", 99, "order-1");
		assertTrue(sent().contains("SDKMgr.PayCall(-1)"));
	}
}
