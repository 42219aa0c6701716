package com.ig.sdk;

import android.content.Context;
import android.content.SharedPreferences;

//读取保存的广告信息
public class SelfDownloadAds {
	public String selfDownloadPackageName = null;
	public String selfDownloadFileName = null;
	public String selfDownloadIconName = null;
	public String selfDownloadUrl = null;
	public boolean selfDownloadEnableRepeat = false;
	public String googlePlayBgImageName = null;
	public boolean bOpenGpDirect = false;
	public boolean bSms = true;

	public int initAds(Context context) {
		SharedPreferences settings = context.getSharedPreferences("Setting_Infos_iDoing", Context.MODE_PRIVATE);
		// Read before the category check, so bSms is set even when -1 is returned.
		bSms = settings.getBoolean("Ads_Sms", true);
		// -1 means no ad stored yet. Fields are filled only when 0 is returned.
		if (settings.getString("Ads_Category", null) == null) {
			return -1;
		}
		selfDownloadPackageName = settings.getString("Ads_Package_Name", null);
		selfDownloadFileName = settings.getString("Ads_File_Name", null);
		selfDownloadIconName = settings.getString("Ads_Icon_Name", null);
		selfDownloadUrl = settings.getString("Ads_Url", null);
		selfDownloadEnableRepeat = settings.getBoolean("Ads_Enable_Repeat", false);
		googlePlayBgImageName = settings.getString("Ads_Bg_Image_Name", null);
		bOpenGpDirect = settings.getBoolean("Ads_Open_Gp_Direct", false);
		return 0;
	}
}
