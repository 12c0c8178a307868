/*
 * Holds the title, switch button, divider and container views of a settings row with a toggle.
 */
package com.tencent.assistant.adapter;

import android.view.View;
import android.widget.TextView;

import com.tencent.assistant.component.SwitchButton;

class SettingSwitchViewHolder {
   
   final SettingAdapter adapter;

   SettingSwitchViewHolder(SettingAdapter owner) {
		adapter = owner;
	}

	TextView title;
   SwitchButton switchButton;
   View divider;
   View container;

}
