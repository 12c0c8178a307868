package com.tencent.assistant.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Displays a list of tab labels representing each page in the parent's tab
 * collection. The container is responsible for displaying the correct child
 * in the page upon interaction with this widget.
 */

public class BottomTabWidget extends LinearLayout implements View.OnFocusChangeListener {
  
    private static final String TAG = BottomTabWidget.class.getSimpleName();
    
    private boolean sizeChanged;

    private int currentIndex = 0;
    private int lastFocusedIndex = -1;
    
    private Drawable stripDrawable = null;
    
    TabChangeListener tabSelectionListener;
    
    public BottomTabWidget(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.tabWidgetStyle);
    }

    public BottomTabWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        initView();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        sizeChanged = true;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    private void initView() {
        setOrientation(HORIZONTAL);
        setFocusable(true);
        setOnFocusChangeListener(this);
    }

    @Override
    public void childDrawableStateChanged(View child) {
        if (child == getChildAt(currentIndex)) {
            // To make sure that the bottom of the tab strip is always
            // displayed even if a tab has an image, we make sure this widget's
            // background is always invalidated when the selected tab's state
            // changes.
            invalidate();
        }
        
        super.childDrawableStateChanged(child);
    }
    
    
    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    
    /**
     * Sets the index of the currently selected tab. 
     */
    public void setSelectedTab(int index) {
        // Out-of-range indices are ignored, and the current selection stays as it is.
        if (index < 0 || index >= getChildCount() ) {
            return;
        }
        getChildAt(currentIndex).setSelected(false);
        currentIndex = index;
        getChildAt(currentIndex).setSelected(true);
        
        sizeChanged = true;
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        
        // Does nothing while the widget has no child at the selected index, for example before any
        // tab is added.
        if(getChildAt(currentIndex) == null)
            return;
        
        // When the widget itself gains focus, the focus is handed on to the selected tab.
        if(v == this && hasFocus) {
            getChildAt(currentIndex).requestFocus();
            return;
        }
        
        if (hasFocus) {
            // if one of the tabs acquired focus, select that tab
            for (int i=0; i < getChildCount(); i++) {
                if (getChildAt(i) == v) {
                    setSelectedTab(i);
                    // Requires setTabSelectionListener to have been called;
                    // BottomTabHost.setupViews does this before any tab is added.
                    tabSelectionListener.onTabChanged(i, false);
                    break;
                }
            }
        }
     
    }
    
    
    
    
    /**
     * The index must be a valid child index, because getChildAt is dereferenced whenever the index
     * changes.
     */
    public void setTabAndFocus(int index) {     
        int oldTabIndex = currentIndex;
        setSelectedTab(index);
        if (oldTabIndex != index) {
            getChildAt(index).requestFocus();
        }
    }
  
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        
        // Update all children
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            getChildAt(i).setEnabled(enabled);
        }
    }
 
    @Override
    public void addView(View child) {
      
        // Children without layout params get an equal share of the width (width 0, weight 1).
        if (child.getLayoutParams() == null) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                0, LayoutParams.WRAP_CONTENT, 1.0f);
            lp.setMargins(0, 0, 0, 0);
            child.setLayoutParams(lp);
        }

        super.addView(child);
        // The index is read after super.addView, so it is the new child's position. This only
        // holds for appended children.
        child.setOnClickListener(new BottomTabClickListener(this,getChildCount() - 1));
        child.setOnFocusChangeListener(this);
    }
  
    @Override
    public void addView(View child, int index) {
        super.addView(child, index);
        
        child.setOnClickListener(new BottomTabClickListener(this, index));
        child.setOnFocusChangeListener(this);
        
    }
    
    /**
     * Set by BottomTabHost.setupViews; onFocusChange calls it without a null check.
     */
    void setTabSelectionListener( TabChangeListener listener) {
        tabSelectionListener = listener;
    }
    
}
