/*
 * Handles every click on the report screen. The submit button sends the report and closes the
 * screen, and each checkbox-like view toggles its selected state. Download and install are
 * exclusive: selecting either clears and disables download or install, plus fee, plugin, virus and
 * private, leaving right and version alone. Unselecting it enables those boxes again. Virus,
 * private, fee and plugin call the activity's updateCheckStates after toggling, while right and
 * version only toggle.
 */
package com.tencent.assistant.activity;

import android.view.View;
import android.widget.Toast;

import com.tencent.android.qqplaza4zte.R;

class ReportClickListener implements View.OnClickListener {

    final ReportActivity activity;

    ReportClickListener(ReportActivity reportActivity) {
        this.activity = reportActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit:
                // Submitting needs hasReportContent to be true; otherwise the report_no_content
                // toast is shown and the screen stays open.
                if (this.activity.hasReportContent()) {
                    // The report carries the app and APK ids, the types from collectReportTypes
                    // and the typed text, and finish follows right after sending.
                    this.activity.uiListenerRegistry.sendReport(this.activity.appId, this.activity.apkId, this.activity.collectReportTypes(), this.activity.contentEdit.getText().toString());
                    this.activity.finish();
                    return;
                }
                Toast.makeText(this.activity, R.string.report_no_content, 0).show();
                return;
            case R.id.checkbox_virus:
                // This box toggles and then calls updateCheckStates, a step the download and
                // install paths skip.
                this.activity.virusCheck.setSelected(!this.activity.virusCheck.isSelected());
                this.activity.updateCheckStates();
                return;
            case R.id.checkbox_downlaod:
                this.activity.downloadCheck.setSelected(!this.activity.downloadCheck.isSelected());
                // Selecting download disables and deselects the five other problem boxes. It also
                // enables submit directly, since updateCheckStates is not called on this path.
                if (this.activity.downloadCheck.isSelected()) {
                    this.activity.installCheck.setEnabled(false);
                    this.activity.feeCheck.setEnabled(false);
                    this.activity.pluginCheck.setEnabled(false);
                    this.activity.virusCheck.setEnabled(false);
                    this.activity.privateCheck.setEnabled(false);
                    this.activity.installCheck.setSelected(false);
                    this.activity.feeCheck.setSelected(false);
                    this.activity.pluginCheck.setSelected(false);
                    this.activity.virusCheck.setSelected(false);
                    this.activity.privateCheck.setSelected(false);
                    this.activity.submitButton.setEnabled(true);
                    return;
                }
                // Unselecting download enables the five boxes again but leaves them deselected.
                // The submit button is not changed here.
                this.activity.installCheck.setEnabled(true);
                this.activity.feeCheck.setEnabled(true);
                this.activity.pluginCheck.setEnabled(true);
                this.activity.virusCheck.setEnabled(true);
                this.activity.privateCheck.setEnabled(true);
                return;
            case R.id.checkbox_private:
                this.activity.privateCheck.setSelected(!this.activity.privateCheck.isSelected());
                this.activity.updateCheckStates();
                return;
            case R.id.checkbox_install:
                this.activity.installCheck.setSelected(!this.activity.installCheck.isSelected());
                // Install works like download: selecting it disables and clears download, fee,
                // plugin, virus and private, and enables submit.
                if (this.activity.installCheck.isSelected()) {
                    this.activity.downloadCheck.setEnabled(false);
                    this.activity.feeCheck.setEnabled(false);
                    this.activity.pluginCheck.setEnabled(false);
                    this.activity.virusCheck.setEnabled(false);
                    this.activity.privateCheck.setEnabled(false);
                    this.activity.downloadCheck.setSelected(false);
                    this.activity.feeCheck.setSelected(false);
                    this.activity.pluginCheck.setSelected(false);
                    this.activity.virusCheck.setSelected(false);
                    this.activity.privateCheck.setSelected(false);
                    this.activity.submitButton.setEnabled(true);
                    return;
                }
                // Unselecting install enables the same five boxes again without selecting any of
                // them.
                this.activity.downloadCheck.setEnabled(true);
                this.activity.feeCheck.setEnabled(true);
                this.activity.pluginCheck.setEnabled(true);
                this.activity.virusCheck.setEnabled(true);
                this.activity.privateCheck.setEnabled(true);
                return;
            case R.id.checkbox_right:
                // Right and version only flip their own selection and do not call
                // updateCheckStates.
                this.activity.rightCheck.setSelected(!this.activity.rightCheck.isSelected());
                return;
            case R.id.checkbox_fee:
                this.activity.feeCheck.setSelected(!this.activity.feeCheck.isSelected());
                this.activity.updateCheckStates();
                return;
            case R.id.checkbox_version:
                this.activity.versionCheck.setSelected(!this.activity.versionCheck.isSelected());
                return;
            case R.id.checkbox_plugin:
                this.activity.pluginCheck.setSelected(!this.activity.pluginCheck.isSelected());
                this.activity.updateCheckStates();
                return;
            default:
                return;
        }
    }
}
