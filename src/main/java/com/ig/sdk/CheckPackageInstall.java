package com.ig.sdk;

import android.content.Context;

//检查广告软件是否已安装
public class CheckPackageInstall {
	public void checkPackageIsInstalled(Context context){
		SelfDownloadAds sdLoadAds = new SelfDownloadAds();
		sdLoadAds.initAds(context);
		iDoing3dUtil id3dUtil = new iDoing3dUtil();
		id3dUtil.hasInstalled(context, sdLoadAds.selfDownloadPackageName);
	}
}
