/*
 * Measures and draws its own text line by line with Paint.breakText, so the first line can be
 * narrowed on both sides. The left side shrinks by an icon padding when maxLines is set and the
 * text overflows minLines, and the right side by an inset while the side view is visible. Later
 * lines use the full inner width plus 3 dp spacing, newlines force breaks, and onDraw ends the
 * maxLines-th line with "..." when text remains. onMeasure and onDraw split text by the same
 * rules, so the drawn lines match the measured height. isTextOverflowing also hides the left and
 * right extra views when the text fits.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.tencent.assistant.utils.ViewUtils;

public class UpdateNewFeatureTextView extends TextView {
	
	private Context context;
	
	private Paint paint ; // 绘画时的画笔
	
	private View leftView ; // 设置左边View
	
	private View rightView ; // 设置右边View
	
	private View sideView;
	
	private final int iconWidth = 25; // 左图标宽度
	
	private final int iconMargin = 65; // 为右边的箭头留的位置
	
	/**
	 * Set through setMinLines instead of TextView's own limit; 0 makes isTextOverflowing return
	 * false.
	 */
	private int minLines; // 所允许的最小行数限制
	
	/**
	 * Set through setMaxLines; 0 turns off both truncation and the first-line icon padding.
	 */
	private int maxLines; // 所允许的最大行数限制
	
	private final int gapWidth = 3; // 文字之间的间距

	public UpdateNewFeatureTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context,attrs,defStyle);
		paint = this.getPaint() ;
		this.context = context ;
	}

	public UpdateNewFeatureTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = this.getPaint() ;
		this.context = context ;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		paint.setColor(this.getCurrentTextColor());
		paint.setTextSize(this.getTextSize());
		// 画布平移
		float translateY = this.getPaddingTop() - paint.getFontMetrics().descent ;
		// With lineY starting at fontHeight, this shift puts the first baseline at paddingTop +
		// fontHeight - descent, about one ascent below the top padding.
		canvas.translate(this.getPaddingLeft(), translateY);
		
		// 自己拆分文子重绘
		int firstLineMaxWidth = 0 ; // 第一行可以容纳的最大宽度
		int lineMaxWidth = 0 ; // 其余行也能容纳的最大宽度
		int curLineMaxWidth = 0 ; // 当前行可以容纳的最大宽度
		int lineX = 0 ;
		int lineY = 0 ; // 线所在的y坐标
		String text = this.getText().toString() ;
		int width = 0 ; // 用于文字的拆分，切割出当前行要显示的文字
		Paint.FontMetrics fontMetrics = paint.getFontMetrics();
		int fontHeight = (int)Math.ceil(fontMetrics.descent - fontMetrics.ascent); // 测量每行文字的高度
		int lineIndex = 0 ; // 行索引
		
		int iconPadding = this.getIconPadding() ; // 左图标
		int endInset = getRightInset() ; // 为了右边箭头留的宽度
		// The icon padding applies only when maxLines is set and the text overflows minLines;
		// otherwise the first line starts at the left edge.
		if(maxLines != 0 && isTextOverflowing()){ // 当开始折叠且设置最大行数时，左端加padding留出icon的位置 
			iconPadding = iconPadding ;
		}else{
			iconPadding = 0;
		}
		
		// E.g. a 400 px view with 10 px side paddings, a 50 px icon padding and a 130 px inset
		// leaves 210 px for the first line and 380 px for the others.
		firstLineMaxWidth = this.getMeasuredWidth() - this.getPaddingLeft() - this.getPaddingRight() - iconPadding - endInset;
		lineMaxWidth = this.getMeasuredWidth() - this.getPaddingLeft() - this.getPaddingRight();
		
		while(!TextUtils.isEmpty(text)){
			lineY += fontHeight ;
			if(lineIndex == 0){ // 只有第一行有padding
				lineX = iconPadding ;
				curLineMaxWidth = firstLineMaxWidth ;
				width = paint.breakText(text, true, firstLineMaxWidth, null);
			}else{
				lineX = 0 ;
				// 行间距
				lineY += ViewUtils.dip2px(context, 3);
				curLineMaxWidth = lineMaxWidth ;
				width = paint.breakText(text, true, lineMaxWidth, null);
			}
			
			String tmp = text.substring(0,width);
			// 是否出现了换行
			int start = tmp.indexOf('\n');
			// A newline inside the fitted part ends the line there and the text after it
			// continues; otherwise the cut falls at the break width.
			if(start != -1){
				// 如果出现了回车，把回车后面的文字切出来不输入
				tmp = tmp.substring(0, start);
				text = text.substring(start + 1, text.length());
			}else{
				text = text.substring(width, text.length());
			}
			// 可能需要计算掉这个符号
			if(text.indexOf('\n') == 0){
				// A newline left at the very start is dropped, so a newline falling exactly at a
				// wrap point adds no blank line.
				text = text.substring(1, text.length());
			}
			lineIndex ++ ;
			// 在lines之后也只能用...
			if(maxLines > 0 && lineIndex >= maxLines && !TextUtils.isEmpty(text)){
				// On the maxLines-th line with text still left, the line is refitted into its
				// width minus the width of "..." and drawn with the dots, and drawing stops; e.g.
				// a 200 px line where "..." measures 12 px keeps the characters that fit in 188
				// px.
				String fullLine = tmp ;
				// 截去末端的字符串
				int fitCount = paint.breakText(fullLine, true, curLineMaxWidth - paint.measureText("..."), null);
				tmp = fullLine.substring(0, fitCount);
				canvas.drawText(tmp+"...", lineX, lineY, paint);
				break;
			}
			canvas.drawText(tmp, lineX, lineY, paint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width comes from super; height is then recomputed: each line adds fontHeight, each line
		// after the first adds 3 dp, and counting stops at maxLines when positive.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int firstLineMaxWidth = 0 ; // 第一行可以容纳的最大宽度
		int lineMaxWidth = 0 ; // 其余行也能容纳的最大宽度
		int height = 0 ;
		String text = this.getText().toString() ;
		int width = 0 ; // 用于文字的拆分，切割出当前行要显示的文字
		Paint.FontMetrics fontMetrics = paint.getFontMetrics();
		int fontHeight = (int)Math.ceil(fontMetrics.descent - fontMetrics.ascent); // 测量每行文字的高度
		int lineIndex = 0 ; // 行索引
		int iconPadding = this.getIconPadding() ; // 左图标
		int endInset = getRightInset() ; // 为了右边箭头留的宽度

		if(!isTextOverflowing() || maxLines == 0){
			iconPadding = 0 ;
		}
		
		// Relies on super.onMeasure having already set the measured width.
		firstLineMaxWidth = this.getMeasuredWidth() - this.getPaddingLeft() - this.getPaddingRight() - iconPadding -endInset;
		lineMaxWidth = this.getMeasuredWidth() - this.getPaddingLeft() - this.getPaddingRight();
		
		while(!TextUtils.isEmpty(text)){
			height += fontHeight ;
			if(lineIndex == 0){ // 只有第一行有padding
				width = paint.breakText(text, true, firstLineMaxWidth, null);
			}else{
				// 行间距
				height += ViewUtils.dip2px(context, 3);
				width = paint.breakText(text, true, lineMaxWidth, null);
			}
			// Stops when a later line fits no character and does not start with a newline, since
			// the text would then stay unchanged and the loop would never end.
			if(width == 0 && lineIndex > 0 && text.charAt(0) != '\n'){
				break;
			}
			String tmp = text.substring(0,width);
			// 是否出现了换行
			int start = tmp.indexOf('\n');
			if(start != -1){
				// 如果出现了回车，把回车后面的文字切出来不输入
				tmp = tmp.substring(0, start);
				text = text.substring(start + 1, text.length());
			}else{
				text = text.substring(width, text.length());
			}
			// 可能需要计算掉这个符号
			if(text.indexOf('\n') == 0){
				text = text.substring(1, text.length());
			}
			lineIndex ++ ;
			if(maxLines > 0 && lineIndex >= maxLines){
				break;
			}
		}
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		// The measured height is the text height plus the padding.
		setMeasuredDimension(widthSize, getPaddingTop() + height + this.getPaddingBottom());
	}
	
	/**
	 * 判断文字是不是超过了最小折叠行，如果向上超过了最小折叠行，则显示箭头，不显示图标；如果不超过，则现实图标，不显示箭头
	 */
	private boolean isTextOverflowing(){
		// 获取当前显示文字
		String text = this.getText().toString() ;
		// 默认是不超过的
		boolean isOverflow = false;
		// 去除换行符
		text = text.replaceAll("\n", "");
		// 获取文字宽度
		float len = paint.measureText(text);
		// 测量
		int width = 0;
		int endInsert = getRightInset() ;
		// Unlike onMeasure and onDraw, this first-line width leaves out the icon padding and
		// subtracts only the right inset.
		int firstLineMaxWidth = this.getMeasuredWidth() - this.getPaddingLeft() - this.getPaddingRight() - endInsert ;
		int lineMaxWidth = this.getMeasuredWidth() - this.getPaddingLeft() - this.getPaddingRight();
		
		// 判断第一行容不容得下全部文字
		if(len > firstLineMaxWidth){ // 一行装不下了
			// Without a minLines limit, text longer than one line does not count as overflowing.
			// Otherwise up to minLines lines are consumed, and overflow means text is left over or
			// the newline-free width exceeds the summed line widths.
			if(minLines > 0){
				int lineIndex = 0 ;
				int tmpAllWidth = 0 ;
				// E.g. minLines 2 with widths 200 and 380: a 500 px text is used up in two lines
				// and fits, while a 700 px text leaves text over and overflows.
				while(lineIndex < minLines){
					if(lineIndex == 0){ // 只有第一行有两端padding
						width = paint.breakText(text, true, firstLineMaxWidth, null);
						tmpAllWidth += firstLineMaxWidth ;
					}else{
						width = paint.breakText(text, true, lineMaxWidth, null);
						tmpAllWidth += lineMaxWidth ; // 左端padding
					}
					// 减去两行
					text = text.substring(width);
					if(TextUtils.isEmpty(text)){
						break;
					}
					lineIndex ++ ;
				}
				// 判断文字是不是大于小于显示的行的总宽度
				if(len > tmpAllWidth || !TextUtils.isEmpty(text)){
					isOverflow = true;
				}
			}
		}
		// When the text fits, both extra views are hidden; nothing in this method shows them again
		// when it overflows.
		if(!isOverflow){
			setViewVisibility(View.GONE, View.GONE);
		}
		return isOverflow ;
	}
	
	
	/**
	 * 判断是不是还要累计显示左边，逻辑和右边相反
	 */
	private int getIconPadding(){
		int padding = 0 ;
		// Always 25 dp converted to pixels; the callers decide whether it applies.
		padding = ViewUtils.dip2px(context, iconWidth);
		return padding ;
	}
	
	/**
	 * 判断如果是显示右边箭头，则累加上这个padding 
	 */
	private int getRightInset(){
		int padding = 0;
		// The 65 dp inset counts only while the side view exists and is VISIBLE, so hiding that
		// view widens the first line.
		if(sideView != null && sideView.getVisibility() == View.VISIBLE){ // 只有按右侧按钮才要排除
			padding += ViewUtils.dip2px(context, iconMargin);
		}
		return padding;
	}
	
	// 重写的方法非常简单，就是更改变量数值，调用重绘就完成了
	@Override 
	public void setMaxLines(int maxLines) {
		// Kept in this class's own field rather than TextView's line limit; requestLayout reruns
		// onMeasure and onDraw with the new value.
		this.maxLines = maxLines;
		requestLayout() ;
	}
	@Override
	public void setMinLines(int lines) {
		this.minLines = lines;
		requestLayout() ;
	}
	
	/**
	 * 设置view,减少外部view的操作复杂性
	 * @param lineV 左侧view
	 * @param rightV 右侧view
	 */
	public void setExtraViews(View lineV,View rightV){
		// setViewVisibility changes these views only when both are non-null.
		leftView = lineV;
		rightView = rightV;
		requestLayout() ;
	}
	
	/**设置右侧的iconView
	 * 
	 * @param sView
	 */
	public void setSideView(View sView){
		// Unlike the other setters this requests no layout, so the new inset takes effect at the
		// next measure or draw.
		sideView = sView;
	}
	
	/**
	 * 设置两侧按钮的可视属性
	 * @param leftVisible
	 * @param rightVisible
	 */
	private void setViewVisibility(int leftVisible, int rightVisible){
		if(leftView != null && rightView != null){
			leftView.setVisibility(leftVisible);
			rightView.setVisibility(rightVisible);
		}
	}
}
