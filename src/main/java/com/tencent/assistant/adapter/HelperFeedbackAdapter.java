/*
 * Lists feedback entries, each a question and answer with their times and authors, reusing rows
 * through a FeedbackViewHolder kept in each row's tag. setFeedbacks replaces the list with a copy
 * and addFeedbacks appends to it, and both refresh the view; every row gets the same click
 * listener. The no-argument constructor leaves context and inflater null, so getView and
 * bindFeedback need the two-argument one.
 */
package com.tencent.assistant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.protocol.jce.Feedback;
import com.tencent.assistant.utils.TimeUtil;

import java.util.ArrayList;

public class HelperFeedbackAdapter extends BaseAdapter {

	private Context context;
	private ArrayList feedbackList;
	private LayoutInflater inflater = null;
	private View.OnClickListener itemClickListener = null;
	
	public HelperFeedbackAdapter() {}
	
	public HelperFeedbackAdapter(Context context, ArrayList feedbacks)
	{
		this.context = context;
		inflater = LayoutInflater.from(context);
		
		// The caller's list is kept as is, whereas setFeedbacks stores a copy.
		this.feedbackList = feedbacks;
	}
	
	public void setItemClickListener(View.OnClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}
	
	public void setFeedbacks(ArrayList feedbacks) {
		// A null argument is ignored and the current list stays.
		if (feedbacks != null) {
			this.feedbackList = new ArrayList(feedbacks);
			this.notifyDataSetChanged();
		}
	}
	
	public void addFeedbacks(ArrayList feedbacks ) {
		if (this.feedbackList == null) {
			this.feedbackList = new ArrayList();
		}
		
		// The argument must not be null, since addAll throws on null.
		this.feedbackList.addAll(feedbacks);
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return (this.feedbackList != null)? this.feedbackList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// When the list exists the position must be in range.
		return (this.feedbackList != null)? this.feedbackList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FeedbackViewHolder holder = null;
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.feedback_list_item, null);
			
			holder = new FeedbackViewHolder();
			holder.timeText = (TextView) convertView.findViewById(R.id.feedback_time);
			holder.answerTimeText = (TextView) convertView.findViewById(R.id.feedback_answer_time);
			holder.questionAuthorText = (TextView) convertView.findViewById(R.id.feedback_question_author);
			holder.questionText = (TextView) convertView.findViewById(R.id.feedback_question);
			holder.answerAuthorText = (TextView) convertView.findViewById(R.id.feedback_answer_author);
			holder.answerText = (TextView) convertView.findViewById(R.id.feedback_answer);
			
			convertView.setTag(holder);	
		} else {
			holder = (FeedbackViewHolder) convertView.getTag();
		}
		
		// Set on reused rows too, so every row carries the current listener.
		convertView.setOnClickListener(itemClickListener);
			
		Feedback feedback = (Feedback) this.getItem(position);
		this.bindFeedback(holder, feedback);
		
		return convertView;	
	}
	
	private void bindFeedback(FeedbackViewHolder holder, Feedback feedback) 
	{
		if (holder != null && feedback != null) {
			// Times are stored in seconds
			holder.timeText.setText(TimeUtil.getDateFromMillisecond(feedback.questionTime * 1000L));
			// Multiplying by 1000L makes the product a long, so a seconds value such as 1500000000
			// becomes 1500000000000 ms without int overflow.
			holder.answerTimeText.setText(TimeUtil.getDateFromMillisecond(feedback.answerTime * 1000L));
			holder.questionAuthorText.setText(context.getResources().getText(R.string.feedback_list_question_author));
			holder.questionText.setText(feedback.question);
			// The answer author is inserted into the format string read from resources.
			holder.answerAuthorText.setText(String.format(context.getResources().getString(R.string.feedback_list_answer_author), feedback.answerAuthor));
			holder.answerText.setText(feedback.answer);			
		}
	}
}
