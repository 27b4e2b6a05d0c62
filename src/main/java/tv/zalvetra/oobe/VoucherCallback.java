/*
 * Handles the voucher redemption reply. A success restores and dismisses the voucher dialog, then
 * shows a PaymentsUpdatedDialog filled from the response's result object. Code 2030 opens the
 * wallet-switch prompt. Any other error shows a toast and restores the form. onFinished also
 * restores the form.
 */
package tv.zalvetra.oobe;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import org.json.JSONObject;

class VoucherCallback implements tv.zalvetra.console.api.ResponseListener {
    final VoucherDialogFragment fragment;

    VoucherCallback(VoucherDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object object) {
        onRedeemSuccess((String) object);
    }

    public void onRedeemSuccess(String data) {
        fragment.showContent();
        fragment.dismiss();
        PaymentsUpdatedDialog updatedDialog = new PaymentsUpdatedDialog();
        try {
            JSONObject response = new JSONObject(data);
            JSONObject result = response.getJSONObject("result");
            // If result, amount, balance or currency is missing or mistyped, the exception is only
            // logged and the dialog is still shown, without voucher data.
            updatedDialog.setVoucherData(result.getDouble("amount"), result.getDouble("balance"), result.getString("currency"));
        } catch (org.json.JSONException e) {
            Log.e("VoucherDialogFragment", e.toString());
        }
        updatedDialog.show(fragment.getFragmentManager(), "dialog");
    }

    @Override
    public void onFinished() {
        fragment.showContent();
    }

    @Override
    public void onError(int errorCode, String errorMessage, Bundle optionalData) {
        if (errorCode == 2030) {
            // from, to and balance must each be a non-empty string array in the extras, and
            // balance must parse as a double; for example "12.50" becomes 12.5. The form stays in
            // its processing state while the prompt is open.
            fragment.showWalletSwitchPrompt(optionalData.getStringArray("from")[0], optionalData.getStringArray("to")[0], Double.valueOf(Double.parseDouble(optionalData.getStringArray("balance")[0])));
        } else {
            if (errorCode == 2028) {
                // Code 2028 replaces the server text with voucher_redemption_failed.
                errorMessage = fragment.getString(R.string.voucher_redemption_failed);
            } else if (errorMessage.contains("SocketTimeoutException")) {
                errorMessage = fragment.getString(R.string.connection_error);
            }
            Toast.makeText(fragment.getActivity(), errorMessage, Toast.LENGTH_LONG).show();
            fragment.showContent();
        }
    }
}
