/*
 * Wraps the feedback input layout: an EditText, a send button and an overflow notice. Callers
 * attach the send click, key and text-change listeners through this view, and call disableSend or
 * enableSend to switch the button and the notice together. Each attach method is skipped if its
 * target view was not found.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.android.qqplaza4zte.R;

public class FeedbackInputView extends RelativeLayout {

    /**
     * Click handler on the EditText, built with this view.
     */
    private View.OnClickListener focusListener = new FeedbackFocusClickListener(this);
    EditText input;
    private TextView overflowText;
    private TextView sendButton;
    private Context context;
    public FeedbackInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }
    
    private void initViews() {
    	View view = LayoutInflater.from(context).inflate(R.layout.feedback_input, this);
    	input = (EditText) view.findViewById(R.id.feedback_input);
    	
    	
    	input.setOnClickListener(focusListener);
    	overflowText = (TextView) view.findViewById(R.id.overflow_text);
    	sendButton = (TextView) view.findViewById(R.id.send_button);
    	
    	
    }
    
    public EditText getInput() {
    	return input;
    }
    
    

    /**
     * Disabling the button and showing the overflow notice always happen together, and enableSend
     * reverses both.
     */
    public void disableSend() {
    	sendButton.setEnabled(false);
    	overflowText.setVisibility(View.VISIBLE);
    }
    
    public void enableSend() {
    	sendButton.setEnabled(true);
    	overflowText.setVisibility(View.GONE);
    }
    
    public void setSendClickListener(View.OnClickListener listener) {
    	if(sendButton != null) {
    		sendButton.setOnClickListener(listener);
    	}
    }
    
    /**
     * Key listeners go to the EditText rather than to this layout, so key events are received
     * where the text is typed.
     */
    @Override
    public void setOnKeyListener(View.OnKeyListener listener) {
    	if(input != null) {
    		input.setOnKeyListener(listener);
    	}
    }
    
    public void addInputWatcher(TextWatcher watcher) {
    	if(input != null) {
    		input.addTextChangedListener(watcher);
    	}
    }
}
