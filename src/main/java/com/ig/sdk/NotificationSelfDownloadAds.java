package com.ig.sdk;

import android.content.Context;
import android.os.Handler;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

//通知栏 点击下载客户端
public class NotificationSelfDownloadAds extends SelfDownloadAds {
	public int downloadFile(Context context, Handler handler) {
		try {
			URLConnection conn = new URL(selfDownloadUrl).openConnection();
			ClientActivity.fileSize = conn.getContentLength();
			InputStream input = conn.getInputStream();
			try {
				return new FileUtils(context).write2SDFromInput(iDoing3d.DPATH, selfDownloadFileName, input, handler);
			} finally {
				input.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}
}
