/*
 * TextView that draws its own text line by line with 5dp between lines and sets its own height to
 * match. onMeasure and onDraw walk the text with the same breakText steps, one summing heights and
 * the other drawing, so a change to one must be carried into the other. While collapsed is true
 * (the initial state, isExpanded false) every line is drawn, breaking at newlines. Otherwise
 * newlines are dropped and drawing stops after maxLines lines, ending with "..." when text is cut.
 * setExpanded flips the mode and requests layout.
 */
package com.tencent.assistant.component.appdetail;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.qq.AppService.AstApp;
import com.tencent.assistant.utils.ViewUtils;

public class ExpandableTextView extends TextView {

	/**
	 * Computed once from the application context when the class loads, and added before every line
	 * except the first.
	 */
	private static final int paragraphSpacing = ViewUtils.dip2px(AstApp.getInstance(), 5.0F);
	private Paint paint = this.getPaint();
	private boolean collapsed = true;
	/**
	 * -1 means the 35dp ellipsis reserve has not been computed yet; see getEllipsisWidth.
	 */
	private int ellipsisWidthCache = -1;
	/** 默认的MaxLines 值 */
	private int maxLines = 2;
	
	private Context context;

	public ExpandableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public ExpandableTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	@Override
	protected void onDraw(Canvas canvas) {

		paint.setColor(getCurrentTextColor());
		paint.setTextSize(getTextSize());
		// Moves the origin to the padding corner, raised by the descent, so the first baseline at
		// ypos = lineHeight lands at paddingTop minus ascent and the top of the text touches the
		// padding edge.
		canvas.translate(getPaddingLeft(), getPaddingTop() - paint.getFontMetrics().descent);
		int actualWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
		// Width left on a last line once 35dp is kept free for the ellipsis; a last line wider
		// than this is handled differently below.
		int lineWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - getEllipsisWidth();

		final Paint.FontMetrics fm = paint.getFontMetrics();
		// Ascent is negative, so this is the full glyph height; e.g. ascent -20.4 and descent 5.3
		// give ceil(25.7) = 26 pixels per line.
		final int lineHeight = (int) Math.ceil(fm.descent - fm.ascent);
		String total = getText().toString();
		if (!collapsed)
			total = total.replaceAll("\n", "");
		int lineCount = 0;
		int ypos = 0;
		
		
		while (!TextUtils.isEmpty(total)) {
			 if (total.indexOf("\n") == 0 && lineCount == 0)
				 continue;
			
			if (collapsed) {


			ypos += lineHeight;
			if (lineCount != 0)
				ypos += paragraphSpacing;

			// breakText gives how many leading characters fit in actualWidth; that chunk is then
			// cut at its first newline, if it has one, so explicit line breaks start new lines.
			int charWidth = paint.breakText(total, true, actualWidth, null);
			String originLineText = total.substring(0, charWidth);
			int indexOfNewLine = originLineText.indexOf("\n");
			lineCount++;
			if (indexOfNewLine != -1) {
				String newLineText = total.substring(0, indexOfNewLine);
				total = total
						.substring(indexOfNewLine + 1, total.length());
				canvas.drawText(newLineText, 0, ypos, paint);
			} else {
				total = total.substring(charWidth, total.length());
				
				if (!TextUtils.isEmpty(total))
					canvas.drawText(originLineText, 0, ypos, paint);
				else {
					// A final chunk wider than lineWidth is still drawn whole, but ypos gains one
					// more line plus spacing, the same extra height onMeasure reserves.
					if (paint.measureText(originLineText) <= lineWidth)
						canvas.drawText(originLineText, 0, ypos, paint);
					else {
						canvas.drawText(originLineText, 0, ypos, paint);
						ypos += (lineHeight + paragraphSpacing);
					}
				}
			}
			} else {
				ypos += lineHeight;
				
				if (lineCount != 0)
					ypos += paragraphSpacing;

				int charWidth = paint.breakText(total, true, actualWidth, null);
				String originLineText = total.substring(0, charWidth);

				lineCount++;
				total = total.substring(charWidth, total.length());
				// Stops at the end of the text or at maxLines; e.g. with maxLines 2 and text
				// needing 4 lines, the second line is the last one drawn, with "..." added.
				if (TextUtils.isEmpty(total) || lineCount >= maxLines) {
					if (paint.measureText(originLineText) <= lineWidth) {
						
						if (!TextUtils.isEmpty(total))
							canvas.drawText(originLineText + "...", 0, ypos,
									paint);
						else
							canvas.drawText(originLineText, 0, ypos, paint);
					} else {
						// 加省略号时只保留能放进剩余宽度的字符
						canvas.drawText(originLineText.substring(0,
								paint.breakText(originLineText, true, lineWidth, null))
								+ "...", 0, ypos, paint);
					}
					break;
				}
				canvas.drawText(originLineText, 0, ypos, paint);
			
			}
			
		}

		

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// 在获取简介详细内容不为展开时，会自动限制显示在两行且按Word截取字符串
		int actualWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
		int lineWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - getEllipsisWidth();
		
		final Paint.FontMetrics fm = paint.getFontMetrics();
		final int lineHeight = (int) Math.ceil(fm.descent - fm.ascent);

		int reconMeasuredHeight = 0;

		String total = getText().toString();
		int lineCount = 0;
		while (!TextUtils.isEmpty(total)) {
			if (collapsed) {
				

				reconMeasuredHeight += lineHeight;
				if (lineCount != 0)
					reconMeasuredHeight += paragraphSpacing;

				int charWidth = paint.breakText(total, true, actualWidth, null);
				String originLineText = total.substring(0, charWidth);
				int indexOfNewLine = originLineText.indexOf("\n");
				lineCount++;
				if (indexOfNewLine != -1) {
					String newLineText = total.substring(0, indexOfNewLine);
					total = total.substring(indexOfNewLine + 1,
							total.length());

				} else {
					total = total.substring(charWidth, total.length());
					if (TextUtils.isEmpty(total)) {
						// One more line plus spacing is reserved when the last chunk is wider than
						// lineWidth, the same case onDraw handles.
						if (!(paint.measureText(originLineText) <= lineWidth))
							reconMeasuredHeight += (lineHeight + paragraphSpacing);
						break;
					}
				}
				
				
				
				
			} else {
				reconMeasuredHeight += lineHeight;
				
				if (lineCount != 0)
					reconMeasuredHeight += paragraphSpacing;

				int charWidth = paint.breakText(total, true, actualWidth, null);

				lineCount++;
				total = total.substring(charWidth, total.length());
				// Height stops growing at maxLines lines, matching where onDraw stops drawing.
				if (TextUtils.isEmpty(total) || lineCount >= maxLines) {
					break;
				}
				
			
			
			}
			
			
			
		}


		// Width comes straight from the spec. The height is padding plus the computed text
		// height.
		setMeasuredDimension(
				MeasureSpec.getSize(widthMeasureSpec),
				getPaddingTop()
						+ reconMeasuredHeight + getPaddingBottom());

	}

	private int getEllipsisWidth() {
		// Computed from the stored context on first use and cached afterwards.
		if (ellipsisWidthCache < 0)
			ellipsisWidthCache = ViewUtils.dip2px(context, 35f);

		return ellipsisWidthCache;
	}

	public void setExpanded(boolean expand) {
		collapsed = !expand;
		// requestLayout makes onMeasure recompute the height for the new mode before the next
		// draw.
		requestLayout();
	}

	public boolean isExpanded() {
		return !collapsed;
	}

	public boolean isShowingFull() {
		return !collapsed;
	}

	/**
	 * 查询当前的内容是否超出了最大行数
	 * @return true : 超出了。
	 */
	public boolean exceedsMaxLines() {
		// Estimates the line count as the full text width divided by the content width, rounded
		// up, ignoring newlines and spacing; e.g. text 700px wide in a 300px area gives ceil(2.33)
		// = 3, above the default 2. Before measurement the width is 0, so any non-empty text
		// divides to infinity and counts as exceeding.
		int actualWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
		int lineCount = (int) Math
				.ceil((double) paint.measureText(getText().toString())
						/ actualWidth);
		return lineCount > maxLines ;
	}

	@Override
	public void setText(CharSequence charSequence, BufferType type) {
		// Null or empty text passes through unchanged; otherwise every leading newline is removed
		// before TextView receives the text.
		if(!TextUtils.isEmpty(charSequence)){
			String text = ""+charSequence.toString();
			while(text.startsWith("\n")){
				text = text.toString().substring(1);
			}
			charSequence = text;
		}
		
		super.setText(charSequence, type);
	}
}
