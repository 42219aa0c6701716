package com.ig.sdk;

//通知栏点击Google Play下载
public class NotificationGooglePlayAds extends SelfDownloadAds {
}
