/*
 * Row of up to three recommended apps, each shown in a fixed slot layout with an icon, a name and
 * an optional reason. setData keeps the first three apps, picks the title from the list type, the
 * apps' reason types and reasonMode, and then fills the slots. A tap on a slot is mapped by
 * getAppByViewId to its app, and openAppDetail starts the detail page for it. The title is a
 * CustomTextView whose first draw sends one delayed stat report using slotPrefix, so the report
 * carries whatever prefix is set by then.
 */
package com.tencent.assistant.component.appdetail;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.activity.AppDetailActivity;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.protocol.jce.RecommendAppInfo;
import com.tencent.assistant.stat.StatReporter;
import com.tencent.assistant.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class RecommendAppView extends LinearLayout implements CustomTextView.CustomTextViewInterface {

    private Context context;
    private CustomTextView titleView;
    private View sameCategoryLayout;
    
	/**
	 * Fixed at three slots; setData never keeps more apps than this.
	 */
	private LinearLayout[] itemLayouts = new LinearLayout[3];
    private TXImageView[] iconViews = new TXImageView[3];
    private TextView[] nameViews = new TextView[3];
    private TextView[] reasonViews = new TextView[3];
    
    private List recommendApps = new ArrayList();
    
    /**
     * Blocks re-entry into openAppDetail while it runs; it is cleared at the end of the same call.
     */
    private boolean isLaunching = false;
    
    private int reasonMode = 0;  // 0 表示都不显示， 1表示百分比, 2表示下载人数

	// byte    2  好友都在玩, 3 百分比
    private String slotPrefix = "";
	private OnClickListener itemClickListener = new RecommendAppClickListener(this);
    
	public RecommendAppView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	private void initViews() {
		setOrientation(LinearLayout.HORIZONTAL);
		inflate(context, R.layout.recommend_app_layout, this);
		sameCategoryLayout = findViewById(R.id.same_category_layout);
		titleView = (CustomTextView)findViewById(R.id.recommend_title);
        titleView.setListener(this);
		itemLayouts[0] = (LinearLayout)findViewById(R.id.ralate_app_layout1);
		itemLayouts[1] = (LinearLayout)findViewById(R.id.ralate_app_layout2);
		itemLayouts[2] = (LinearLayout)findViewById(R.id.ralate_app_layout3);
		
		for (int i = 0; i < itemLayouts.length; i++) {
			itemLayouts[i].setOnClickListener(itemClickListener);
		}
		
		iconViews[0] = (TXImageView)findViewById(R.id.soft_icon_img1);
		iconViews[1] = (TXImageView)findViewById(R.id.soft_icon_img2);
		iconViews[2] = (TXImageView)findViewById(R.id.soft_icon_img3);
		
		nameViews[0] = (TextView)findViewById(R.id.soft_name_txt1);
		nameViews[1] = (TextView)findViewById(R.id.soft_name_txt2);
		nameViews[2] = (TextView)findViewById(R.id.soft_name_txt3);
		

		reasonViews[0] = (TextView)findViewById(R.id.reason1);
		reasonViews[1] = (TextView)findViewById(R.id.reason2);
		reasonViews[2] = (TextView)findViewById(R.id.reason3);
	}
	
	
	public void setSlotPrefix(String slotPrefix)
	{
		this.slotPrefix = slotPrefix;
		
		for (int i = 0; i < itemLayouts.length; i++) {
			itemLayouts[i].setTag(R.id.tma_st_slot_tag, buildSlotTag(i));
		}
	}
	
    private String buildSlotTag(int position)
    {
    	// E.g. position 0 gives slotPrefix + "_" + parseSlotId(1) + "|1"; positions 0 to 2 give
    	// the suffixes 1 to 3.
    	return slotPrefix +"_" + TextUtil.parseSlotId(position+1) + "|" + (position+1)%4;
    }
    
    /**
     * Returns null for an unknown id or for a slot beyond the loaded apps, e.g. the third slot
     * when only two apps are loaded.
     */
    final RecommendAppInfo getAppByViewId(int viewId) {
        RecommendAppInfo item = null;
        switch (viewId) {
            case R.id.ralate_app_layout1: {
            	if(recommendApps.size() > 0){
                    item = (RecommendAppInfo)recommendApps.get(0);            	
            	}
                break;
            }
            case R.id.ralate_app_layout2: {
                if(recommendApps.size() > 1){
                    item = (RecommendAppInfo)recommendApps.get(1);            	
            	}
                break;
            }
            case R.id.ralate_app_layout3: {
            	if(recommendApps.size() > 2){
                    item = (RecommendAppInfo)recommendApps.get(2);            	
            	}
                break;
            }
            default:
                break;
        }
        return item;
    }
    
    void openAppDetail(RecommendAppInfo appInfo) {
    	if(appInfo == null || isLaunching)
    		return;
    	
    	isLaunching = true;
        Intent intent = new Intent(context, AppDetailActivity.class);
        // Used as the scene when the context is not a BaseActivity; otherwise the page id replaces
        // it and is also passed as preActivityTagName.
        int sourceScene = 2008;
        if (context instanceof BaseActivity) {
            sourceScene = ((BaseActivity) context).getPageId();
            intent.putExtra("preActivityTagName", sourceScene);
        }
        intent.putExtra("com.tencent.assistant.PACKAGE_NAME", appInfo.pkgName);
        intent.putExtra("com.tencent.assistant.APP_ID", appInfo.appId);
        
        // The stat info carries the source scene and the app's extraData to the detail page.
        StatInfo statInfo = new StatInfo(0L, sourceScene, 0L, "", 0L);
        statInfo.extraData = appInfo.extraData;
        intent.putExtra("statInfo", statInfo);

        context.startActivity(intent);
    	isLaunching = false;
	}

	public void setData(int type,List apps) {
    	// Null or empty input leaves the current apps and title untouched.
    	if(apps == null || apps.size() <= 0)
    		return;
    	
    	List recomApps = apps;
    	if(apps.size() > 3)
    		recomApps = apps.subList(0, 3);
    	
    	recommendApps.clear();
    	recommendApps.addAll(recomApps);
    	
		// The title is chosen after recommendApps has been replaced, because updateTitle reads the
		// new apps.
		updateTitle(type);
    	bindItems();
    	
	}

	private void bindItems() {
		
		int visibleCount = recommendApps.size();
		
		for (int i = 0; i < visibleCount; i++) {
			itemLayouts[i].setVisibility(View.VISIBLE);
			
			RecommendAppInfo recInfo = (RecommendAppInfo)recommendApps.get(i);
			
			// 图标
			iconViews[i].setImageUrl(recInfo.iconUrl, R.drawable.pic_defaule, TXImageView.TXImageViewType.NETWORK_IMAGE_ICON);
			// 程序名
			nameViews[i].setText(recInfo.appName);

			if(!TextUtils.isEmpty(recInfo.desc)){
				reasonViews[i].setText(recInfo.desc);
				reasonViews[i].setVisibility(View.VISIBLE);
			}else{
				reasonViews[i].setVisibility(View.GONE);
			}
			
		}
		
		
		// Unused slots become INVISIBLE rather than GONE, so they still take up their space in the
		// row.
		for (int i = visibleCount; i < itemLayouts.length; i++) {
			itemLayouts[i].setVisibility(View.INVISIBLE);
		}
	}

	private void updateTitle(int type) {
		
		if(type == 3){
    			titleView.setText(R.string.appdetail_page_default_relate_title);
		}else{
	    	// One or two apps use the first app's reason. With three apps, a type shared by two of
	    	// them wins: [2,3,3] and [3,2,3] give 3, and [2,2,3] gives 2. With all three
	    	// different, e.g. [1,2,3], a common title is chosen from reasonMode, and reasonMode 0
	    	// leaves the title unchanged.
	    	if(recommendApps.size()>0 && recommendApps.size()< 3){
			   updateTitleByReason(((RecommendAppInfo)recommendApps.get(0)).type);
			} else if ( (((RecommendAppInfo)recommendApps.get(0)).type != ((RecommendAppInfo)recommendApps.get(1)).type)
					&&  (((RecommendAppInfo)recommendApps.get(0)).type != ((RecommendAppInfo)recommendApps.get(2)).type) ) {
				
				if (( ((RecommendAppInfo)recommendApps.get(1)).type == ((RecommendAppInfo)recommendApps.get(2)).type) ) {
					updateTitleByReason(((RecommendAppInfo)recommendApps.get(1)).type);
				} else if (reasonMode == 1) {
					titleView.setText(R.string.recommend_reason_detail_common);
				} else if (reasonMode == 2) {
					titleView.setText(R.string.recommend_reason_download_common);
				}
				
			} else {
				
				updateTitleByReason(((RecommendAppInfo)recommendApps.get(0)).type);
				
			}
		}
			
	}

	private void updateTitleByReason(byte reason) {
		
		// Reason 2 sets the friend title whatever reasonMode is; for 3 and any other value,
		// reasonMode 0 leaves the title as it was.
		switch (reason) {
		case 2:
			titleView.setText(R.string.recommend_reason_detail_friend);
			break;
		case 3:
			if (reasonMode == 1) {
				titleView.setText(R.string.recommend_reson_detail_percent);
			} else if (reasonMode == 2) {
				titleView.setText(R.string.recommend_reason_download_common);
			}
			break;
		default:
			if (reasonMode == 1) {
				titleView.setText(R.string.recommend_reason_detail_common);
			} else if (reasonMode == 2) {
				titleView.setText(R.string.recommend_reason_download_common);
			}
			
			break;
		}
	}

	
	
	@Override
	public void onTextViewDrawn() {

		// Both scenes keep the default 2000 when the context is not a BaseActivity.
		int sourceScense = 2000;
		int targetScene = 2000;
		if (context instanceof BaseActivity) {
			BaseActivity tmpActivity = (BaseActivity) context;
			sourceScense = tmpActivity.getPageId();
			targetScene = tmpActivity.getPrePageId();
		}
		
		// CustomTextView calls this only on its first draw, so the report is sent once per title
		// view.
		StatReporter.getInstance().reportDelayed(sourceScense, targetScene, slotPrefix, 100, (byte)1 , null);

	}

	public void setReasonMode(int mode) {
		this.reasonMode = mode;

	}

	
}
