/*
 * A list item that inflates competitive_soft_list_item into itself and exposes its child views as
 * public fields for callers to fill. It has no binding logic of its own. model is a public slot
 * that callers set and read to know which app the item shows.
 */
package qd.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.component.AppIconView;
import com.tencent.assistant.component.AppStateButton;
import com.tencent.assistant.model.SimpleAppModel;

public class QdSoftListSmallItemView extends FrameLayout {

	public ImageView sortNumImage; //排序


	public AppIconView icon;	
	public TextView nameText;

	public RatingBar ratingBar;
	
	public TextView sizeText;

	public AppStateButton downloadButton; 

	public SimpleAppModel model; //自己所绑定在的模型app。


	public QdSoftListSmallItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	/**
	 * The layout's root is this frame, so the children are found beneath it. Any id absent from
	 * the layout leaves its field null, and a view of another type under an id fails its cast
	 * while the item is being built.
	 */
	private void initView() {
		LayoutInflater layoutInflater = LayoutInflater.from(getContext());

		View view = layoutInflater.inflate(R.layout.competitive_soft_list_item, this);
		if(view != null) {
			sortNumImage = (ImageView)view.findViewById(R.id.sort_num_image);
			icon = (AppIconView)view.findViewById(R.id.soft_icon);
			nameText = (TextView)view.findViewById(R.id.soft_name);
			ratingBar = (RatingBar)view.findViewById(R.id.soft_score);
			sizeText = (TextView)view.findViewById(R.id.soft_size);
			downloadButton = (AppStateButton)view.findViewById(R.id.download_button);
		}
	}

}
