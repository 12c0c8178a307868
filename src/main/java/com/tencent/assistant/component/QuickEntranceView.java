/*
 * Shows up to four tappable color cards in fixed slots, each with a title, an icon loaded in the
 * background and a click target. setItemsOfType filters the given items by show type and binds the
 * matches in order. If an earlier empty list removed the slots, it re-inflates them first, and
 * when nothing matches it collapses the view to nothing. Icon loads report back through
 * thumbnailRequestCompleted, which forwards them to a handler that holds this view.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.protocol.jce.ActionUrl;
import com.tencent.assistant.protocol.jce.ColorCardItem;
import com.tencent.assistant.thumbnailCache.ThumbnailListener;
import com.tencent.assistant.thumbnailCache.ThumbnailRequest;
import com.tencent.assistant.utils.TextUtil;
import com.tencent.assistant.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class QuickEntranceView extends LinearLayout implements ThumbnailListener {

    /**
     * 上下文
     */
    Context context;

    /**
     * Prepended to each slot's tag in bindItems; it stays "-1" until setSlotPrefix is called.
     */
    private String slotPrefix = "-1";// 栏目IDPrefix

    /** 显示的项目 **/
    List<ColorCardItem> shownItems = new ArrayList<ColorCardItem>();

    /** 四个item布局 **/
    private List<RelativeLayout> itemLayouts = new ArrayList<RelativeLayout>();
    /** 标题数据 **/
    List<TextView> itemTitles = new ArrayList<TextView>();
    /**
     * Clickable overlays. Index i in itemLayouts, itemTitles and itemShadows refers to the same
     * slot, in first-to-fourth order.
     */
    private List<ImageView> itemShadows = new ArrayList<ImageView>();

    private Handler handler = new QuickEntranceThumbnailHandler(this);

    /**
     * 构造函数
     * 
     * @param context 上下文
     * @param attrs 属性
     */
    public QuickEntranceView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    /**
     * 初始化View
     * 
     */
    private void initViews()
    {
        // Attaches the layout to this view. setItemsOfType can call initViews again after
        // removeAllViews, which is why the lists are cleared below.
        inflate(context, R.layout.quick_entrance_layout, this);
        int padding = ViewUtils.dip2px(context, 7);
        this.setPadding(padding, padding, 0, 0);
        // Four slots share the width left after five paddings, and only the derived height is
        // applied, at a 162:100 ratio. With a 1080 px screen and 21 px padding, (1080 - 105) / 4 =
        // 243, and 243 * 100 / 162 = 150 after integer division.
        int itemWidth = (ViewUtils.getScreenWidth() - padding * 5) / 4;
        int itemHeight = itemWidth * 100 / 162;

        /** 四个Item项 **/
        itemLayouts.clear();
        itemTitles.clear();
        itemShadows.clear();

        /** 设置背景色 **/
        this.setBackgroundColor(context.getResources().getColor(R.color.apk_list_bg));

        RelativeLayout rl = (RelativeLayout)findViewById(R.id.item_layout_first);
        LayoutParams layoutParams = (LayoutParams)rl.getLayoutParams();
        layoutParams.height = itemHeight;
        rl.setLayoutParams(layoutParams);
        itemLayouts.add(rl);

        rl = (RelativeLayout)findViewById(R.id.item_layout_second);
        layoutParams = (LayoutParams)rl.getLayoutParams();
        layoutParams.height = itemHeight;
        rl.setLayoutParams(layoutParams);
        itemLayouts.add(rl);

        rl = (RelativeLayout)findViewById(R.id.item_layout_third);
        layoutParams = (LayoutParams)rl.getLayoutParams();
        layoutParams.height = itemHeight;
        rl.setLayoutParams(layoutParams);
        itemLayouts.add(rl);

        rl = (RelativeLayout)findViewById(R.id.item_layout_fourth);
        layoutParams = (LayoutParams)rl.getLayoutParams();
        layoutParams.height = itemHeight;
        rl.setLayoutParams(layoutParams);
        itemLayouts.add(rl);

        TextView tv = (TextView)findViewById(R.id.item_first);
        itemTitles.add(tv);

        ImageView iv = (ImageView)findViewById(R.id.item_shadow_img_first);
        itemShadows.add(iv);

        tv = (TextView)findViewById(R.id.item_second);
        itemTitles.add(tv);

        iv = (ImageView)findViewById(R.id.item_shadow_img_second);
        itemShadows.add(iv);

        tv = (TextView)findViewById(R.id.item_third);
        itemTitles.add(tv);
        iv = (ImageView)findViewById(R.id.item_shadow_img_third);
        itemShadows.add(iv);

        tv = (TextView)findViewById(R.id.item_fourth);
        itemTitles.add(tv);

        iv = (ImageView)findViewById(R.id.item_shadow_img_fourth);
        itemShadows.add(iv);

    }

    /**
     * 设置栏目的前缀标签
     * 
     * @param slotPrefix
     */
    public void setSlotPrefix(String slotPrefix)
    {
        this.slotPrefix = slotPrefix;
    }

    /**
     * 设置项目
     * 
     * @param items 设置项目
     * */
    public void setItemsOfType(List<ColorCardItem> items, int showType)
    {
        boolean empty = false;
        if (items != null && items.size() > 0)
        {
            shownItems.clear();
            // A zero or negative type falls back to 1, the type setItems uses.
            if (showType <= 0)
            {
                showType = 1;
            }
            for (int i = 0; i < items.size(); i++)
            {
                ColorCardItem item = (ColorCardItem)items.get(i);
                if (item.getShowType() == showType)
                {
                    shownItems.add(item);
                }
            }
            if (shownItems.size() > 0)
            {
                // No children means an earlier empty call removed them, so the slots must be
                // rebuilt before binding.
                int count = this.getChildCount();
                if (count == 0)
                {
                    initViews();
                }
                bindItems();
            }
            else
            {
                empty = true;
            }
        }
        else
        {
            empty = true;
        }
        // Removing every child and the padding leaves the view taking no space. A null or empty
        // list leaves shownItems holding its earlier items.
        if (empty)
        {
            removeAllViews();
            setPadding(0, 0, 0, 0);
        }

    }

    public void setItems(List<ColorCardItem> items)
    {
        setItemsOfType(items, 1);
    }

    /** 绑定项目 **/
    private void bindItems()
    {
        // Binds min(item count, 4) slots: extra items are dropped, and slots beyond the item count
        // keep what they showed before.
        int minLen = shownItems.size() > itemTitles.size() ? itemTitles.size() : shownItems.size();
        for (int i = 0; i < minLen; i++)
        {
            ColorCardItem item = shownItems.get(i);

            TextView titleTextView = itemTitles.get(i);
            ImageView shadowImage = itemShadows.get(i);

            titleTextView.setText(item.getTitle());
            /** 图标 **/
            loadItemIcon(titleTextView, item.getImageUrl());

            String relatedDataId = item.getActionUrl().url;
            ActionUrl actionUrl = item.getActionUrl();

            // The slot tag is the prefix plus TextUtil.parseSlotId of the 1-based position, so the
            // first slot passes 1.
            shadowImage.setTag(R.id.tma_st_slot_tag, slotPrefix + TextUtil.parseSlotId(i + 1));
            // Clicks go to the shadow overlay, not the title, and carry the item's ActionUrl plus
            // its url string.
            shadowImage.setOnClickListener(new QuickEntranceActionListener(this, actionUrl, relatedDataId));
        }
    }

    /**
     * 设置ICON
     * 
     * @param tv 设置的TextView
     * @param imgUrl 图片地址
     * */
    private void loadItemIcon(TextView tv, String imgUrl)
    {
        // Each call starts its own QuickEntranceThumbnailTask with the url and the title view that
        // receives the icon.
        QuickEntranceThumbnailTask task = new QuickEntranceThumbnailTask(this, imgUrl, tv);
        task.execute(new Void[0]);
    }

    @Override
    public void thumbnailRequestCompleted(ThumbnailRequest r)
    {
        // Posts message code 1, with the request as its object, to handler instead of touching
        // views in this callback.
        handler.obtainMessage(1, r).sendToTarget();
    }

    @Override
    public void thumbnailRequestFailed(ThumbnailRequest r)
    {
    }

}
