/*
 * Shows a full-width dialog with one button and the forbidden title and message. The dialog is
 * built in showDialog on create and rebuilt on every new intent. Touches on the activity itself
 * are consumed, the back key moves the task to the back instead of finishing, and the menu key is
 * swallowed.
 */
package com.tencent.assistant.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.component.OneButtonDialogView;

public class ForbiddenDialogActivity extends BaseActivity {
    
    public  View contentRoot;
    public  RelativeLayout dialogRoot;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showDialog(getIntent());
	}

	
	@Override
	protected void onNewIntent(Intent intent) {
		showDialog(intent);
	}
	
	//直接显示对话框
	private void showDialog(Intent intent) {
		// The layout is set again on each call, so a repeated intent replaces the previous dialog
		// rather than adding a second one.
		setContentView(R.layout.dialog_layout);
		getWindow().setLayout(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		 contentRoot = findViewById(R.id.content_root);
		 dialogRoot = (RelativeLayout) findViewById(R.id.dialog_root);
		
		contentRoot.setOnClickListener(new EmptyClickListener(this));
		
		OneButtonDialogView oneBtnDialogView = new OneButtonDialogView(getBaseContext());
		oneBtnDialogView.showTitleAndMsg(true, getString(R.string.forbidden_title),
				 getString(R.string.forbidden_msg));
		// The dialog's only button is handled by AstAppClickListener, which wraps this activity.
		oneBtnDialogView.setPositiveButton(getString(R.string.forbidden_btn), new AstAppClickListener(this));
		showDialogView(oneBtnDialogView);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Consumes every touch that reaches the activity, so touches outside the dialog do
		// nothing.
		return true;
	}
	
	/**
	 * Replaces whatever dialogRoot holds with the given view at full width and wrap-content
	 * height, and fades it in. A null view finishes the activity instead.
	 */
	public void showDialogView(View initiator) {
        if (initiator != null) {
            initiator.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            dialogRoot.removeAllViews();          
            
            initiator.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fading_in));                
            dialogRoot.addView(initiator);    

        }
        
        else {
            this.finish();
        }
    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    boolean result = true;
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Inside a parent activity the parent moves its task back; the key counts as handled
            // when moveTaskToBack returns true.
            Activity atv = getParent();
            if (atv != null) {
                result = atv.moveTaskToBack(true);
            } else {
                result = moveTaskToBack(true);
            }
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            // The menu key is reported as handled and does nothing.
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
	}

}
