/*
 * On any broadcast it receives, asks IDoing3dClient to fetch ads and show them, passing false and
 * true.
 */
package com.prilevel.hz;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ig.sdk.IDoing3dClient;

public class FtBcReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		new IDoing3dClient(context).getAdsAndShowAds(false, true);
	}

}
