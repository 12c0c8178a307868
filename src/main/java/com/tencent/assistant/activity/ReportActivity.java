/*
 * Collects a user's report about one app through eight toggle-style TextViews for report reasons
 * and a free-text field, with the app and APK ids taken from the launching intent. onCreate
 * registers the activity with the ReportAppEngine before reading extras and building views, and
 * onDestroy unregisters it, so engine replies reach onLongPair only while the activity exists. The
 * selected state of the toggle views is the only record of the chosen reasons. The package-level
 * helpers hasReportContent, updateCheckStates and collectReportTypes all read that state.
 */
package com.tencent.assistant.activity;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.component.SecondNavigationTitleView;
import com.tencent.assistant.module.ReportAppEngine;
import com.tencent.assistant.module.listener.LongPairListener;

import java.util.ArrayList;

public class ReportActivity extends BaseActivity implements LongPairListener {
    /**
     * Engine whose replies arrive through onLongPair once addListener has run.
     */
    ReportAppEngine uiListenerRegistry = new ReportAppEngine();
    /**
     * Stays 0 when the intent lacks the extra; onLongPair compares it with the replied ids.
     */
    long appId;
    long apkId;
    /**
     * The watcher and click listener get this activity, so they may only reach views after
     * initViews has run.
     */
    TextWatcher textWatcher = new ReportTextWatcher(this);
    private View.OnClickListener clickListener = new ReportClickListener(this);
    ScrollView scrollView;
    TextView submitButton;
    TextView downloadCheck;
    TextView installCheck;
    TextView versionCheck;
    TextView pluginCheck;
    TextView feeCheck;
    TextView virusCheck;
    TextView rightCheck;
    TextView privateCheck;
    EditText contentEdit;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.report_view);
        // Registered before the views exist and removed in onDestroy, keeping registration tied to
        // the activity's lifetime.
        this.uiListenerRegistry.addListener(this);
        loadIntentExtras();
        initViews();
    }

    @Override
    protected void onDestroy() {
        this.uiListenerRegistry.removeListener(this);
        super.onDestroy();
    }

    private void loadIntentExtras() {
        this.appId = getIntent().getLongExtra("appid", 0);
        this.apkId = getIntent().getLongExtra("apkid", 0);
    }

    private void initViews() {
        SecondNavigationTitleView secondNavigationTitleView = (SecondNavigationTitleView) findViewById(R.id.header);
        secondNavigationTitleView.bindActivity(this);
        secondNavigationTitleView.setTitle(getString(R.string.inform));
        this.scrollView = (ScrollView) findViewById(R.id.scroller);
        this.scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ReportLayoutListener(this));
        this.submitButton = (TextView) findViewById(R.id.submit);
        this.submitButton.setOnClickListener(this.clickListener);
        this.downloadCheck = (TextView) findViewById(R.id.checkbox_downlaod);
        this.installCheck = (TextView) findViewById(R.id.checkbox_install);
        this.versionCheck = (TextView) findViewById(R.id.checkbox_version);
        this.pluginCheck = (TextView) findViewById(R.id.checkbox_plugin);
        this.feeCheck = (TextView) findViewById(R.id.checkbox_fee);
        this.virusCheck = (TextView) findViewById(R.id.checkbox_virus);
        this.rightCheck = (TextView) findViewById(R.id.checkbox_right);
        this.privateCheck = (TextView) findViewById(R.id.checkbox_private);
        // One listener serves the submit button and all eight toggles, so it has to tell the
        // clicked views apart itself.
        this.downloadCheck.setOnClickListener(this.clickListener);
        this.installCheck.setOnClickListener(this.clickListener);
        this.versionCheck.setOnClickListener(this.clickListener);
        this.feeCheck.setOnClickListener(this.clickListener);
        this.pluginCheck.setOnClickListener(this.clickListener);
        this.virusCheck.setOnClickListener(this.clickListener);
        this.rightCheck.setOnClickListener(this.clickListener);
        this.privateCheck.setOnClickListener(this.clickListener);
        this.contentEdit = (EditText) findViewById(R.id.content);
        this.contentEdit.addTextChangedListener(this.textWatcher);
    }

    /**
     * True if any toggle is selected or the text is non-empty; with no toggle selected and text
     * "", it returns false. Whitespace alone counts as content.
     */
    final boolean hasReportContent() {
        return this.downloadCheck.isSelected() || this.installCheck.isSelected() || this.versionCheck.isSelected() || this.feeCheck.isSelected() || this.pluginCheck.isSelected() || this.virusCheck.isSelected() || this.rightCheck.isSelected() || this.privateCheck.isSelected() || this.contentEdit.getText().toString().length() != 0;
    }

    /**
     * If any of fee, plugin, virus or private is selected, download and install are disabled and
     * deselected, and submit is enabled. Otherwise download and install are only re-enabled, their
     * cleared selection is not restored, and submit is left as it is. Version and right never
     * affect this.
     */
    final void updateCheckStates() {
        if (this.feeCheck.isSelected() || this.pluginCheck.isSelected() || this.virusCheck.isSelected() || this.privateCheck.isSelected()) {
            this.installCheck.setEnabled(false);
            this.downloadCheck.setEnabled(false);
            this.installCheck.setSelected(false);
            this.downloadCheck.setSelected(false);
            this.submitButton.setEnabled(true);
            return;
        }
        this.installCheck.setEnabled(true);
        this.downloadCheck.setEnabled(true);
    }

    /**
     * Codes are appended in the order of the checks, not sorted. For example, plugin plus fee
     * gives [8, 6]. With nothing selected, the result is an empty array.
     */
    final byte[] collectReportTypes() {
        ArrayList<Byte> typeList = new ArrayList<>();
        if (this.downloadCheck.isSelected()) {
            typeList.add((byte) 1);
        }
        if (this.installCheck.isSelected()) {
            typeList.add((byte) 2);
        }
        if (this.versionCheck.isSelected()) {
            typeList.add((byte) 5);
        }
        if (this.pluginCheck.isSelected()) {
            typeList.add((byte) 8);
        }
        if (this.feeCheck.isSelected()) {
            typeList.add((byte) 6);
        }
        if (this.virusCheck.isSelected()) {
            typeList.add((byte) 7);
        }
        if (this.rightCheck.isSelected()) {
            typeList.add((byte) 9);
        }
        if (this.privateCheck.isSelected()) {
            typeList.add((byte) 10);
        }
        byte[] types = new byte[typeList.size()];
        for (int i = 0; i < typeList.size(); i++) {
            types[i] = typeList.get(i).byteValue();
        }
        return types;
    }

    @Override
    public void onLongPair(int seq, int errorCode, long reportedAppId, long reportedApkId) {
        // Success needs errorCode 0 and both ids matching this screen. A 0 reply for another app
        // falls through to the failure toast, and errorCode 1 means the report was already made.
        // The 0 duration is Toast.LENGTH_SHORT.
        if (errorCode == 0 && this.appId == reportedAppId && this.apkId == reportedApkId) {
            Toast.makeText(this, getString(R.string.report_success), 0).show();
        } else if (errorCode == 1) {
            Toast.makeText(this, getString(R.string.repeat_report), 0).show();
        } else {
            Toast.makeText(this, getString(R.string.report_fail), 0).show();
        }
    }
}
