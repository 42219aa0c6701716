/*
 * Hosts the Unity player and implements RateAndExitInf, adding ad, payment and analytics hooks.
 * onCreate starts SysService and requests ads. It also shows a progress dialog that stays until
 * dismissProgressDialog is called, and initialises the billing manager and the bSms switch. Public
 * methods such as openPay, OpenExitDialog and dismissProgressDialog hand their UI work to
 * runOnUiThread, so they can be called from other threads.
 */
package com.prilevel.hz;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.ig.sdk.IDoing3dClient;
import com.ig.sdk.RateAndExitInf;
import com.ig.sdk.SelfDownloadAds;
import com.ig.sdk.SysService;
import com.ig.sdk.iDoing3d;
import com.prilevel.mm.CoinsTmp;
import com.prilevel.mm.MMManager;
import com.prilevel.mm.MakeNetConnect;
import com.prilevel.mm.PaySuccessSendToU3D;
import com.umeng.analytics.MobclickAgent;
import com.unity3d.player.UnityPlayerActivity;

import java.util.Locale;

public class FTMainActivity extends UnityPlayerActivity implements RateAndExitInf {

	private Button downloadTxtButton;
	private Button downloadMP3Button;
	
	private MMManager mmManager=new MMManager();

	private boolean bMM=false;
	/**
	 * Enables SMS ordering. It starts true, SelfDownloadAds and the online "bsms" parameter may
	 * turn it off, and openPayEx recomputes it before each order.
	 */
	private boolean bSms=true;
	private void test() {
		
		// Must come before setContentView, because window features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_main);

		
		downloadTxtButton= (Button) findViewById(R.id.downloadTxt);
		downloadTxtButton.setOnClickListener(new DownloadTextListener());
		
		downloadMP3Button= (Button) findViewById(R.id.downloadMp3);
		downloadMP3Button.setOnClickListener(new DownloadMP3Listener());		
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,   WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		iDoing3d.serviceStartFromBootBroadcastReceiver=false;
		
		Intent show = new Intent(FTMainActivity.this,SysService.class);
		startService(show);
		

		IDoing3dClient iD3dClient=new IDoing3dClient(this);
		iD3dClient.getAds(false);

		// Shows dialog id 1, the progress dialog built in onCreateDialog; nothing in onCreate
		// dismisses it.
		showDialog(1);
		
		mmManager.initMM(this);
		CoinsTmp.getCoinsTmp(this);
		
		SelfDownloadAds selfDownloadAds=new SelfDownloadAds();
		selfDownloadAds.initAds(this);
		bSms=selfDownloadAds.bSms;
		
		MobclickAgent.updateOnlineConfig(this);
		// Only the exact string "false" disables SMS; null or any other value keeps the
		// SelfDownloadAds setting.
		String value=MobclickAgent.getConfigParams(this, "bsms");
		if ("false".equals(value)) {
			bSms=false;
		}
	}

	/**
	 * Returns null if the analytics call throws; otherwise returns whatever the library gives for
	 * the key.
	 */
	public String getConfigParams(String key) {
		String res=null;
		
		try {
			res=MobclickAgent.getConfigParams(this, key);
		} catch (Exception e) {
			e.printStackTrace();

		}
		return res;
	}
	
	private ProgressDialog mProgressDialog;
	protected Dialog onCreateDialog(int id) {
		Dialog res=null;
	      switch (id) {
	      case 1:
	            // The progress dialog is created once and reused for later requests for id 1.
	            // Other ids go to the default implementation, which builds no dialog.
	            if (mProgressDialog == null) {
	                mProgressDialog = new ProgressDialog(this);
	                mProgressDialog.setMessage("请稍候.....");
	            }
	            res = mProgressDialog;
	            break;
	      default:
	            res = super.onCreateDialog(id);
	            break;
	      }
		return res;
	}
	
	public void dismissProgressDialog() {
		runOnUiThread(new Runnable() {
			public void run() {
				if (null != mProgressDialog) {
			          mProgressDialog.dismiss();
				}
			}
		});
	}
	
	private AlertDialog.Builder builder;
	public void exitGameDlg() {
		 // The builder is kept in a field so the runnable posted below can reach it; the buttons
		 // are attached and the dialog shown on the UI thread.
		 builder = new AlertDialog.Builder(this);
		 builder.setTitle(getString(R.string.app_name));

			runOnUiThread(new Runnable() {
				public void run() {

					builder.setPositiveButton("退出",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									exitGame();
								}
							});
					builder.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
					builder.show();
				}
			});
	}
	
	private void openRate() {
		try {
			// Opens this app's own store page; if no activity handles market links, the exception
			// is only printed.
			Uri uri = Uri.parse("market://details?id=" + getPackageName());
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(it);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}	

	public void rateGame() {
		openRate();
	}

	public void exitGame() {
		finish();
	}

	
	public void openPay(String in) {
		// Stored before posting because openPayEx reads the static field, not the argument.
		// Another openPay before the runnable runs replaces the name.
		PaySuccessSendToU3D.tmpItemName=in;
		
		runOnUiThread(new Runnable() {
			public void run() {
				openPayEx();
			}
		});
	}
	
	private void openPayEx() {
		MakeNetConnect.EnableConnection(this);
		
		// The SMS switch is recomputed on every payment, so ad data and online parameters changed
		// since onCreate take effect.
		SelfDownloadAds selfDownloadAds=new SelfDownloadAds();
		selfDownloadAds.initAds(this);
		bSms=selfDownloadAds.bSms;
		
		String value=MobclickAgent.getConfigParams(this, "bsms");
		if ("false".equals(value)) {
			bSms=false;
		}

		if (bSms) {
			orderMM(PaySuccessSendToU3D.tmpItemName);
		}
	}

	private void orderMM(String itemName) {
		mmManager.order(this, itemName);
	}
	
	public void resetCoinsTmp() {
		CoinsTmp.resetCoinsTmp(this);
	}

	
	public void OpenExitDialog() {
		runOnUiThread(new Runnable() {
			public void run() {
				OpenExitDialogEx();
			}
		});
	}

	public void OpenExitDialogEx() {
		exitGameDlg();
	}
	
	public String getSign() {
		String res=null;
		
		PackageManager pm = getPackageManager();
		try {
			PackageInfo pInfo = pm.getPackageInfo(this.getPackageName(), 
			        PackageManager.GET_SIGNATURES);
		 
			// Only the first signature is used; a NameNotFoundException makes the method return
			// null.
			Log.i("sign", pInfo.signatures[0].toString());
			
			res=pInfo.signatures[0].toString();
			
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return res;
	}
	
	public String getLandC() {
		Locale curLocale=Locale.getDefault();
		
		// Joins language and country with a dash, for example "en-US"; a locale without a country
		// gives "en-".
		return String.format("%s-%s", curLocale.getLanguage(), curLocale.getCountry());
	}
	
	private void bMMEx() {
		try {
			TelephonyManager telManager=(TelephonyManager)getSystemService(TELEPHONY_SERVICE);
			String imsi=telManager.getSubscriberId();
			
			// A null subscriber id leaves bMM unchanged. Of the prefixes checked, only the first
			// three set it true, and every other value sets it false. Errors such as a missing
			// permission are printed.
			if (null!=imsi) {
				if (imsi.startsWith("46000")||imsi.startsWith("46002")||imsi.startsWith("46007")) {
					// 中国移动
					bMM=true;
				}
				else if (imsi.startsWith("46001")) {
					// 中国联通
					bMM=false;
				}
				else if (imsi.startsWith("46003")) {
					// 中国电信
					bMM=false;
				}
				else {
					// 其它国家的运营商
					bMM=false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	class DownloadTextListener implements android.view.View.OnClickListener {

		public void onClick(View v) {
			openPay("scene1");
		} 
	}

	class DownloadMP3Listener implements android.view.View.OnClickListener {

		public void onClick(View v) {
	
		} 
	}
	
	public void onResume() {
		super.onResume();  
		// Paired with MobclickAgent.onPause in onPause so the analytics library can measure
		// sessions.
		MobclickAgent.onResume(this);  
		
    }
	
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this); 
	}

}
