/*
 * Shows a promotional dialog whose background image, download target and store choice come from
 * NotificationGooglePlayAds, loaded once in onCreate. When setup succeeds, the image and the
 * download button open the configured URL and the close button dismisses the dialog. When any step
 * throws, only the close button is wired, and the dialog dismisses itself through mHandler right
 * after creation.
 */
package com.ig.sdk;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.prilevel.hz.R;

public class iDoingDialog extends Dialog {

	private NotificationGooglePlayAds downloadAds;
	private Context context;
	
	/**
	 * Created while the dialog is constructed, so it posts to the looper of the thread that builds
	 * the dialog.
	 */
	final Handler mHandler = new Handler();
	// Create runnable for posting
	final Runnable mUpdateResults = new Runnable() {
		public void run() {

			CloseiDoingDlg();
		}
	};

	public iDoingDialog(Context context, int theme) {
		super(context, theme);
		this.context=context;
	}

	/**
	 * Any failure below jumps to the catch block and its fallback. That includes a null bitmap
	 * when the image file cannot be decoded, because getWidth then throws.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lg_game_show_dialog);
		
		try {
			downloadAds = new NotificationGooglePlayAds();
			int res=downloadAds.initAds(getContext());
			if (res!=0) {
				throw new Exception("aaa"); // 默认页面
			}
			
			iDoing3dUtil iDUtil=new iDoing3dUtil();
			int ret=iDUtil.hasInstalled(getContext(), downloadAds.selfDownloadPackageName);
			if (ret==2) {
				throw new Exception("aaa"); // 默认页面
			}
			
			FileUtils fUtils=new FileUtils(getContext());
			Bitmap bit=BitmapFactory.decodeFile(fUtils.getFilePath(iDoing3d.DPATH+downloadAds.googlePlayBgImageName));
			
	        Matrix m = new Matrix();
	    	int width = bit.getWidth();
	    	int height = bit.getHeight();
	        // Rotating by -90 degrees swaps the sides, so an 800x480 source becomes a 480x800
	        // bitmap; the true flag filters while resampling.
	        m.setRotate(-90);
	        
	    	Bitmap b = Bitmap.createBitmap(bit, 0, 0, width, height, m, true);

			ImageView imageView = (ImageView) findViewById(R.id.gamebg);
			imageView.setImageBitmap(b);
			imageView.setOnClickListener(new DownloadBtnListener());

			Button downloadBtn = (Button) findViewById(R.id.game_show_download);
			downloadBtn.setOnClickListener(new DownloadBtnListener());

			Button closeBtn = (Button) findViewById(R.id.game_show_close);
			closeBtn.setOnClickListener(new CloseBtnListener());
		} catch (Exception e) {
			e.printStackTrace();

			Button closeBtn = (Button) findViewById(R.id.game_show_close);
			closeBtn.setOnClickListener(new CloseBtnListener());
			
			// Posting instead of calling dismiss directly defers the dismiss until after onCreate
			// returns; the delay is one millisecond.
			mHandler.postDelayed(mUpdateResults, 1l);
		}
	}

	public void CloseiDoingDlg() {
		dismiss();
	}

	class CloseBtnListener implements android.view.View.OnClickListener {

		public void onClick(View v) {

			try {
				CloseiDoingDlg();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	class DownloadBtnListener implements android.view.View.OnClickListener {

		public void onClick(View v) {

			try {
				// The direct branch targets the Play Store app explicitly and adds
				// FLAG_ACTIVITY_NEW_TASK; the other branch lets the system pick any handler for
				// the URL. Failures such as no matching activity are only printed, and the dialog
				// stays open.
				if (downloadAds.bOpenGpDirect) {
					Intent browserIntent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(downloadAds.selfDownloadUrl));
					browserIntent.setClassName("com.android.vending",
							"com.android.vending.AssetBrowserActivity");
					browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					context.startActivity(browserIntent);
				} else {
					Uri uri = Uri.parse(downloadAds.selfDownloadUrl);
					Intent it = new Intent(Intent.ACTION_VIEW, uri);
					context.startActivity(it);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	class DownloadZBBtnListener2 implements android.view.View.OnClickListener {

		public void onClick(View v) {

			try {
				Uri uri = Uri.parse("market://details?id=com.ray3d.sniper");
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				context.startActivity(it);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
