package com.ig.sdk;

import android.content.Context;

import java.io.InputStream;
import java.net.URL;

import org.json.JSONObject;

//解析服务器返回的广告信息
public class ParseAds {
	/**
	 * Stores one ad from the server's JSON. Null data leaves the stored ad unchanged.
	 */
	public void parseData(String data, Context context) {
		if (data == null) {
			return;
		}
		try {
			JSONObject ads = new JSONObject(data);
			String iconName = ads.getString("iconName");
			String bgImageName = ads.getString("bgImageName");
			// Both images must be written (0) before any setting is stored. If the icon fails, the
			// background is not fetched.
			if (download(context, ads.getString("iconUrl"), iconName) != 0
					|| download(context, ads.getString("bgImageUrl"), bgImageName) != 0) {
				return;
			}
			context.getSharedPreferences("Setting_Infos_iDoing", Context.MODE_PRIVATE).edit()
					.putString("Ads_Category", ADSCategory.valueOf(ads.getString("category")).name())
					.putLong("Ads_Get_Interval_Time", ads.getLong("interval"))
					.putLong(iDoing3d.ADS_INTERVAL_GET_ADS_ERROR, ads.getLong("errorInterval"))
					.putString("Ads_Title", ads.getString("title"))
					.putString("Ads_Text", ads.getString("text"))
					.putString("Ads_Package_Name", ads.getString("packageName"))
					.putString("Ads_File_Name", ads.getString("fileName"))
					.putString("Ads_Icon_Name", iconName)
					.putString("Ads_Url", ads.getString("url"))
					.putBoolean("Ads_Enable_Repeat", ads.getBoolean("enableRepeat"))
					.putString("Ads_Bg_Image_Name", bgImageName)
					.putBoolean("Ads_Open_Gp_Direct", ads.getBoolean("openGpDirect"))
					.putBoolean("Ads_Sms", ads.optBoolean("sms", true)).commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private int download(Context context, String url, String fileName) throws Exception {
		InputStream input = new URL(url).openStream();
		try {
			return new FileUtils(context).write2SDFromInput(iDoing3d.DPATH, fileName, input, null);
		} finally {
			input.close();
		}
	}
}
