package com.ig.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.Locale;

import org.apache.http.message.BasicNameValuePair;

public class ClientInfo {
	private String VersionCode = null;
	private String PackageName = null;
	
	// Development 
	public static String testPackageName = null;
	
	private static final String strServerVersion = "ServerVersion";
	private static final String strAppVersion = "AppVersion";
	
	private static final String strApiLevel = "ApiLevel";
	private static final String strHasShowAds = "HasShowAds";
	private static final String strPackageName = "PackageName";
	private static final String strAdsStartTime = "AdsStartTime";
	private static final String strLanguage = "Language";
	private static final String strHasGooglePlay = "GooglePlay";
	
	public ArrayList getNameValuePairList(Context context) {
		getSystemInfo(context);
		SharedPreferences settings = context.getSharedPreferences("Setting_Infos_iDoing", Context.MODE_PRIVATE);
		ArrayList nameValuePairList = new ArrayList();
		
		BasicNameValuePair serverVersion = new BasicNameValuePair(strServerVersion, iDoing3d.ADS_SERVER_VERSION);
		
		BasicNameValuePair appVersion = new BasicNameValuePair(strAppVersion, VersionCode);
		
		int apiLevel = Build.VERSION.SDK_INT;
		BasicNameValuePair apiLevelPair = new BasicNameValuePair(strApiLevel, String
				.valueOf(apiLevel));
		
		//包名
		BasicNameValuePair pair = new BasicNameValuePair(strPackageName, PackageName);
				
		//第一次广告显示的时间
		long lAdsStartTime = settings.getLong("Ads_Start_Time", 0);
		BasicNameValuePair adsTimePair = new BasicNameValuePair(strAdsStartTime, Long.toString(lAdsStartTime));
		
		Locale lo = Locale.getDefault();
		BasicNameValuePair langPair = new BasicNameValuePair(strLanguage, 
				String.format("%s-%s", lo.getLanguage(), lo.getCountry()));
		
		iDoing3dUtil id3dUtil = new iDoing3dUtil();
		boolean bGooglePlay = id3dUtil.checkApkExist(context, "com.android.vending");
		BasicNameValuePair googlePlayPair = new BasicNameValuePair(strHasGooglePlay, Boolean.toString(bGooglePlay));
		
		String hasShowAdsList = settings.getString("Ads_Has_Show_Ads_List", null);
		BasicNameValuePair showAdsPair = new BasicNameValuePair(strHasShowAds, hasShowAdsList);
		
		nameValuePairList.add(serverVersion);
		nameValuePairList.add(appVersion);
		
		nameValuePairList.add(apiLevelPair);
		nameValuePairList.add(pair);
		nameValuePairList.add(adsTimePair);
		nameValuePairList.add(langPair);
		nameValuePairList.add(googlePlayPair);
		nameValuePairList.add(showAdsPair);
		
		return nameValuePairList;
	}
	
	private void getSystemInfo(Context context) {
		PackageManager pm = context.getPackageManager();
		
		try {
			PackageInfo pinfo = pm.getPackageInfo(context.getPackageName(),
					PackageManager.GET_CONFIGURATIONS);
			VersionCode = String.valueOf(pinfo.versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		if (iDoing3d.bTestPackage) {
			PackageName = testPackageName;
		} else {
			PackageName = context.getPackageName();
		}
	}
}
