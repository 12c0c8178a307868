/*
 * A WebChromeClient for the in-app browser that forwards page progress and title changes to a
 * BrowserViewCallback and leaves fullscreen custom-view mode. The host callback and its activity
 * are captured once in the constructor and used by every callback. Leaving fullscreen clears the
 * window's fullscreen flag, shows the system bars again, removes the custom-view container from
 * the decor view, notifies the saved callback, and restores the saved orientation, in that order.
 * Calls that exist only on some Android versions are made through reflection, and their exceptions
 * are caught so that a missing method does not stop the browser.
 */
package com.tencent.assistant.fullscreen;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.tencent.assistant.activity.BrowserViewCallback;
import com.tencent.assistant.utils.CommonUtil;
import com.tencent.assistant.utils.XLog;

import java.lang.reflect.Method;

public class FullscreenChromeClient extends WebChromeClient {
	
	/**
	 * -1 for both dimensions is MATCH_PARENT, so a view using these params fills its parent.
	 */
	private static final FrameLayout.LayoutParams FULLSCREEN_PARAMS =new FrameLayout.LayoutParams(-1, -1);
	
	private FrameLayout contentFrame;
	private FrameLayout customViewContainer;
	
	private View customView;
	private CustomViewCallback customViewCallback;
	
	protected BrowserViewCallback activityHost = null;
	protected Activity activity = null;
	
	
	
	/**
	 * Holds the orientation that onHideCustomView puts back when fullscreen ends.
	 */
	private int requestedOrientation;
	public FullscreenChromeClient(BrowserViewCallback activityHost) {
		super();
		this.activityHost=activityHost;
		// The activity is read once here, so the host must already return a usable activity when
		// this client is built.
		this.activity = activityHost.getActivity();
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		activityHost.onProgress(view, newProgress);
	}
    
	@Override
	public void onReceivedTitle(WebView view, String title) {
		activityHost.onTitleChanged(view, title);
		
		if(view != null){
			try{
				Class<?> viewClass = view.getClass();
				// The interface is removed through reflection after every title change; getMethod
				// throws on versions that lack the method, and the catch below absorbs that.
				Method invokeMethod = viewClass.getMethod("removeJavascriptInterface", String.class);
				if (invokeMethod != null) {
					invokeMethod.invoke(view, new Object[] {"searchBoxJavaBridge_"});
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		
	}

    @Override
    public void onHideCustomView() {
    	// Runs only while a custom view is showing, so a repeated hide call is a no-op.
    	if(customView!=null){
            // The fullscreen flag is cleared while customView is still set, so setFullscreen shows
            // the system bars on the custom view before the references are dropped.
            setFullscreen(false);
            ((FrameLayout)activity.getWindow().getDecorView()).removeView(customViewContainer);
            customViewContainer = null;
            customView=null;
            // The saved callback is notified only after the container has been removed from the
            // window.
            customViewCallback.onCustomViewHidden();
            activity.setRequestedOrientation(requestedOrientation);
    	}
    }
	
	  private void setFullscreen(boolean enabled) {
		 final Window win = activity.getWindow();
	      final WindowManager.LayoutParams winParams = win.getAttributes();
	      // Only the fullscreen bit is set or cleared, and every other window flag is kept.
	      final int bits =WindowManager.LayoutParams.FLAG_FULLSCREEN;
	      if (enabled) {
	        winParams.flags |= bits;
	          
	      } else {
	        winParams.flags &= ~bits;
	        if (customView != null) {
	        	showSystemUi(customView);
	        } else {
	             	showSystemUi(contentFrame);
	        }
	      }
	      // The edited attributes take effect only when they are written back to the window here.
	      win.setAttributes(winParams);
	    }
	  
	  private void showSystemUi(View view) {
		  // setSystemUiVisibility is looked up by reflection on API 14 and later. Passing 0 clears
		  // all system UI flags, so the bars become visible, and any failure is ignored.
		  if(CommonUtil.getAndroidSDKVersion()>=14){
			  try {
				  Class<?> clazz = view.getClass();
				  clazz.getMethod("setSystemUiVisibility",Integer.TYPE).invoke(view, 0);
			  }catch(Exception e){
				  
			  }
		  }
		  
	  }
	  
	   @Override
	    public void onConsoleMessage(String message, int lineNumber, String sourceID) {
	        XLog.w("FullscreenableChromeClient", "lineNumber:" + lineNumber + ", source:" + sourceID + ", msg:" + message);
	        super.onConsoleMessage(message, lineNumber, sourceID);
	    }

}
