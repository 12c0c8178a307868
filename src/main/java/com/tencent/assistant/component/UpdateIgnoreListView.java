/*
 * Hosts the ignored-updates list: a TXGetMoreListView backed by an AppUpdateIgnoreListAdapter
 * built with the given StatUpdateManageAction. A press closes the adapter's popup if it is
 * showing. onItemIgnored and onLoadFinished post messages to UpdateIgnoreListHandler and first
 * drop any unhandled message of the same kind, so a burst collapses into a single message.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.adapter.AppUpdateIgnoreListAdapter;
import com.tencent.assistant.component.txscrollview.TXGetMoreListView;
import com.tencent.assistant.protocol.jce.StatUpdateManageAction;

public class UpdateIgnoreListView extends RelativeLayout {
    private View rootView;
    private LayoutInflater inflater;
    private Context context;
    private TXGetMoreListView listView;
    private StatUpdateManageAction action;
    private AstApp app;
    public AppUpdateIgnoreListAdapter adapter;
    /**
     * The handler tells the two message kinds apart by these what codes, 1 and 2.
     */
    private final int refreshMessage = 1;
    private final int doneMessage = 2;
    private Handler handler = new UpdateIgnoreListHandler(this);

    public UpdateIgnoreListView(Context context, AttributeSet attrs) {
        // Inflation from XML leaves action null, and the adapter receives it that way.
        this(context, attrs, null);
    }

    public UpdateIgnoreListView(Context context, StatUpdateManageAction action) {
        this(context, null, action);
    }
    
    public UpdateIgnoreListView(Context context, AttributeSet attrs, StatUpdateManageAction action) {
        super(context, attrs);
        this.action = action;
        app = AstApp.getInstance();
        this.context = context;
        app.getHandler();
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initView();
    }

    private void initView() {
        rootView = inflater.inflate(R.layout.updateignorelist_component, this);
        listView = (TXGetMoreListView) rootView.findViewById(R.id.updateignorelist);
        adapter = new AppUpdateIgnoreListAdapter(context, listView, action);
        listView.setListDivider((Drawable) null);
        listView.setAdapter(adapter);
    }

    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean ret = false;

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // On ACTION_DOWN with the popup showing, the popup is dismissed and the gesture is
                // intercepted, so the list does not also act on that press. Other events pass
                // through to the children.
                if (adapter.popupWindow != null && adapter.popupWindow.isShowing()) {
                    adapter.popupWindow.dismiss();
                    ret = true;
                }
                break;
            default:
                break;
        }

        return ret;
    }

    public void onItemIgnored(String slotId) {
        // The slot id reaches the adapter before the refresh is queued.
        adapter.setSlotId(slotId);
        Message msg = handler.obtainMessage();
        msg.what = refreshMessage;
        // Removing first keeps at most one refresh pending.
        handler.removeMessages(refreshMessage);
        handler.sendMessage(msg);
    }

    public void onLoadFinished() {
        Message msg = handler.obtainMessage();
        msg.what = doneMessage;
        handler.removeMessages(doneMessage);
        handler.sendMessage(msg);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Claims any touch the children leave unhandled, so it does not fall through to the
        // parent.
        return true;
    }
}
