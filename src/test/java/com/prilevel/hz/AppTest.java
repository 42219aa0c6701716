package com.prilevel.hz;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.ig.adserver.AdServer;
import com.ig.sdk.FileUtils;
import com.ig.sdk.iDoing3d;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import mm.purchasesdk.Purchase;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Runs each test with the ad-server stand-in on this machine and the ad SDK pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected Application app;
	protected AdServer adServer;

	@Before
	public void startAdServer() throws Exception {
		app = RuntimeEnvironment.getApplication();
		adServer = new AdServer(new File("src/test/resources/ads"));
		// ADS_SERVER_URL is static, so each test points it at its new server's port.
		iDoing3d.ADS_SERVER_URL = adServer.getUrl();
		// Stub state is static and survives between tests in one JVM, so it is cleared here.
		Purchase.orders.clear();
		Purchase.setPaidForTest(false);
		UnityPlayer.sentMessages.clear();
		// each test has new storage folders, while FileUtils keeps the first it finds
		Field sdPath = FileUtils.class.getDeclaredField("SDPATH");
		sdPath.setAccessible(true);
		// A null target sets the static field.
		sdPath.set(null, null);
	}

	@After
	public void stopAdServer() {
		adServer.stop();
	}

	protected SharedPreferences settings() {
		return app.getSharedPreferences("Setting_Infos_iDoing", Context.MODE_PRIVATE);
	}

	/** Starts the launcher activity that the manifest names, and waits until its ad fetch has stored an ad. */
	protected FTMainActivity start() throws Exception {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The launcher is read from the manifest. The cast below requires it to be FTMainActivity.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		FTMainActivity activity = (FTMainActivity) Robolectric.buildActivity(launcher, launch).setup().get();
		// The activity fetches an ad in the background. Tests rely on it being stored before they
		// proceed.
		waitFor(() -> settings().getString("Ads_Category", null) != null);
		return activity;
	}

	protected void disconnectNetworks() {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Marks every network disconnected, so code that checks connectivity sees none.
		for (NetworkInfo info : cm.getAllNetworkInfo()) {
			shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		}
	}

	/**
	 * Polls every 20 ms for at most 10 s. It runs queued main-looper tasks between checks and
	 * fails with "timed out".
	 */
	protected void waitFor(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!done.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
			idle();
		}
	}

	protected void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
