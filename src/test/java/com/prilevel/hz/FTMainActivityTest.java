package com.prilevel.hz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.net.wifi.WifiManager;
import android.view.WindowManager;

import com.ig.sdk.FileUtils;
import com.ig.sdk.SysService;
import com.ig.sdk.iDoing3d;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

import mm.purchasesdk.Purchase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class FTMainActivityTest extends AppTest {

	private void setOnlineParam(String key, String value) {
		// MobclickAgent.getConfigParams reads these preferences, so writing here sets an online
		// parameter.
		app.getSharedPreferences("umeng_online_config", Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	@Test
	public void startShowsProgressStartsServiceAndFetchesAd() throws Exception {
		FTMainActivity activity = start();

		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertEquals(SysService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		assertEquals("请稍候.....", shadowOf(progress).getMessage());

		// Exactly one ad request is made per start, sent with the game's own package name.
		assertEquals(1, adServer.requests.size());
		assertEquals("com.prilevel.hz", adServer.requests.get(0).get("PackageName"));
		// The first ad by file name is stored, and its images are written under DPATH.
		assertEquals("NOTIFICATION_SELF_DOWNLOAD_ADS", settings().getString("Ads_Category", null));
		FileUtils fUtils = new FileUtils(app);
		assertTrue(new File(fUtils.getFilePath(iDoing3d.DPATH + "a.png")).isFile());
		assertTrue(new File(fUtils.getFilePath(iDoing3d.DPATH + "a_bg.png")).isFile());

		activity.dismissProgressDialog();
		// Dismissal is posted, so the looper must run before the check.
		idle();
		assertFalse(progress.isShowing());
	}

	@Test
	public void getConfigParamsReadsOnlineParams() throws Exception {
		FTMainActivity activity = start();
		setOnlineParam("level", "7");

		assertEquals("7", activity.getConfigParams("level"));
		assertNull(activity.getConfigParams("missing"));
	}

	@Test
	public void exitDialogCancelsOrExits() throws Exception {
		FTMainActivity activity = start();

		activity.OpenExitDialog();
		idle();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.app_name), shadowOf(dialog).getTitle());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		activity.OpenExitDialog();
		idle();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void rateOpensMarketAndExitFinishes() throws Exception {
		FTMainActivity activity = start();

		activity.rateGame();
		Intent rate = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=com.prilevel.hz", rate.getDataString());

		activity.exitGame();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void signAndLocale() throws Exception {
		FTMainActivity activity = start();
		Signature first = new Signature("0102");
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
				new Signature[] { first, new Signature("0304") };
		Locale locale = Locale.getDefault();
		// The default locale is JVM-wide, so it is restored in finally.
		Locale.setDefault(Locale.CHINA);
		try {
			assertEquals(first.toString(), activity.getSign());
			// Language and country are joined with a hyphen: zh and CN give "zh-CN".
			assertEquals("zh-CN", activity.getLandC());
		} finally {
			Locale.setDefault(locale);
		}
	}

	@Test
	public void unpaidOrderHoldsAndSendsNothing() throws Exception {
		FTMainActivity activity = start();

		activity.openPay("scene1");
		idle();

		// The order is still placed, but an unpaid answer sends nothing to Unity.
		assertEquals(Arrays.asList("scene1"), Purchase.orders);
		assertTrue(UnityPlayer.sentMessages.isEmpty());
		// Nothing was stored as pending, so a restart sends nothing either.
		start();
		assertTrue(UnityPlayer.sentMessages.isEmpty());
	}

	@Test
	public void smsOffInAdConfigMakesNoOrder() throws Exception {
		settings().edit().putString("Ads_Has_Show_Ads_List", "com.example.a").commit();
		FTMainActivity activity = start(); // stores ad b, whose SMS switch is off

		activity.openPay("scene1");
		idle();

		// Ad b sets Ads_Sms to false, which stops the order before it reaches Purchase.
		assertEquals("GOOGLE_PLAY_ADS", settings().getString("Ads_Category", null));
		assertTrue(Purchase.orders.isEmpty());
	}

	@Test
	public void smsOffOnlineMakesNoOrder() throws Exception {
		// The online bsms switch alone blocks ordering, whatever the ad allows.
		setOnlineParam("bsms", "false");
		FTMainActivity activity = start();

		activity.openPay("scene1");
		idle();

		assertTrue(Purchase.orders.isEmpty());
	}

	@Test
	public void paidItemIsSentUntilTheGameConfirmsIt() throws Exception {
		Purchase.setPaidForTest(true);
		FTMainActivity activity = start();
		activity.openPay("coins100");
		idle();
		// A paid item reaches the "Main Camera" object as PaySuccess(item).
		assertEquals(Arrays.asList("Main Camera.PaySuccess(coins100)"), UnityPlayer.sentMessages);

		start();
		// Each start resends the unconfirmed item, so two starts give two messages.
		assertEquals(Collections.nCopies(2, "Main Camera.PaySuccess(coins100)"), UnityPlayer.sentMessages);

		activity.resetCoinsTmp();
		start();
		// After resetCoinsTmp a start sends nothing new, so the count stays 2.
		assertEquals(2, UnityPlayer.sentMessages.size());
	}

	@Test
	public void payTurnsWifiOnOnlyWithoutNetwork() throws Exception {
		FTMainActivity activity = start();
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		wifi.setWifiEnabled(false);

		activity.openPay("scene1");
		idle();
		// A network is connected, so wifi is left off.
		assertFalse(wifi.isWifiEnabled());

		disconnectNetworks();
		activity.openPay("scene1");
		idle();
		assertTrue(wifi.isWifiEnabled());
	}
}
