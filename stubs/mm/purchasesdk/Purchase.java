package mm.purchasesdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for China Mobile's MM billing SDK, which no registry serves: billing is not
 * rebuilt. Every order is kept and answered unpaid; only a test's own call to
 * setPaidForTest makes it answer paid.
 */
public class Purchase {
	public static final int ORDER_OK = 102;
	public static final int ORDER_UNPAID = 401;

	public static final List<String> orders = new ArrayList<String>();
	private static boolean paidForTest = false;
	private static final Purchase instance = new Purchase();

	public static Purchase getInstance() {
		return instance;
	}

	public static void setPaidForTest(boolean paid) {
		paidForTest = paid;
	}

	public void init(Context context) {
	}

	public void order(Context context, String paycode, OnPurchaseListener listener) {
		orders.add(paycode);
		// Answers at once; the MM SDK answers only after billing.
		listener.onBillingFinish(paidForTest ? ORDER_OK : ORDER_UNPAID);
	}
}
