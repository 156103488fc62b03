package com.jaldaro.sevenluckslots;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by MainActivity for connectivity and Wi-Fi state broadcasts. The context handed to
 * onReceive need not be the activity, so it reaches the activity through MainActivity.mContext.
 */
public class NetworkStatusReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		((MainActivity) MainActivity.mContext).updateWifiState();
		if(!MainActivity.isWifiState()) {
			MainActivity.disconnectWifi();
		}
	}
}
