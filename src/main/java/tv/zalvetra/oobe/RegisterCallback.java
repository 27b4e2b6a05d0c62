/*
 * Reports the outcome of console registration to RegisterConsole and finishes it in every case.
 * Success sets result 1. An error or onFinished shows a long toast and sets result 0.
 */
package tv.zalvetra.oobe;

import android.os.Bundle;
import android.widget.Toast;

import tv.zalvetra.console.api.ResponseListener;

class RegisterCallback implements ResponseListener<Void> {
	final RegisterConsole console;

	RegisterCallback(RegisterConsole console) {
		this.console = console;
	}

	@Override
	public void onSuccess(Void nothing) {
		console.setResult(1);
		console.finish();
    }

	@Override
	public void onError(int errorCode, String errorMessage, Bundle b) {
		// The failure string is a format that takes the error code first and the message second.
		Toast.makeText(console.getApplicationContext(), 
				String.format(console.getString(R.string.console_register_failure_with_error), errorCode, errorMessage),
				Toast.LENGTH_LONG).show();
		console.setResult(0);
		console.finish();
	}

	@Override
	public void onFinished() {
		Toast.makeText(console.getApplicationContext(),
				console.getString(R.string.console_register_cancelled),
				Toast.LENGTH_LONG).show();
		console.setResult(0);
		console.finish();
	}	
    };
