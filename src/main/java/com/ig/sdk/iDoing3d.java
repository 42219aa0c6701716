package com.ig.sdk;

/**
 * 广告SDK的开关和名称
 */
public class iDoing3d {
	public static boolean serviceStartFromBootBroadcastReceiver = false;
	public static boolean bTest = false;
	public static boolean bTestPackage = false;

	// 广告服务器地址
	public static String ADS_SERVER_URL = System.getProperty("ig.ads.server", "http://localhost:8080/");
	public static final String ADS_SERVER_VERSION = "1";

	// 广告文件保存目录
	public static final String DPATH = "iDoing/";

	public static final String ADS_APP_HAS_DOWNLOAD = "Ads_App_Has_Download_";
	public static final String ADS_APP_DOWNLOAD_DIGEST = "Ads_App_Download_Digest_";
	public static final String ADS_GET_ADS_IF_SUCCESS = "Ads_Get_Ads_If_Success";
	public static final String ADS_INTERVAL_GET_ADS_ERROR = "Ads_Interval_Get_Ads_Error";
}
