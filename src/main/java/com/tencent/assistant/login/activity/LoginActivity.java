/*
 * Host activity for login. It inflates its layout and starts a LoginRouteRunnable on a
 * TemporaryThreadManager thread, which calls back into one of the two launch methods. Each launch
 * shows a dialog fragment built from the intent extras: QuickLoginFragment for ticket login, or
 * LoginDialogFragment otherwise.
 */
package com.tencent.assistant.login.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.login.DialogFragmentHelper;
import com.tencent.assistant.utils.TemporaryThreadManager;

public class LoginActivity extends FragmentActivity {

          @Override
          protected void onCreate(Bundle savedInstanceState) {
                    super.onCreate(savedInstanceState);
                    setContentView(R.layout.activity_login);
                    TemporaryThreadManager.get().start(new LoginRouteRunnable(this));
          }

          final void launchTicketLogin() {
                    DialogFragmentHelper.showDialogFragment(this, QuickLoginFragment.newInstance(getIntent().getExtras()));
          }

          final void launchSecondaryLogin() {
                    DialogFragmentHelper.showDialogFragment(this, LoginDialogFragment.newInstance(getIntent().getExtras()));
          }
}
