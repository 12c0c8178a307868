/*
 * A TextWatcher for the report screen whose three callbacks do nothing, so attaching it does not
 * react to text changes. Submit checks for content only when clicked, through hasReportContent.
 */
package com.tencent.assistant.activity;

import android.text.Editable;
import android.text.TextWatcher;

class ReportTextWatcher implements TextWatcher {

    final ReportActivity activity;

    ReportTextWatcher(ReportActivity reportActivity) {
        this.activity = reportActivity;
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable editable) {
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
