/*
 * Shows one row per CommentDetail, with nickname, content, publish time and star rating. getView
 * takes an AppRatingViewHolder from a recycled view's tag, or builds one after inflating, then
 * fills it and sets an alternating background colour. Text and colours come from context
 * resources, so context and inflater must be non-null when rows are drawn.
 */
package com.tencent.assistant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.component.RatingView;
import com.tencent.assistant.protocol.jce.CommentDetail;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CommentDetailListViewAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Each entry is cast to CommentDetail in getView.
     */
    private ArrayList comments = new ArrayList();// 评论

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppRatingViewHolder cv = null;

        View view = null;
        if (convertView != null) {
            cv = (AppRatingViewHolder) convertView.getTag();
            view = convertView;
        } else {
            view = inflater.inflate(R.layout.comment_detail_listview_item, null);
        }

        // A holder is built for a new view, or for a recycled view without a tag. The device line
        // is hidden once here and stays hidden when the view is reused.
        if (cv == null) {
            cv = new AppRatingViewHolder();
            cv.nickNameView = (TextView) view.findViewById(R.id.comment_nickName);
            cv.contentView = (TextView) view.findViewById(R.id.comment_detail_content);
            cv.deviceInfoView = (TextView) view.findViewById(R.id.comment_detail_deviceInfo);
            cv.publishTimeView = (TextView) view.findViewById(R.id.comment_detail_publishTime);
            cv.ratingView = (RatingView) view.findViewById(R.id.comment_score);

            view.setTag(cv);

            if (cv.deviceInfoView != null) {
                cv.deviceInfoView.setVisibility(View.INVISIBLE);
            }
        }
        CommentDetail ci = (CommentDetail) comments.get(position);
        // An empty nickname is replaced by the fixed guest label.
        String nickname = "游客";
        nickname = ci.getNickName().length() > 0 ? ci.getNickName() : nickname;
        cv.nickNameView.setText(nickname);
        cv.contentView.setText(ci.getContent());

        cv.deviceInfoView.setText(String.format(context.getResources().getString(R.string.comment_detail_mobile_version), ci.getMobileVersion()));
        // getCreatedTime is in seconds. Multiplying by the long 1000l computes the millisecond
        // value in long, so 1 becomes 1000 ms.
        Date date = new Date(ci.getCreatedTime() * 1000l);
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        cv.publishTimeView.setText(sdf.format(date));
        cv.ratingView.setRating(ci.getScore());

        view.setId(position);

        // Even positions use the _d colour and odd positions the _n colour, alternating the rows.
        if (position % 2 == 0) {
            view.setBackgroundColor(context.getResources().getColor(R.color.comment_detail_bg_card_d));
        } else {
            view.setBackgroundColor(context.getResources().getColor(R.color.comment_detail_bg_card_n));
        }
        return view;
    }

}
