/*
 * Shows an app detail's AppExCfg entries as rows, each an icon with a description. setCfgList
 * copies a new list in, and getView reuses or inflates a row holder. bindCfgItem picks the
 * fallback icon and default background color from the entry's type. setIconBackground then builds
 * a rounded background that uses the entry's own color string when it parses.
 */
package com.tencent.assistant.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.component.RoundRectDrawable;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.component.txscrollview.TXImageView.TXImageViewType;
import com.tencent.assistant.protocol.jce.AppExCfg;

import java.util.ArrayList;

/**
 * 应用详情页 礼包/攻略/花
 */
public class AppDetailAppCfgAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	private Context context;

	private ArrayList cfgList = new ArrayList();

	public AppDetailAppCfgAdapter(Context context, View v) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}

	/**
	 * A null list is ignored; otherwise the adapter keeps its own list, so later adds or removes
	 * on the caller's list do not show here.
	 */
	public void setCfgList(ArrayList cfgList) {
		if (cfgList != null) {
			this.cfgList.clear();
			this.cfgList.addAll(cfgList);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return (cfgList == null ? 0 : cfgList.size());
	}

	@Override
	public Object getItem(int position) {
		// An empty list gives null instead of throwing.
		return (cfgList == null || cfgList.size() == 0 ? null : cfgList
				.get(position));
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		AppDetailCfgViewHolder hd;
		if (convertView != null && convertView.getTag() != null) {
			hd = (AppDetailCfgViewHolder) convertView.getTag();
		} else {
			hd = new AppDetailCfgViewHolder(this);
			convertView = inflater.inflate(R.layout.appdetail_cfg_item, null);
			hd.picImage = (TXImageView) convertView
					.findViewById(R.id.cfg_icon_img);
			hd.nameText = (TextView) convertView.findViewById(R.id.cfg_desc);
			convertView.setTag(hd);
		}

		// An out-of-range position gives a null entry, which bindCfgItem skips, leaving the row's
		// previous content in place.
		AppExCfg cfg = (cfgList == null || position < 0 || position >= cfgList
				.size() ? null : (AppExCfg) cfgList.get(position));

		bindCfgItem(hd, cfg);

		return convertView;
	}

	private void bindCfgItem(AppDetailCfgViewHolder hd, AppExCfg cfg) {

		if (hd == null || cfg == null) {
			return;
		}

		// Types 1 to 4 each pick their own fallback icon and default background color; any other
		// type uses the same pair as type 1.
		switch (cfg.type) // 1.礼包 2.攻略 3.花 4.配置
		{
		case 1: {
			hd.picImage.setImageUrl(cfg.iconUrl, R.drawable.icon_libao,
					TXImageViewType.NETWORK_IMAGE_ICON);
			setIconBackground(hd.picImage, cfg.bgColor,
					R.color.app_detail_cfg_libao_icon_background);
			break;
		}
		case 2: {
			hd.picImage.setImageUrl(cfg.iconUrl, R.drawable.icon_gonglue,
					TXImageViewType.NETWORK_IMAGE_ICON);
			setIconBackground(hd.picImage, cfg.bgColor,
					R.color.app_detail_cfg_gonglue_icon_background);
			break;
		}
		case 3: {
			hd.picImage.setImageUrl(cfg.iconUrl, R.drawable.icon_hua,
					TXImageViewType.NETWORK_IMAGE_ICON);
			setIconBackground(hd.picImage, cfg.bgColor,
					R.color.app_detail_cfg_hua_icon_background);
			break;
		}
		case 4: {
			hd.picImage.setImageUrl(cfg.iconUrl, R.drawable.icon_peizhi,
					TXImageViewType.NETWORK_IMAGE_ICON);
			setIconBackground(hd.picImage, cfg.bgColor,
					R.color.app_detail_cfg_peizhi_icon_background);
			break;
		}
		default: {
			hd.picImage.setImageUrl(cfg.iconUrl, R.drawable.icon_libao,
					TXImageViewType.NETWORK_IMAGE_ICON);
			setIconBackground(hd.picImage, cfg.bgColor,
					R.color.app_detail_cfg_libao_icon_background);
			break;
		}
		}
		hd.nameText.setText(cfg.description);
	}

	private void setIconBackground(ImageView v, String color, int defaultColorId) {
		// A new rounded drawable is made on every bind, with its corner radius read from
		// app_detail_cfg_icon_radio.
		RoundRectDrawable shape = new RoundRectDrawable(context);
		shape.setCornerRadiusSp(context.getResources().getDimension(
				R.dimen.app_detail_cfg_icon_radio));
		// An empty color string uses the default color, and a string that the drawable rejects
		// with IllegalArgumentException falls back to it as well.
		if (TextUtils.isEmpty(color)) {
			shape.setColorRes(defaultColorId);
		} else {
			try {
				shape.setColorString(color);
			} catch (IllegalArgumentException e) {
				shape.setColorRes(defaultColorId);
			}
		}
		v.setBackgroundDrawable(shape);
	}

}
