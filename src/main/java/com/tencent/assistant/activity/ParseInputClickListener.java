/*
 * Reads a channel id typed into an EditText and, when it parses as an integer, saves it to
 * AppConfig and resets the global channel id.
 */
package com.tencent.assistant.activity;

import android.view.View;
import android.widget.EditText;

import com.tencent.assistant.AppConfig;
import com.tencent.assistant.Global;
import com.tencent.assistant.utils.XLog;

class ParseInputClickListener implements View.OnClickListener
{
   
    ParseInputClickListener(DActivity activity, EditText edittext) {
        this.activity = activity;
        input = edittext;
    }
    
    final DActivity activity;
    final EditText input;

    public void onClick(View v) {
        try {
            if (input != null) {
                String s = input.getText().toString();
                // The parse serves only as a check: empty or non-numeric text throws
                // NumberFormatException, the empty catch swallows it, and nothing is saved. The
                // text is stored as typed, so "007" is saved rather than 7.
                Integer i = Integer.valueOf(s);
                XLog.d(i.toString());
                AppConfig.getInstance().setChannelId(s);
                Global.resetChannelId();
            }
        } catch (Exception e) {
        }
    }
}
