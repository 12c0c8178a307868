/*
 * Inflates the shared footer layout and controls its main text, an optional second line, and the
 * enabled state of both.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.android.qqplaza4zte.R;

public class FooterView extends LinearLayout {

    private Context context;
    private LinearLayout footer;
    private TextView textView;
    private TextView extraTextView;

    public FooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }
    
    private void initView() {
    	LayoutInflater inflater = LayoutInflater.from(context);
    	View v = inflater.inflate(R.layout.footer_layout, this);
    	footer = (LinearLayout) v.findViewById(R.id.footer);
    	textView = (TextView) v.findViewById(R.id.text);
    	extraTextView = (TextView) v.findViewById(R.id.extra_text);
    }

    /**
     * The one-argument form hides the second line, and the two-argument form shows it, so each
     * call fully sets both lines.
     */
    public void setText(String text) {
    	textView.setText(text);
    	extraTextView.setVisibility(View.GONE);
    }
    
    public void setText(String text, String extraText) {
    	textView.setText(text);
    	extraTextView.setVisibility(View.VISIBLE);
    	extraTextView.setText(extraText);
    }
    
    /**
     * The container and both text views are switched together so their enabled styling stays in
     * step.
     */
    public void setFooterEnabled(boolean enabled) {
    	footer.setEnabled(enabled);
    	textView.setEnabled(enabled);
    	extraTextView.setEnabled(enabled);
    }
}
