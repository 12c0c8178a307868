/*
 * Shows used and available space for internal storage and for external storage, as text and
 * progress bars inflated from memory_storage_info_layout. updateStorageInfo runs once while the
 * views are set up and again on each refresh. The internal section reads DeviceUtils. The external
 * section adds the primary external storage and any external SD cards reported by ExternalStorage,
 * and is hidden when neither qualifies. For each section, updateBarColor picks the bar drawable
 * and text color from the used ratio, and formatSize renders byte counts as M or G.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.utils.DeviceUtils;
import com.tencent.assistant.utils.ExternalStorage;
import com.tencent.assistant.utils.FileUtil;

import java.text.DecimalFormat;

public class MemoryStorageInfo extends LinearLayout {
    private TextView mobileUsedTxt;
    private TextView mobileAvailableTxt;
    private ProgressBar mobileBar;
    private TextView sdcardUsedTxt;
    private TextView sdcardAvailableTxt;
    private ProgressBar sdcardBar;
    private LinearLayout mobileLayout;
    private LinearLayout sdcardLayout;

    public MemoryStorageInfo(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.initViews();
    }

    /**
     * The views must be looked up before updateStorageInfo runs, because it writes to all of them.
     */
    public void initViews() {
        LayoutInflater.from(this.context).inflate(R.layout.memory_storage_info_layout, this);
        this.mobileUsedTxt = (TextView)this.findViewById(R.id.mobile_memory_used_txt);
        this.mobileAvailableTxt = (TextView)this.findViewById(R.id.mobile_memory_available_txt);
        this.mobileBar = (ProgressBar)this.findViewById(R.id.mobile_memory_info_bar);
        this.sdcardUsedTxt = (TextView)this.findViewById(R.id.sdcard_memory_used_txt);
        this.sdcardAvailableTxt = (TextView)this.findViewById(R.id.sdcard_memory_available_txt);
        this.sdcardBar = (ProgressBar)this.findViewById(R.id.sdcard_memory_info_bar);
        this.mobileLayout = (LinearLayout)this.findViewById(R.id.mobile_storage_info_layout);
        this.sdcardLayout = (LinearLayout)this.findViewById(R.id.sdcard_storage_info_layout);
        this.updateStorageInfo();
    }

    public void refresh() {
        this.updateStorageInfo();
    }

    private void updateStorageInfo() {
        long internalAvailable = DeviceUtils.getAvailableInternalMemorySize();
        long internalTotal = DeviceUtils.getTotalInternalMemorySize();
        // With an unknown total, the texts show ?? and the bar stays empty, and no ratio is
        // divided by zero.
        if (internalTotal <= 0L) {
            this.mobileUsedTxt.setText(String.format(this.getResources().getString(R.string.already_used_storage), new Object[]{"??"}));
            this.mobileAvailableTxt.setText(String.format(this.getResources().getString(R.string.available_storage), new Object[]{"??"}));
            this.mobileBar.setProgress(0);
        } else {
            this.mobileUsedTxt.setText(String.format(this.getResources().getString(R.string.already_used_storage), new Object[]{this.formatSize(internalTotal - internalAvailable)}));
            // The used ratio drives the colors. For example, a 16 GiB total with 4 GiB free gives
            // 0.75, which picks the level1 drawable.
            this.updateBarColor(this.mobileBar, this.mobileUsedTxt, this.mobileAvailableTxt, (double)(internalTotal - internalAvailable) * 1.0D / (double)internalTotal);
            // Bar values are in MiB so they fit an int; 16 GiB gives a max of 16384. They are set
            // after updateBarColor because it resets progress to 0 when it swaps the drawable.
            this.mobileBar.setMax((int)(internalTotal / 1024L / 1024L));
            this.mobileBar.setProgress((int)((internalTotal - internalAvailable) / 1024L / 1024L));
            this.mobileAvailableTxt.setText(String.format(this.getResources().getString(R.string.available_storage), new Object[]{this.formatSize(internalAvailable)}));
        }

        boolean hasExternalStorage = false;
        boolean hasExternalSdCard = false;
        // external storage counts when it is a real writable card or larger than the internal storage
        if (FileUtil.isSDCardExistAndCanWrite() && !DeviceUtils.isSdCardEmulated()
                || DeviceUtils.getTotalExternalMemorySize() > internalTotal) {
            hasExternalStorage = true;
        }

        if (ExternalStorage.getExternalSDCardPaths().size() > 0) {
            hasExternalSdCard = true;
        }

        if (!hasExternalStorage && !hasExternalSdCard) {
            this.sdcardLayout.setVisibility(GONE);
        } else {
            this.sdcardLayout.setVisibility(VISIBLE);
            // When both sources qualify, their sizes are summed into one figure.
            long available = 0L;
            long total = 0L;
            if (hasExternalStorage) {
                available += DeviceUtils.getAvailableExternalMemorySize();
                total += DeviceUtils.getTotalExternalMemorySize();
            }

            if (hasExternalSdCard) {
                available += ExternalStorage.getAvailableExternalSdCardSize();
                total += ExternalStorage.getTotalExternalSdCardSize();
            }

            this.sdcardUsedTxt.setText(String.format(this.getResources().getString(R.string.already_used_storage), new Object[]{this.formatSize(total - available)}));
            // If both totals are 0, the ratio is NaN, which matches neither color branch.
            this.updateBarColor(this.sdcardBar, this.sdcardUsedTxt, this.sdcardAvailableTxt, (double)(total - available) * 1.0D / (double)total);
            this.sdcardBar.setMax((int)(total / 1024L / 1024L));
            this.sdcardBar.setProgress((int)((total - available) / 1024L / 1024L));
            this.sdcardAvailableTxt.setText(String.format(this.getResources().getString(R.string.available_storage), new Object[]{this.formatSize(available)}));
        }

    }

    /**
     * Ratios strictly between 0.5 and 0.8 get the level1 drawable with the level2 text color, and
     * ratios above 0.8 get the level2 drawable with the level3 text color. At or below 0.5, and at
     * exactly 0.8, nothing is changed, so the defaults or an earlier call's choice remain.
     */
    private void updateBarColor(ProgressBar bar, TextView usedText, TextView availableText, double usedRatio) {
        if (usedRatio > 0.5D && usedRatio < 0.8D) {
            // The new drawable takes over the old drawable's bounds, so it is drawn at the bar's
            // size without waiting for a layout pass.
            Rect bounds = bar.getProgressDrawable().getBounds();
            bar.setProgressDrawable(this.getResources().getDrawable(R.drawable.layer_progressbar_level1));
            bar.getProgressDrawable().setBounds(bounds);
            // Progress is cleared after the swap; the caller sets the real value afterwards.
            bar.setProgress(0);
            usedText.setTextColor(this.getResources().getColor(R.color.appadmin_storage_text_level2));
            availableText.setTextColor(this.getResources().getColor(R.color.appadmin_storage_text_level2));
        } else if (usedRatio > 0.8D) {
            Rect bounds = bar.getProgressDrawable().getBounds();
            bar.setProgressDrawable(this.getResources().getDrawable(R.drawable.layer_progressbar_level2));
            bar.getProgressDrawable().setBounds(bounds);
            bar.setProgress(0);
            usedText.setTextColor(this.getResources().getColor(R.color.appadmin_storage_text_level3));
            availableText.setTextColor(this.getResources().getColor(R.color.appadmin_storage_text_level3));
        }

    }

    private String formatSize(long bytes) {
        // Bytes are truncated to whole KiB before the float division. For example, 1610612736
        // bytes is 1536 MiB, which becomes 1.50G, and 524288000 bytes gives 500M.
        float size = (float)(bytes / 1024L) / 1024.0F;
        DecimalFormat format = null;
        String unit = "M";
        if (size >= 1024.0F) {
            size /= 1024.0F;
            unit = "G";
            format = new DecimalFormat("#0.00");
        } else {
            format = new DecimalFormat("#0");
        }

        StringBuilder builder = new StringBuilder(format.format((double)size));
        builder.append(unit);
        return builder.toString();
    }

    private Context context;
}
