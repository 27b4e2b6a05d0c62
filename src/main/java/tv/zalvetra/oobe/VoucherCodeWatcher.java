package tv.zalvetra.oobe;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Watches the voucher code field; editing the code hides the error of the last attempt.
 */
class VoucherCodeWatcher implements TextWatcher {
    final VoucherDialogFragment fragment;

    VoucherCodeWatcher(VoucherDialogFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Only the finished edit matters, so the other two callbacks stay empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * INVISIBLE rather than GONE keeps the error's space reserved, so the layout keeps its size.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // The error view is set in onCreateView before this watcher is added.
        fragment.errorText.setVisibility(View.INVISIBLE);
    }
}
