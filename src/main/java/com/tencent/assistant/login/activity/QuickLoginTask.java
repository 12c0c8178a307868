/*
 * Prepares and launches the quick login request away from the main thread. It generates an RSA key
 * pair, stores both halves on the fragment and saves the private key with TicketStore. It then
 * starts the agent activity for result with a bundle holding the app id and the public key. The
 * fragment's onActivityResult receives the reply and decrypts it with the stored private key. Any
 * exception is only printed.
 */
package com.tencent.assistant.login.activity;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.assistant.login.WtLoginManager;
import com.tencent.assistant.login.model.TicketStore;

import oicq.wlogin_sdk.tools.RSACrypt;

class QuickLoginTask implements Runnable {
    final QuickLoginFragment fragment;

    QuickLoginTask(QuickLoginFragment fragment) {
        this.fragment= fragment;
    }

    @Override
    public void run() {
        try {
            Intent intent = new Intent();
            intent.setClassName("com.tencent.mobileqq", "com.tencent.open.agent.AgentActivity");
            fragment.rsaCrypt = new RSACrypt(fragment.getActivity());
            fragment.rsaCrypt.GenRSAKey();
            fragment.privateKey = fragment.rsaCrypt.get_priv_key();
            fragment.publicKey = fragment.rsaCrypt.get_pub_key();
            // The private key is saved before the agent starts, so it is already stored by the
            // time a reply can arrive.
            TicketStore.savePriKey(fragment.privateKey);
            Bundle bundle = new Bundle();
            bundle.putLong("dstSsoVer", 1);
            bundle.putLong("dstAppid", WtLoginManager.getInstance().getAppId());
            bundle.putLong("subDstAppid", 1);
            bundle.putByteArray("dstAppVer", new String("1").getBytes());
            bundle.putByteArray("publickey", fragment.publicKey);
            intent.putExtra("key_params", bundle);
            intent.putExtra("key_action", "action_quick_login");
            // onActivityResult does not compare the request code 256; it handles every result it
            // receives.
            fragment.startActivityForResult(intent, 256);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
