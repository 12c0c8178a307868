/*
 * List footer showing one clickable line of text in a container whose height setState switches
 * between 60 dp, 120 dp and hidden. It implements the TXLoadingLayoutBase callbacks, but the pull,
 * refresh and content callbacks are empty. Only width, height, content height and setState change
 * anything.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.component.txscrollview.TXLoadingLayoutBase;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase;
import com.tencent.assistant.utils.ViewUtils;

public class UpdateListFooterView extends TXLoadingLayoutBase {

    private TextView textView;
    private LinearLayout layoutContainer;
    private Context context;

    /**
     * Only this constructor stores context and inflates the layout. The AttributeSet constructor
     * leaves textView, layoutContainer and context null, which setText, setState and
     * getContentHeight need.
     */
    public UpdateListFooterView(Context context, TXScrollViewBase.ScrollDirection scrollDirection_, TXScrollViewBase.ScrollMode mode_) {
        super(context, scrollDirection_, mode_);
        this.context = context;
        initLayout(context);
    }

    public UpdateListFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initLayout(Context ctx) {
        LayoutInflater inflater = LayoutInflater.from(ctx);
        View rootView = inflater.inflate(R.layout.updatelist_footer_layout,this);
        textView = (TextView)rootView.findViewById(R.id.updatelist_footer_text);
        textView.setTag(R.id.tma_st_slot_tag, "08_001");
        layoutContainer = (LinearLayout)rootView.findViewById(R.id.layout_id);
        showNormal();
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setFooterClickListener(OnClickListener listener) {
        // The listener sits on textView, not on the footer itself, so setState's
        // setClickable(false) does not turn it off.
        textView.setOnClickListener(listener);
    }

    public void onLoadingStart() {

    }

    public void setLoadingText(String text) {

    }

    @Override
    public void showNormal() {

    }

    @Override
    public void showPullDown() {

    }

    @Override
    public void showReleaseToRefresh() {

    }

    @Override
    public void showRefreshing() {

    }

    @Override
    public void showSuccess() {

    }

    @Override
    public void onScrollOffset(int newHeight) {

    }

    @Override
    public void setWidth(int width) {
        // Expects layout params to exist already, i.e. the footer has been added to a parent;
        // requestLayout applies the new size.
        getLayoutParams().width = width;
        requestLayout();
    }

    @Override
    public void setHeight(int height) {
        getLayoutParams().height = height;
        requestLayout();
    }

    @Override
    public int getContentHeight() {
        // Returns the container's laid-out height, which is 0 before the first layout pass.
        return layoutContainer.getHeight();
    }

    @Override
    public void hideContent() {

    }

    @Override
    public void showContent() {

    }
    
    /**
     * 列表底部的状态: 1 普通高度, 2 加高, 3 隐藏
     */
    public void setState(int state) {
        // Every state makes the footer itself non-clickable and disabled. States 1 and 2 differ
        // only in container height, converted from dp to pixels by ViewUtils.dip2px. State 3 hides
        // the text, the container and the footer with GONE. Any other value changes nothing but
        // still requests a layout.
        switch (state) {
            case 1:
                setClickable(false);
                setEnabled(false);
                textView.setVisibility(View.VISIBLE);
                layoutContainer.getLayoutParams().height = ViewUtils.dip2px(context, 60);
                layoutContainer.setVisibility(View.VISIBLE);
                setVisibility(View.VISIBLE);
                break;
            case 2:
                setClickable(false);
                setEnabled(false);
                textView.setVisibility(View.VISIBLE);
                layoutContainer.getLayoutParams().height = ViewUtils.dip2px(context, 120);
                layoutContainer.setVisibility(View.VISIBLE);
                setVisibility(View.VISIBLE);
                break;
            case 3:
                setClickable(false);
                setEnabled(false);
                textView.setVisibility(View.GONE);
                layoutContainer.setVisibility(View.GONE);
                setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // Changing layout params height does not lay the view out again by itself, so a new layout
        // pass is requested here.
        requestLayout();
    }
}
