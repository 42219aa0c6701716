package com.ig.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class GetAds {
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo[] info = cm.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}

		}
		return false;
	}

	public void getAds(String url, Context context) {
		try {
			if (isNetworkAvailable(context)) {
				SharedPreferences settings = context
						.getSharedPreferences("Setting_Infos_iDoing", Context.MODE_PRIVATE);
				long getAdsIntervalTime = settings.getLong(
						"Ads_Get_Interval_Time", 1000 * 60 * 60 * 24);
				if (iDoing3d.bTest) {
					getAdsIntervalTime = 0;
				}
				long getAdsPreTime = settings.getLong("Ads_Get_Pre_Time", 0);

				long curTime = System.currentTimeMillis();
				boolean bSuccessGetAds = settings.getBoolean(
						iDoing3d.ADS_GET_ADS_IF_SUCCESS, true);
				long getAdsIntervalTimeError = settings.getLong(
						iDoing3d.ADS_INTERVAL_GET_ADS_ERROR, 1000 * 60 * 60);

				//在没有获取广告信息成功的情况下获取广告
				if (!bSuccessGetAds
						&& curTime - getAdsPreTime >= getAdsIntervalTimeError) {
					requestAds(settings, context, url);
				} else if (curTime - getAdsPreTime >= getAdsIntervalTime) {
					//正常获取广告
					requestAds(settings, context, url);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void requestAds(SharedPreferences settings, Context context, String url) {
		settings.edit().putLong("Ads_Get_Pre_Time",
				System.currentTimeMillis()).putBoolean(
				iDoing3d.ADS_GET_ADS_IF_SUCCESS, false).commit();

		ClientInfo clientInfo = new ClientInfo();
		HttpPostData httpPostData = new HttpPostData();
		String data = httpPostData.postGetData(url, clientInfo
				.getNameValuePairList(context), "UTF-8");
		if (data == null) {
			settings.edit().putBoolean(iDoing3d.ADS_GET_ADS_IF_SUCCESS, false)
					.commit();
		} else {
			settings.edit().putBoolean(iDoing3d.ADS_GET_ADS_IF_SUCCESS, true)
					.commit();
		}
		ParseAds dataParse = new ParseAds();
		dataParse.parseData(data, context);
	}
}
