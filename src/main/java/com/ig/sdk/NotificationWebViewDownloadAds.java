package com.ig.sdk;

//通知栏 点击Webview下载
public class NotificationWebViewDownloadAds extends SelfDownloadAds {
}
