/*
 * Shows a title line above a list whose rows the inner adapter builds from items, checkable and
 * checkedPosition. setContent swaps in new choices and clears any check. A tap reaches onItemClick
 * through ListDialogItemClickListener, which moves the check mark and then calls the outside
 * listener.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.assistant.utils.ViewUtils;

/**
 * Content of a list dialog: a title above a list of choices. With checked set the list is a
 * single choice, and the tapped row gets the check mark.
 */
public class ListDialogView extends LinearLayout {

	private TextView titleView;
	private ListView listView;
	private ListDialogAdapter adapter = new ListDialogAdapter();
	/**
	 * Never null: setContent turns a null array into an empty one, so getCount gives 0 and the
	 * list shows no rows.
	 */
	CharSequence[] items = new CharSequence[0];
	boolean checkable = false;
	/**
	 * -1 means no row is checked, since it matches no position.
	 */
	int checkedPosition = -1;
	private AdapterView.OnItemClickListener itemClickListener;

	public ListDialogView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		int padding = ViewUtils.dip2px(context, 16);
		titleView = new TextView(context);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		titleView.setPadding(padding, padding, padding, padding);
		addView(titleView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		listView = new ListView(context);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ListDialogItemClickListener(this));
		addView(listView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * An empty title hides the title line.
	 */
	public void setContent(boolean checked, String title, CharSequence[] items) {
		this.checkable = checked;
		// Cleared so a check made on the previous choices does not carry over to the new rows.
		this.checkedPosition = -1;
		this.items = items != null ? items : new CharSequence[0];
		titleView.setText(title);
		// Hiding rather than showing an empty text keeps the 16dp padding from leaving a blank
		// band above the list.
		titleView.setVisibility(title == null || title.length() == 0 ? GONE : VISIBLE);
		adapter.notifyDataSetChanged();
	}

	public void setItemClickListener(AdapterView.OnItemClickListener listener) {
		this.itemClickListener = listener;
	}

	/**
	 * Marks the tapped row when checkable, then tells the listener.
	 */
	final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (checkable) {
			// When the view is not checkable this stays -1, so taps never show a mark.
			checkedPosition = position;
			// Rebuilds the rows so getView moves the mark. This runs before the outside listener
			// is told of the tap.
			adapter.notifyDataSetChanged();
		}
		if (itemClickListener != null) {
			itemClickListener.onItemClick(parent, view, position, id);
		}
	}

	/**
	 * One text row per item, with a bar on the left and a check mark on the right.
	 */
	public class ListDialogAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return items.length;
		}

		@Override
		public Object getItem(int position) {
			return items[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ListDialogViewHolder holder;
			if (convertView == null) {
				Context context = parent.getContext();
				int padding = ViewUtils.dip2px(context, 16);
				LinearLayout row = new LinearLayout(context);
				row.setOrientation(HORIZONTAL);
				row.setGravity(Gravity.CENTER_VERTICAL);
				row.setMinimumHeight(ViewUtils.dip2px(context, 48));
				holder = new ListDialogViewHolder(this);
				holder.leftView = new View(context);
				// An empty 16dp-wide, 1px-high view that indents the text from the left edge.
				row.addView(holder.leftView, new LinearLayout.LayoutParams(padding, 1));
				holder.textView = new TextView(context);
				holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				// Zero width with weight 1 lets the text take the space left over, which keeps the
				// check at the right edge.
				row.addView(holder.textView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
				TextView check = new TextView(context);
				check.setText("\u2713");
				check.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				check.setPadding(padding, 0, padding, 0);
				holder.rightView = check;
				row.addView(check, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				// The holder on the tag lets a recycled row be refilled without building its views
				// again.
				row.setTag(holder);
				convertView = row;
			} else {
				holder = (ListDialogViewHolder) convertView.getTag();
			}
			holder.textView.setText(items[position]);
			// INVISIBLE keeps the check's width, so the text lines up in every row. For example,
			// with checkedPosition 2 only row 2 shows the mark.
			holder.rightView.setVisibility(checkable && position == checkedPosition ? VISIBLE : INVISIBLE);
			return convertView;
		}
	}
}
