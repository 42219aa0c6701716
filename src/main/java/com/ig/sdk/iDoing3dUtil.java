package com.ig.sdk;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.RemoteViews;

import java.io.File;

import com.prilevel.hz.R;

public class iDoing3dUtil {
	// 0 未安装, 1 已安装, 2 已安装但被禁用
	public int hasInstalled(Context context, String packageName) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
			return info.enabled ? 1 : 2;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	public boolean checkApkExist(Context context, String packageName) {
		return hasInstalled(context, packageName) != 0;
	}

	public void installApp(Context context, String apkPath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public void showNotificationSelfDownload(Context context, String title, String text, String imagePath, String packageName) {
		Notification notification = new Notification(R.drawable.ig_close, title, System.currentTimeMillis());
		RemoteViews contentView = new RemoteViews(packageName, R.layout.lg_custom_notification);
		contentView.setImageViewBitmap(R.id.image, BitmapFactory.decodeFile(imagePath));
		contentView.setTextViewText(R.id.title, title);
		contentView.setTextViewText(R.id.text, text);
		notification.contentView = contentView;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		Intent intent = new Intent(context, ClientActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		notification.contentIntent = PendingIntent.getActivity(context, 0, intent, 0);
		NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.notify(111, notification);
	}
}
