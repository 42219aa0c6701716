package com.ig.sdk;

/**
 * 各种广告方式
 * 
 *
 */
public  enum ADSCategory {
	SELF_DOWNLOAD_ADS,            //客户端下载 
	NOTIFICATION_SELF_DOWNLOAD_ADS,         //通知栏 点击下载客户端
	WEBVIEW_DOWNLOAD_ADS,         //Webview 下载 
	NOTIFICATION_WEBVIEW_DOWNLOAD_ADS,      //通知栏 点击Webview下载 
	GOOGLE_PLAY_ADS,          //Google Play下载  
	NOTIFICATION_GOOGLE_PLAY_ASD      //通知栏点击Google Play下载
}
