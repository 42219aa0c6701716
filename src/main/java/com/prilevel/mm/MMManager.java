package com.prilevel.mm;

import android.app.Activity;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

//移动MM计费
public class MMManager {
	private Purchase purchase;

	public void initMM(Activity activity) {
		purchase = Purchase.getInstance();
		purchase.init(activity);
	}

	public void order(final Activity activity, final String itemName) {
		purchase.order(activity, itemName, new OnPurchaseListener() {
			@Override
			public void onBillingFinish(int code) {
				if (code == Purchase.ORDER_OK) {
					CoinsTmp.setCoinsTmp(activity, itemName);
					PaySuccessSendToU3D.sendToU3D(itemName);
				}
			}
		});
	}
}
