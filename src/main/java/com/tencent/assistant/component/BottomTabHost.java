package com.tencent.assistant.component;

import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tencent.android.qqplaza4zte.R;

import java.util.ArrayList;
import java.util.List;

/**
 * This class creates a tabbed view. The tab indicators are held by a
 * {@link BottomTabWidget}, the tab content views by a FrameLayout.
 */
public class BottomTabHost extends LinearLayout implements ViewTreeObserver.OnTouchModeChangeListener {
    
    /**
     * Told when the selected tab changes (new tag, previous tag) and when the selected tab is
     * tapped again (current tag, tapped tag).
     */
    public interface OnTabChangeListener {
        void onTabChanged(String tabId, String previousTabId);

        void onTabInteraction(String tabId, String interactionTabId);
    }

    /**
     * Specifies info about a tab.  Used by BottomTabHost
     * for creating a tab.
     **/
    public static class TabSpec {
        /**
         * Both factories must be set before addTabIndicator, which throws IllegalArgumentException for
         * either one missing.
         */
        TabIndicatorSource indicatorFactory;
        TabContent contentFactory;

        private String tag;
        final BottomTabHost owner;
        /**
         * Created through {@link BottomTabHost#newTabSpec(String)}.
         */
        TabSpec(BottomTabHost owner, String tag) {
        	 this.owner = owner;
        	 this.tag = tag;
        }

        /**
         * Replaces any earlier indicator and returns this for chaining.
         */
        public TabSpec setIndicator(CharSequence label, Drawable activeIcon, Drawable inactiveIcon) {
            indicatorFactory = new TabIndicatorViewFactory(owner, label, activeIcon, inactiveIcon);
            return this;
        }

        /**
         * Specify the intent that creates the tab content.
         */
        public TabSpec setContent(final Intent intent) {
            // The content is keyed by this spec's tag, so tags should differ between tabs.
            this.contentFactory = new ActivityTabContent(owner, this.tag, intent);

            return this;
        }

        String getTag() {
            return this.tag;
        }
    }

    private List<BottomTabHost.TabSpec> tabSpecs = new ArrayList<BottomTabHost.TabSpec>(2);
    /**
     * -1 means no tab is selected yet; the first addTabIndicator call selects tab 0.
     */
    protected int currentTab = -1;
    protected int previousTab = -1;
    FrameLayout tabContent;
    private BottomTabWidget tabWidget;
    private BottomTabHost.OnTabChangeListener tabChangeListener;
    
    private View.OnKeyListener keyListener;
    
    // current tab content view
    private View currentView = null;
    protected LocalActivityManager activityManager = null;
  
    public BottomTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTabHost();
    }
  
	private final void initTabHost() {
        // Lets the host take focus in touch mode, but only after its descendants have declined it.
        setFocusableInTouchMode(true);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        
        currentTab = -1;
        currentView = null;
    }
  
    /**
     * Get a new {@link BottomTabHost.TabSpec} associated with this tab host.
     * @param tag required tag of tab spec to be returned
     * @return a new tab spec
     */
    public BottomTabHost.TabSpec newTabSpec(String tag) {
        return new BottomTabHost.TabSpec(this, tag);
    }
    
    /**
     * Looks up the tab widget and the content frame. Call before adding tabs.
     */
    public void setupViews() {

        tabWidget = (BottomTabWidget) findViewById(R.id.mytabs);
        if (tabWidget == null) {
            throw new RuntimeException(
              "Your TabHost must have a TabWidget whose id attribute is 'android.R.id.tabs'");
        }
        
        // This must exist before any indicator is added, because addTabIndicator attaches it to
        // every indicator.
        keyListener = new BottomTabHostKeyListener(this);
        tabWidget.setTabSelectionListener(new BottomTabHostTabListener(this));
        
        tabContent = (FrameLayout) findViewById(R.id.mytabcontent);
        if(tabContent == null) {
            throw new RuntimeException(
                "Your TabHost must have a FrameLayout whose id attribute is " +
                "'android.R.id.tabcontent'");
        }
         
    }
    
    public void setup(LocalActivityManager activityGroup) {
    	// Views are looked up first, so a layout missing either id fails before the manager is
    	// stored.
    	setupViews();
        this.activityManager = activityGroup;
    }
        
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow(); 
        final ViewTreeObserver observer = getViewTreeObserver();
        if (observer != null) {
            // Removed again in onDetachedFromWindow, so the observer holds no reference to a
            // detached host.
            observer.addOnTouchModeChangeListener(this);
        }           
    }
        
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        final ViewTreeObserver observer = getViewTreeObserver();
        if (observer != null) {
            observer.removeOnTouchModeChangeListener(this);
        }
    }

    /**
     * Implementation to {@link ViewTreeObserver.OnTouchModeChangeListener}
     */
    @Override
    public void onTouchModeChanged(boolean isInTouchMode) {
        if (!isInTouchMode) {
            // leaving touch mode.. if we have an active tab view, let it grab
            // the focus
            
            // if there is no currentView for the tab; ignore focus upadte.
            if(currentView == null)
                return;
            
            // if currentView currently has focus, do not grab focus back to tab.
            if(!currentView.hasFocus() || currentView.isFocused()) 
                tabWidget.getChildAt(currentTab).requestFocus();
        }
    }
    
    /**
     * Add a tab.
     * @param tabSpec Specifies how to create the indicator and content.
     */
    public View addTabIndicator(BottomTabHost.TabSpec tabSpec,int id) {
    	
        // Both factories are checked before anything is created, so a rejected spec adds no
        // indicator.
        if (tabSpec.indicatorFactory == null) {
            throw new IllegalArgumentException("you must specify a way to create the tab indicator.");
        }
        
        if (tabSpec.contentFactory == null) {
            throw new IllegalArgumentException("you must specify a way to create the tab content");
        }
        
        View tabIndicator = tabSpec.indicatorFactory.createView();
        tabIndicator.setOnKeyListener(keyListener);
        
        // The widget assigns each click listener from the child count. tabSpecs indices therefore
        // line up with child indices only if tabs are added through this method alone.
        tabWidget.addView(tabIndicator);

        tabIndicator.setId(id);
        
        tabSpecs.add(tabSpec);
        // Runs after tabSpecs.add, because selecting index 0 needs the spec to be present.
        if (currentTab == -1) {
            setCurrentTab(0);
        }
        return tabIndicator;
    }
    public BottomTabWidget getTabWidget() {
        return tabWidget;
    }
    
    public int getCurrentTab() {
    	return currentTab;
    }
    
    /**
     * @return The tag of the tab at the specified position in the tabWidget container.
     */
    public String getTabTag(int index) {
        // An out-of-range index gives null; this includes previousTab being -1 on the first
        // selection.
        if (index < 0 || index >= tabSpecs.size()) {
            return null;
        }
      
        return tabSpecs.get(index).getTag();
    }
  
    
    
    /**
     * @return The tag of the tab at the currently selected position; the 
     * selected view.
     */
    public String getCurrentTabTag() {
        if (currentTab >= 0 && currentTab < tabSpecs.size()) { 
            return tabSpecs.get(currentTab).getTag();
        }
        return null;
    }

    
    /**
     * @return The view of the current tab.
     */
    public View getCurrentView() {
        if (currentTab >= 0 && currentTab < tabSpecs.size()) {
            // This returns the indicator child from the tab widget, not the content view held in
            // currentView.
            return tabWidget.getChildAt(currentTab);
        }
        return null;
    }
    
  
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {    	
      // An unhandled DPAD down from content with nothing focusable below moves focus to the
      // selected tab indicator.
      boolean handled = super.dispatchKeyEvent(event);
      
      // unhandled key ... move focus from content to the tab widget
      if (!handled &&
          (event.getAction() == KeyEvent.ACTION_DOWN) && 
          (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) && 
          (currentView != null) &&
          currentView.hasFocus() && 
          (currentView.findFocus() != null) && 
          (currentView.findFocus().focusSearch(View.FOCUS_DOWN) == null)) {
    	      
    	  tabWidget.getChildAt(currentTab).requestFocus();
    	  
    	  playSoundEffect(SoundEffectConstants.NAVIGATION_DOWN);
    	  handled = true;
      }

      return handled;
    }
  
    @Override
    public void dispatchWindowFocusChanged(boolean hasFocus) {
    	// Only the current content view is told; super is not called, so other children do not
    	// receive the change.
    	if(currentView != null){
    		currentView.dispatchWindowFocusChanged(hasFocus);
    	}
    }
  
    /**
     * Set the selected layer of this tab host.
     * Initiates the creation of the view to be displayed, if necessary.
     * @param tag index of the tab to be selected.
     */
    public void setCurrentTabInternal(int tag, int position) {
        // The tag is a position and must be valid in both tabSpecs and the widget. Reselecting the
        // current tab does nothing and notifies nobody.
        if (tag < 0 || tag >= tabSpecs.size() || tag >= tabWidget.getChildCount()) {
            return;
        }
        
        if (tag == currentTab) {
        	return;
        }
        
        // The old content is hidden before currentTab moves, while its index is still known.
        if (currentTab != -1) {
          tabSpecs.get(currentTab).contentFactory.hide();
        }
        previousTab = currentTab;
        currentTab = tag;
        BottomTabHost.TabSpec spec = tabSpecs.get(tag);
        
        // the next tab to be visible is now selected
        tabWidget.setTabAndFocus(currentTab);
        
        // get the content view for the current tab to display
        currentView = spec.contentFactory.getTabView(position);

        // If getTabView returns null, currentTab has already changed but the listener is not
        // notified.
        if (currentView != null) {    
	        // A view that already has a parent is reused as it is instead of being added a second
	        // time.
	        if (currentView.getParent() == null) {
	        	tabContent.addView(currentView, new ViewGroup.LayoutParams(
	                  ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	        }	        	        
	        
	        if (!tabWidget.hasFocus()) {
	        	// if the tab widget didn't grab focus completely when clicked,
	        	// let this view request focus on the first item in it
	        	currentView.requestFocus();
	        }
	        
	        // tell the listener that the tab changed
	        notifyTabChanged();
        }
    }
    
    
    public void setCurrentTab(int position) {
    	setCurrentTabInternal(position, -1);
    }
    
    public void setOnTabChangeListener(BottomTabHost.OnTabChangeListener l) {
        tabChangeListener = l;
    }
  
    private void notifyTabChanged() {
        // Passes the new tag and the previous tag; the previous tag is null on the first
        // selection.
        if (tabChangeListener != null) 
            tabChangeListener.onTabChanged(getCurrentTabTag(), getTabTag(previousTab));      
    }


    /**
     * Notifies the listener about the tab at the given position.
     */
    final void notifyTabInteraction(int position) {
    	if (tabChangeListener != null)
        tabChangeListener.onTabInteraction(getCurrentTabTag(), getTabTag(position));      
    }
}
