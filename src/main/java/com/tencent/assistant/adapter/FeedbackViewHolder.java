package com.tencent.assistant.adapter;

import android.widget.TextView;

/**
 * Views of one feedback row of HelperFeedbackAdapter: the question and the answer, each with its
 * author and time.
 */
class FeedbackViewHolder {
    TextView timeText;
    TextView answerTimeText;
    TextView questionAuthorText;
    TextView questionText;
    TextView answerAuthorText;
    TextView answerText;
}
