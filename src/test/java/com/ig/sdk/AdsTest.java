package com.ig.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.ig.adserver.AdServer;
import com.prilevel.hz.AppTest;
import com.prilevel.hz.FTMainActivity;
import com.prilevel.hz.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNotificationManager;

public class AdsTest extends AppTest {

	/** Fetches, as the ad SDK does, the first ad that is not in shownAds. */
	private void fetch(String shownAds) {
		// The list goes to the server as HasShowAds, so the listed packages are skipped.
		settings().edit().putString("Ads_Has_Show_Ads_List", shownAds).commit();
		new GetAds().getAds(adServer.getUrl(), app);
	}

	private ShadowNotificationManager notifications() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	private ViewGroup adLayout() {
		Activity activity = Robolectric.buildActivity(ClientActivity.class).setup().get();
		// ClientActivity's ad layout is the first child of the content view.
		return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	private Intent nextStarted() {
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void fetchKeepsItsIntervals() throws Exception {
		fetch(null);
		fetch(null);
		// A second fetch within Ads_Get_Interval_Time sends no request.
		assertEquals("a second fetch inside Ads_Get_Interval_Time", 1, adServer.requests.size());

		// Clearing the previous fetch time lets the next fetch run at once.
		settings().edit().remove("Ads_Get_Pre_Time").commit();
		String url = adServer.getUrl();
		adServer.stop();
		// With the server stopped the fetch fails and records false under ADS_GET_ADS_IF_SUCCESS.
		new GetAds().getAds(url, app);
		assertFalse(settings().getBoolean(iDoing3d.ADS_GET_ADS_IF_SUCCESS, true));
		// The new server starts with no requests. After a failure, fetches wait out
		// ADS_INTERVAL_GET_ADS_ERROR instead.
		adServer = new AdServer(new File("src/test/resources/ads"));
		fetch(null);
		assertEquals("inside ADS_INTERVAL_GET_ADS_ERROR", 0, adServer.requests.size());
		long errorInterval = settings().getLong(iDoing3d.ADS_INTERVAL_GET_ADS_ERROR, 0);
		// Backdating the last fetch by exactly errorInterval is enough to allow the retry.
		settings().edit().putLong("Ads_Get_Pre_Time", System.currentTimeMillis() - errorInterval).commit();
		fetch(null);
		assertEquals(1, adServer.requests.size());

		settings().edit().remove("Ads_Get_Pre_Time").commit();
		disconnectNetworks();
		// With every network disconnected no request is made.
		fetch(null);
		assertEquals("no network, no request", 1, adServer.requests.size());
	}

	@Test
	public void alarmShowsAdsAndReportsThem() throws Exception {
		Robolectric.buildService(SysService.class).create();
		AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		// Creating SysService schedules the alarm. Sending its operation runs one fetch-and-show
		// round.
		PendingIntent alarm = shadowOf(alarmManager).peekNextScheduledAlarm().operation;
		alarm.send();
		// The round runs on a background thread, so this waits for its record.
		waitFor(() -> settings().getString("Ads_Has_Show_Ads_List", null) != null);

		// Ad a is a notification ad. Its notification uses id 111 and opens ClientActivity.
		Notification notification = notifications().getNotification(111);
		assertEquals("Game A", notification.tickerText.toString());
		assertEquals(ClientActivity.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
		assertTrue(settings().getLong("Ads_Start_Time", 0) > 0);

		settings().edit().remove("Ads_Get_Pre_Time").commit();
		// The second round sends "com.example.a" as shown, so the server answers with b. That ad
		// starts ClientActivity directly.
		alarm.send();
		waitFor(() -> settings().getString("Ads_Has_Show_Ads_List", "").endsWith("b"));

		assertEquals("com.example.a", adServer.requests.get(1).get("HasShowAds"));
		assertEquals("com.example.a,com.example.b", settings().getString("Ads_Has_Show_Ads_List", null));
		assertEquals(ClientActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void selfDownloadAdDownloadsThenInstalls() throws Exception {
		fetch(null);
		Robolectric.buildActivity(ClientActivity.class).create();
		waitFor(() -> notifications().getNotification(111) != null);
		idle();
		// The progress notification (444) is removed once the download ends.
		assertNull("progress cleared", notifications().getNotification(444));

		File apk = new File(new FileUtils(app).getFilePath(iDoing3d.DPATH + "a.apk"));
		assertEquals("placeholder apk of com.example.a\n", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
		assertEquals("Download Complete. 100%", notifications().getNotification(111).tickerText.toString());
		Intent install = nextStarted();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(apk.getPath(), install.getData().getPath());
		assertEquals("application/vnd.android.package-archive", install.getType());

		((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
		// The apk is already there, so install starts without a second download.
		Robolectric.buildActivity(ClientActivity.class).create();
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		assertEquals(apk.getPath(), nextStarted().getData().getPath());
		assertNull("no second download", notifications().getNotification(444));

		// A file whose contents differ from the download is fetched again.
		Files.write(apk.toPath(), "replaced".getBytes("UTF-8"));
		Robolectric.buildActivity(ClientActivity.class).create();
		waitFor(() -> notifications().getNotification(111) != null);
		assertEquals("downloaded again", "placeholder apk of com.example.a\n", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
		assertEquals(apk.getPath(), nextStarted().getData().getPath());
	}

	@Test
	public void failedSelfDownloadClearsItsProgress() throws Exception {
		fetch(null);
		// This URL answers 404, so the download fails.
		settings().edit().putString("Ads_Url", adServer.getUrl() + "missing.apk").commit();
		Robolectric.buildActivity(ClientActivity.class).create();
		// Waits up to 10 s for the progress notification to appear, then for it to be removed. No
		// install may follow.
		long end = System.currentTimeMillis() + 10000;
		while (notifications().getNotification(444) == null && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		assertNotNull(notifications().getNotification(444));
		waitFor(() -> notifications().getNotification(444) == null);
		assertNull(nextStarted());
	}

	@Test
	public void webViewAdLoadsItsUrl() throws Exception {
		// With a and b shown the server sends c, a WebView ad.
		fetch("com.example.a,com.example.b");
		WebView webView = (WebView) adLayout().getChildAt(0);
		assertEquals(adServer.getUrl() + "c.html", shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void googlePlayAdShowsImageAndOpensItsUrl() throws Exception {
		fetch("com.example.a");
		ViewGroup layout = adLayout();

		// The layout background is the ad's image, 320 pixels wide.
		assertEquals(320, ((BitmapDrawable) layout.getBackground()).getBitmap().getWidth());
		layout.performClick();
		Intent open = nextStarted();
		assertEquals("market://details?id=com.example.b", open.getDataString());
		// No component means any market app may open it. Ads_Open_Gp_Direct targets the Play Store
		// package.
		assertNull(open.getComponent());

		settings().edit().putBoolean("Ads_Open_Gp_Direct", true).commit();
		adLayout().performClick();
		assertEquals("com.android.vending", nextStarted().getComponent().getPackageName());
	}

	@Test
	public void dialogShowsRotatedAdOrClosesWithout() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		iDoingDialog empty = new iDoingDialog(activity, android.R.style.Theme_Dialog);
		empty.show();
		// The dialog dismisses itself through the main looper, so idling lets that run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		assertFalse("no ad: closes itself", empty.isShowing());

		fetch("com.example.a");
		iDoingDialog dialog = new iDoingDialog(activity, android.R.style.Theme_Dialog);
		dialog.show();
		Bitmap shown = ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.gamebg)).getDrawable()).getBitmap();
		// The 320-wide background appears as 480x320, rotated.
		assertEquals(480, shown.getWidth());
		assertEquals(320, shown.getHeight());

		dialog.findViewById(R.id.game_show_download).performClick();
		assertEquals("market://details?id=com.example.b", nextStarted().getDataString());
		dialog.findViewById(R.id.game_show_close).performClick();
		assertFalse(dialog.isShowing());

		// The ad's package is installed but disabled, so the dialog must close itself.
		PackageInfo disabled = new PackageInfo();
		disabled.packageName = "com.example.b";
		disabled.applicationInfo = new ApplicationInfo();
		disabled.applicationInfo.packageName = "com.example.b";
		disabled.applicationInfo.enabled = false;
		shadowOf(app.getPackageManager()).installPackage(disabled);
		dialog = new iDoingDialog(activity, android.R.style.Theme_Dialog);
		dialog.show();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		assertFalse("the ad's app is disabled: closes itself", dialog.isShowing());
	}

	@Test
	public void exitDialogRatesAndExitsThroughTheGame() throws Exception {
		// Marks a as shown, so start() stores ad b.
		settings().edit().putString("Ads_Has_Show_Ads_List", "com.example.a").commit();
		FTMainActivity activity = start();
		iDoingExitDialog dialog = new iDoingExitDialog(activity, android.R.style.Theme_Dialog, activity);
		dialog.show();
		assertNotNull(((ImageView) dialog.findViewById(R.id.gamebg)).getDrawable());

		dialog.findViewById(R.id.game_rate).performClick();
		// Rating opens the game's own package, not the ad's.
		assertEquals("market://details?id=com.prilevel.hz", nextStarted().getDataString());
		dialog.findViewById(R.id.game_exit).performClick();
		assertTrue(activity.isFinishing());
	}
}
