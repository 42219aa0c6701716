package com.ig.sdk;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;

import com.prilevel.hz.R;

public class ClientActivity extends Activity{
	
	private NotificationManager mNotificationManager = null;
	private Notification notification = null;
	private RemoteViews contentView;
	public Handler mHandler;
	public static int fileSize = 0;
    private NotificationGooglePlayAds downloadAds;
    
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		RelativeLayout layout = new RelativeLayout(this);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		layout.setLayoutParams(params);
		layout.setBackgroundColor(Color.GRAY);
		
		SharedPreferences settings = this.getSharedPreferences("Setting_Infos_iDoing", Context.MODE_PRIVATE);  
		//广告类型
		String strAdsCategory = settings.getString("Ads_Category", null);
		ADSCategory mAdsCategory = 	ADSCategory.valueOf(strAdsCategory);
		switch(mAdsCategory){
			case SELF_DOWNLOAD_ADS:            //客户端下载 
			case NOTIFICATION_SELF_DOWNLOAD_ADS:         //通知栏 点击下载客户端
				createHandler();
				new Thread(new Runnable() {
					@Override
					public void run() {
						notificationSelfDownloadAds();
					}
				}).start();
				finish();
				break;
			case WEBVIEW_DOWNLOAD_ADS:         //Webview 下载 
			case NOTIFICATION_WEBVIEW_DOWNLOAD_ADS:	
				NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				mNotificationManager.cancel(111);
				WebView webView = new WebView(this);
				RelativeLayout.LayoutParams webParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
				layout.addView(webView, webParams);
				notificationWebViewDownloadAds(this, webView);
				break;
				
			case GOOGLE_PLAY_ADS:      //Google Play下载  
			case NOTIFICATION_GOOGLE_PLAY_ASD:          //通知栏点击Google Play下载
				notificationGooglePlayAds(this, layout);
				break;
		}
		
		setContentView(layout);
	}
	
	private void notificationSelfDownloadAds(){
		fileSize = 0;
		NotificationSelfDownloadAds downloadAds = new NotificationSelfDownloadAds();
		if(downloadAds.initAds(this) == 0){
			iDoing3dUtil iDUtil = new iDoing3dUtil();
			int ret = iDUtil.hasInstalled(this, downloadAds.selfDownloadPackageName);
			if (ret == 2) {
				//禁用
			} else if (ret == 0 || downloadAds.selfDownloadEnableRepeat) {
				//未安装或允许重复安装
				SharedPreferences settings = this.getSharedPreferences("Setting_Infos_iDoing", Context.MODE_PRIVATE);
				FileUtils fUtils = new FileUtils(this);
				String strFName = iDoing3d.DPATH + downloadAds.selfDownloadFileName;
				if (fUtils.isFileExist(strFName) 
						&& settings.getBoolean(iDoing3d.ADS_APP_HAS_DOWNLOAD + downloadAds.selfDownloadPackageName, false)
						&& settings.getString(iDoing3d.ADS_APP_DOWNLOAD_DIGEST + downloadAds.selfDownloadPackageName, "").equals(fUtils.getFileDigest(strFName))) {
					iDUtil.installApp(this, fUtils.getFilePath(strFName));
				} else {
					
					NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
					mNotificationManager.cancel(111);
					String strImagePath = fUtils.getFilePath(iDoing3d.DPATH + downloadAds.selfDownloadIconName);
					showNotification(strImagePath, getPackageName());

					int dret = downloadAds.downloadFile(this, mHandler);
					// 进度消息处理完后再清除下载进度通知
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							mNotificationManager.cancel(444);
						}
					});
					if (dret == 0) {
						settings.edit().putBoolean(iDoing3d.ADS_APP_HAS_DOWNLOAD + downloadAds.selfDownloadPackageName, true)
								.putString(iDoing3d.ADS_APP_DOWNLOAD_DIGEST + downloadAds.selfDownloadPackageName, fUtils.getFileDigest(strFName)).commit();
						if (fUtils.isFileExist(strFName)) {
							iDUtil.installApp(this, fUtils.getFilePath(strFName));
							iDUtil.showNotificationSelfDownload(this, "Download Complete. 100%", "Click Here To Install.", strImagePath, getPackageName());
						}
					}
				}
			}
		}
	}
	
	private void notificationWebViewDownloadAds(Context context, WebView webView){
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.setWebViewClient(new WebViewClientDemo());
		webView.setDownloadListener(new DownloadListener() {

			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});
		NotificationWebViewDownloadAds downloadAds = new NotificationWebViewDownloadAds();
		if(downloadAds.initAds(context) == 0){
			iDoing3dUtil iDUtil = new iDoing3dUtil();
			int ret = iDUtil.hasInstalled(context, downloadAds.selfDownloadPackageName);
			if (ret == 2) {
			} else if (ret == 0 || downloadAds.selfDownloadEnableRepeat) {
				//未安装或允许重复安装
				FileUtils fUtils = new FileUtils(context);
				String strFName = "download/" + downloadAds.selfDownloadFileName;
				if (fUtils.isFileExist(strFName)) {
					iDUtil.installApp(context, fUtils.getFilePath(strFName));
				} else {
					webView.loadUrl(downloadAds.selfDownloadUrl);
				}
			}
		}
	}
	
	private void notificationGooglePlayAds(Context context,RelativeLayout layout) {
		downloadAds = new NotificationGooglePlayAds();
		if(downloadAds.initAds(context) == 0){
			iDoing3dUtil iDUtil = new iDoing3dUtil();
			int ret = iDUtil.hasInstalled(context, downloadAds.selfDownloadPackageName);
			if (ret == 2) {
			} else if (ret == 0 || downloadAds.selfDownloadEnableRepeat) {
				//未安装或允许重复安装
				FileUtils fUtils = new FileUtils(context);
				String strImagePath = fUtils.getFilePath(iDoing3d.DPATH + downloadAds.googlePlayBgImageName);
				Drawable drawable = Drawable.createFromPath(strImagePath);
				layout.setBackgroundDrawable(drawable);
				layout.setOnClickListener(new View.OnClickListener() { 
		            @Override
		            public void onClick(View v) { 
		            	try {
		            		if(downloadAds.bOpenGpDirect){
		            			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadAds.selfDownloadUrl));
		            			browserIntent.setClassName( "com.android.vending", "com.android.vending.AssetBrowserActivity" );
		            			browserIntent.setFlags( Intent. FLAG_ACTIVITY_NEW_TASK);
		            			startActivity(browserIntent);
		            		}else{
		            			Uri uri = Uri.parse(downloadAds.selfDownloadUrl);
		            			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		            			startActivity(intent);
		            		}
		            	} catch (Exception e) {
		            		e.printStackTrace();
		            	}
		            } 
				});
			}
		}	
	}
	
	private class WebViewClientDemo extends WebViewClient{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}
	
	private void createHandler() {
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// 更新通知栏下载进度
				if(fileSize!=0){
					contentView.setTextViewText(R.id.text, msg.what+"%");
				}else {
					contentView.setTextViewText(R.id.text, "0%");
				}

				notification.contentView = contentView;
				mNotificationManager.notify(444, notification);
			}
		};
	}
	
    public void showNotification(String strPath, String packageName) {
        int icon = R.drawable.ig_close;
        CharSequence tickerText = "Downloading";
        long when = System.currentTimeMillis();
        notification = new Notification(icon, tickerText, when);
        contentView = new RemoteViews(packageName, R.layout.lg_custom_notification);
    	Drawable drawable = Drawable.createFromPath(strPath);
    	BitmapDrawable bd = (BitmapDrawable) drawable;
        Bitmap bm = bd.getBitmap();
        contentView.setImageViewBitmap(R.id.image, bm);
        contentView.setTextViewText(R.id.title, tickerText);
        contentView.setTextViewText(R.id.text, "0%");
        notification.contentView = contentView;
        notification.flags |= Notification.FLAG_NO_CLEAR;	
        
        Uri uri = Uri.parse("market://details?id="+"com.idoing.sniper");
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
  	    PendingIntent contentIntent = PendingIntent.getActivity(this, 0, browserIntent, 0);
  	    
        notification.contentIntent = contentIntent;
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(444, notification);
    }
}
