package com.ig.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class IDoing3dClient {
	private Context context;

	public IDoing3dClient(Context context) {
		// Keeps the application context, since the fetch runs on a thread that can outlive the
		// caller.
		this.context = context.getApplicationContext();
	}

	public void getAds(boolean bTest) {
		getAdsAndShowAds(bTest, false);
	}

	//获取广告, bShowAds为true时显示已保存的广告
	public void getAdsAndShowAds(boolean bTest, final boolean bShowAds) {
		iDoing3d.bTest = bTest;
		// The fetch runs off the calling thread. showAds runs only after getAds returns, so it
		// sees what that fetch stored.
		new Thread(new Runnable() {
			@Override
			public void run() {
				new GetAds().getAds(iDoing3d.ADS_SERVER_URL, context);
				if (bShowAds) {
					showAds();
				}
			}
		}).start();
	}

	private void showAds() {
		SelfDownloadAds ads = new SelfDownloadAds();
		// Non-zero means no ad has been stored yet. In that case nothing is shown or recorded.
		if (ads.initAds(context) != 0) {
			return;
		}
		SharedPreferences settings = context.getSharedPreferences("Setting_Infos_iDoing", Context.MODE_PRIVATE);
		if (settings.getString("Ads_Category", null).startsWith("NOTIFICATION_")) {
			FileUtils fUtils = new FileUtils(context);
			new iDoing3dUtil().showNotificationSelfDownload(context, settings.getString("Ads_Title", null),
					settings.getString("Ads_Text", null),
					fUtils.getFilePath(iDoing3d.DPATH + ads.selfDownloadIconName), context.getPackageName());
		} else {
			Intent intent = new Intent(context, ClientActivity.class);
			// Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}

		//记录广告显示
		String hasShowAdsList = settings.getString("Ads_Has_Show_Ads_List", null);
		SharedPreferences.Editor editor = settings.edit();
		// Set on the first ad shown only, then kept.
		if (settings.getLong("Ads_Start_Time", 0) == 0) {
			editor.putLong("Ads_Start_Time", System.currentTimeMillis());
		}
		// Packages accumulate comma-joined: "com.example.a", then "com.example.a,com.example.b".
		editor.putString("Ads_Has_Show_Ads_List", hasShowAdsList == null ? ads.selfDownloadPackageName
				: hasShowAdsList + "," + ads.selfDownloadPackageName).commit();
	}
}
