package mm.purchasesdk;

/**
 * Stand-in for the MM billing SDK's purchase callback (see Purchase).
 */
public interface OnPurchaseListener {
	public void onBillingFinish(int code);
}
