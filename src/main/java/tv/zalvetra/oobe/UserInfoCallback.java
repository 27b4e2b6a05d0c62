/*
 * Receives the cached user info requested by CreditCardFragment.onCreateView. On success it stores
 * the user id in the fragment and swaps the progress view for the form. On error it hides both
 * views and shows a message that the servers are unreachable.
 */
package tv.zalvetra.oobe;

import android.os.Bundle;
import android.view.View;

import tv.zalvetra.console.api.ResponseListener;
import tv.zalvetra.console.api.UserInfo;

class UserInfoCallback implements ResponseListener {
  final CreditCardFragment fragment;

  UserInfoCallback (CreditCardFragment frag) {
    this.fragment = frag;
  }

  @Override
  public void onSuccess(Object object) {
    onUserInfo((UserInfo) object);
  }

  public void onUserInfo(UserInfo userInfo) {
    // submit later sends this id together with the card.
    fragment.userId = userInfo.getUserId();
    fragment.contentView.setVisibility(View.VISIBLE);
    fragment.errorView.setVisibility(View.GONE);
    fragment.progressView.setVisibility(View.GONE);
  }

  @Override
  public void onError(int statusCode, String errorMessage, Bundle optionalData) {
    fragment.contentView.setVisibility(View.GONE);
    fragment.errorView.setVisibility(View.VISIBLE);
    fragment.progressView.setVisibility(View.GONE);
    fragment.errorView.setText(R.string.ouya_servers_unreachable_body);
  }

  @Override
  public void onFinished() {
    fragment.contentView.setVisibility(View.GONE);
    fragment.errorView.setVisibility(View.VISIBLE);
    fragment.progressView.setVisibility(View.GONE);
    fragment.errorView.setText(R.string.ouya_servers_unreachable_body);
  }
}
