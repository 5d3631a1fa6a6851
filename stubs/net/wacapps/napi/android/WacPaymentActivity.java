/*
 * Stand-in for the WAC network payment SDK (net.wacapps.napi), which no registry serves and whose
 * gateway cannot be reached: the operator's payment screen. It answers the
 * gateway's result codes: the transaction list (2003) holds the charges made in this process; a
 * reservation is refused as "Transaction cancelled" (2002), unpaid, unless a test's own call to
 * setPaying(true) lets it through (2008); a capture charges the reserved item (2001).
 */
package net.wacapps.napi.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import net.wacapps.napi.resource.jaxb.AmountTransaction;
import net.wacapps.napi.resource.jaxb.ReservedTransaction;
import net.wacapps.napi.resource.jaxb.Transaction;
import net.wacapps.napi.resource.jaxb.TransactionList;

public class WacPaymentActivity extends Activity {

	static final String OPERATION = "net.wacapps.napi.operation";
	static final String RESERVED = "net.wacapps.napi.reserved";
	static final String RESULT = "net.wacapps.napi.result";
	static final String LIST = "list";
	static final String RESERVE = "reserve";
	static final String CAPTURE = "capture";
	static final String FAIL_MESSAGE = "wacapps.net.payment.result.fail.message";

	private static final List<AmountTransaction> CHARGES = new ArrayList<AmountTransaction>();
	private static boolean paying = false;

	/** For tests only: whether reservations go through from now on. */
	public static void setPaying(boolean pay) {
		paying = pay;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String operation = getIntent().getStringExtra(OPERATION);
		ReservedTransaction reserved = (ReservedTransaction) getIntent().getSerializableExtra(RESERVED);
		Intent result = new Intent();
		int code;
		if (LIST.equals(operation)) {
			result.putExtra(RESULT, new TransactionList(new ArrayList<AmountTransaction>(CHARGES)));
			code = 2003;
		} else if (RESERVE.equals(operation) && paying) {
			result.putExtra(RESULT, reserved);
			code = 2008;
		} else if (RESERVE.equals(operation)) {
			result.putExtra(FAIL_MESSAGE, "Transaction cancelled");
			code = 2002;
		} else {
			AmountTransaction charge = new AmountTransaction(reserved.getItemId(), "Charged");
			CHARGES.add(charge);
			result.putExtra(RESULT, new Transaction(charge));
			code = 2001;
		}
		setResult(code, result);
		finish();
	}
}
