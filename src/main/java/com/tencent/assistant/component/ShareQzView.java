/*
 * Builds a share form showing an app's icon, name, rating and an info line, plus a reason field
 * and cancel and submit buttons. Both buttons use one listener that receives this view and reaches
 * the package-visible callback and reasonEdit fields. setData stores the two models and refreshes
 * the displayed content.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.model.ShareAppModel;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.utils.TextUtil;

public class ShareQzView extends RelativeLayout {

    /**
     * Told which button of the dialog was pressed: submit is the primary one, cancel the secondary.
     */
    public interface ICallback {
        void onPrimaryClick();

        void onSecondaryClick();
    }
    
    private Context context;

    private LayoutInflater inflater;
    
    private SimpleAppModel appModel;
    
    ShareAppModel shareModel;
    
    private TXImageView iconImage;
    
    private TextView appNameText;
    
    private RatingView ratingView;
    
    private TextView otherInfoText;
    
    EditText reasonEdit;
    
    private Button cancelButton;
    
    private Button submitButton;
    
    ShareQzView.ICallback callback;
    
    /**
     * Field initializers run before the constructor body, so initViews attaches an already created
     * listener.
     */
    private View.OnClickListener clickListener = new ShareQzClickListener(this);
    

    public ShareQzView(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        initViews();
    }
    
    
    public void setCallback(ShareQzView.ICallback callback) {
        this.callback = callback;
    }


    /**
     * Replaces both models and refreshes; if either is null the shown content stays as it was.
     */
    public void setData(SimpleAppModel appModel, ShareAppModel shareModel) {
        this.appModel = appModel;
        this.shareModel = shareModel;
        updateView();
    }


    private void initViews() {
        // Inflating with this as root makes the plain findViewById calls below search the new
        // children.
        inflater.inflate(R.layout.dialog_share_to_qz, this);
        iconImage = (TXImageView) findViewById(R.id.iv_icon);
        appNameText = (TextView) findViewById(R.id.tv_app_name);
        ratingView = (RatingView) findViewById(R.id.app_ratingview);
        otherInfoText = (TextView) findViewById(R.id.tv_other_info);
        reasonEdit = (EditText) findViewById(R.id.et_reason);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        submitButton = (Button) findViewById(R.id.btn_submit);
        
        cancelButton.setOnClickListener(clickListener);
        submitButton.setOnClickListener(clickListener);
    }

    private void updateView() {
        if (appModel != null && shareModel != null) {
            iconImage.setImageUrl(appModel.iconUrl, R.drawable.pic_default_app, TXImageView.TXImageViewType.NETWORK_IMAGE_ICON);
            appNameText.setText(appModel.appName);
            ratingView.setRatingValue(appModel.score);
            // The info line combines the share title with the download count formatted by
            // TextUtil.
            otherInfoText.setText(context.getString(R.string.share_otherInfo, shareModel.title, TextUtil.getDownloadNum(appModel.downloadCount, 0)));
        }
    }
}
