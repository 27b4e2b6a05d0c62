/*
 * Forwards a click on the submit button to CreditCardFragment.submit, passing along the dialog's
 * root view.
 */
package tv.zalvetra.oobe;

import android.view.View;

class CreditCardSubmitClickListener implements View.OnClickListener {
  final CreditCardFragment fragment;
  final View view;

  CreditCardSubmitClickListener(CreditCardFragment fragment, View view) {
    this.fragment = fragment;
    this.view = view;
  }

  @Override
  public void onClick(View v) {
    fragment.submit(view);
  }
}
