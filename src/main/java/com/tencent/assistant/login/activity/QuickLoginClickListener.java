/*
 * Routes clicks in the quick login dialog. The quick login image restarts
 * QuickLoginFragment.startQuickLogin. The WX entry passes the fragment arguments to LoginProxy and
 * closes the dialog and its activity. Each click is then reported with the view's slot tag and the
 * fragment's from value, as the password dialog's listener does.
 */
package com.tencent.assistant.login.activity;

import android.view.View;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.login.LoginProxy;

import java.util.HashMap;
import java.util.Map;

class QuickLoginClickListener implements View.OnClickListener {
    final QuickLoginFragment fragment;

    QuickLoginClickListener(QuickLoginFragment fragment) {
        this.fragment= fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_quicklogin:
                fragment.startQuickLogin();
                break;
            case R.id.tv_login_wx: {
                LoginProxy.getInstance().login(AppConst.IdentityType.WX, fragment.getArguments());
                fragment.dismiss();
                if (fragment.getActivity() != null) {
                    fragment.getActivity().finish();
                }
            }
                break;
        }
        // A view without a String slot tag reports an empty status.
        String status = "";
        if (v.getTag(R.id.tma_st_slot_tag) instanceof String)
            status = (String) v.getTag(R.id.tma_st_slot_tag);
        fragment.reportEvent(status, buildStatData());
    }

    /**
     * from is -1 when the from argument was missing, so the extra data then reads "-1".
     */
    public Map buildStatData() {
        HashMap map = new HashMap();
        map.put("tma_st_other_extradata", String.valueOf(fragment.from));
        return map;
    }
}
