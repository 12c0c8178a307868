/*
 * Picks the login dialog away from onCreate. When LoginProxy's default code is 83 or more, the
 * activity shows the ticket login dialog; otherwise it shows the secondary login dialog.
 */
package com.tencent.assistant.login.activity;

import com.tencent.assistant.login.LoginProxy;

class LoginRouteRunnable implements Runnable {
          final LoginActivity activity;

          LoginRouteRunnable(LoginActivity activity) {
                    this.activity = activity;
          }

          @Override
          public void run() {
                    if (LoginProxy.getInstance().getDefaultCode() >= 83) {
                              activity.launchTicketLogin();
                    } else {
                              activity.launchSecondaryLogin();
                    }
          }



}
