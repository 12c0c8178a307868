/*
 * Shows a rating-and-comment dialog where the user picks stars, may tap suggested words and type
 * extra advice, then cancels or submits. onCreate inflates the layout, wires the rating bar, text
 * field and buttons to helper listeners that hold this dialog, and fills six word slots with three
 * random positive and three random negative phrases. Callers hand in the item through bindComment
 * and setSource, and a prior score through setScore or bindComment. The stored score reaches the
 * rating bar when the dialog starts, or at once if it is already showing, and the header stays
 * visible only while no score above zero is set.
 */
package com.tencent.assistant.component;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.module.CommentSubmitModule;
import com.tencent.assistant.protocol.jce.CommentDetail;
import com.tencent.assistant.utils.CommonUtil;
import com.tencent.assistant.utils.XLog;

import java.util.ArrayList;

/**
 * description: <br>
 * 评论打分弹窗
 */
public class PopViewDialog extends Dialog
{
    /**
     * Keeps what the user typed and rated, so the dialog can show it again next time.
     */
    public interface IPopViewSaveParams
    {
        void savePopParams(String key, int value);
    }

    // 评分
    private int score;

    private View headerView;
    RatingView ratingView;
    TextView overTextTips;
    TextView starCountText;
    EditText moreAdviceInput;
    private TextView cancelButton;
    TextView submitButton;
    ScrollView scrollView;
    // 正向词
    private ArrayList positiveWords = new ArrayList();
    // 反向词
    private ArrayList negativeWords = new ArrayList();
    /**
     * Six word slots: onCreate splits them at half the length, giving the first three positive
     * phrases and the last three negative ones.
     */
    private int[] wordViewIds = { R.id.first_word, R.id.second_word, R.id.third_word, R.id.fourth_word,
            R.id.fifth_word, R.id.sixth_word };
    CommentSubmitModule commentModule = null;
    private Window window = null;

    /**
     * itemId and itemType are filled from bindComment's appId and tagId.
     */
    long itemId = 0L;
    long itemType = 0L;
    int sourceType = 0;
    String sourceId;

    // 保存现场
    IPopViewSaveParams saveParams; 

    CommentDetail commentDetail;
    private View.OnClickListener wordClickListener = new PopViewClickListener(this);
    Context context;

    public PopViewDialog(Context context, int themeId, CommentSubmitModule commentModule)
    {
        super(context, themeId);
        this.context = context;
        commentDetail = new CommentDetail();
        this.commentModule = commentModule;

        setCanceledOnTouchOutside(false);
    }

    protected void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_detail_popview);
        

        positiveWords.add(Integer.valueOf(R.string.comment_pop_positive_1));
        positiveWords.add(Integer.valueOf(R.string.comment_pop_positive_2));
        positiveWords.add(Integer.valueOf(R.string.comment_pop_positive_3));
        positiveWords.add(Integer.valueOf(R.string.comment_pop_positive_4));

        // Seven entries but only five distinct phrases: negative_1 sits at indices 0, 5 and 6, so
        // the random draw below lands on it more often.
        negativeWords.add(Integer.valueOf(R.string.comment_pop_negative_1));
        negativeWords.add(Integer.valueOf(R.string.comment_pop_negative_2));
        negativeWords.add(Integer.valueOf(R.string.comment_pop_negative_3));
        negativeWords.add(Integer.valueOf(R.string.comment_pop_negative_4));
        negativeWords.add(Integer.valueOf(R.string.comment_pop_negative_5));
        negativeWords.add(Integer.valueOf(R.string.comment_pop_negative_1));
        negativeWords.add(Integer.valueOf(R.string.comment_pop_negative_1));

        // Places the window at the origin, with a width of the screen width less 20 pixels.
        setWindowBounds(0, 0, CommonUtil.getScreenWidth() - 20, CommonUtil.getScreenHeight());

        overTextTips = (TextView)findViewById(R.id.over_text_tips);
        ratingView = (RatingView)findViewById(R.id.comment_score);
        starCountText = (TextView)findViewById(R.id.starCount);
        headerView = findViewById(R.id.pop_header);
        XLog.v("PopViewDialog", "mScore:" + score);
        ratingView.setInteractive(true);
        ratingView.setOnRatingBarChangeListener(new PopRatingChangeListener(this));
        
        cancelButton = (TextView)findViewById(R.id.cancel);
        submitButton = (TextView)findViewById(R.id.submit);
        // Submit starts disabled, and nothing in this class enables it again, so that is left to
        // the listeners that hold this dialog.
        submitButton.setEnabled(false);
        
        moreAdviceInput = (EditText)findViewById(R.id.input_more_advice);
        moreAdviceInput.addTextChangedListener(new PopTextWatcher(this));
        cancelButton = (TextView)findViewById(R.id.cancel);
        submitButton = (TextView)findViewById(R.id.submit);
       
        ArrayList negatives = new ArrayList();
        int i = 0;
        while (true)
        {
            // Math.random() * 10 lies in [0, 10); modulo 7 keeps [0, 7) and folds [7, 10) back
            // onto [0, 3), so indices 0 to 6 come out with 0, 1 and 2 twice as likely. For example
            // 8.4 becomes 1.4, which gives index 1.
            i = (int)(Math.random() * 10.0D % 7.0D);
            Integer wordId = (Integer) negativeWords.get(i);
            // Duplicates are skipped by value, so repeated negative_1 draws add nothing. Four
            // distinct words are collected; drawing a fifth, unseen word ends the loop without
            // adding it. Five distinct phrases guarantee one is left over, so the loop ends,
            // though the number of draws is random.
            if (!negatives.contains(wordId))
            {
                if (negatives.size() > 3)
                {
                    // Same folding over [0, 4): results 0 to 3, with 0 and 1 more likely. Removing
                    // that index leaves three positive phrases for the first three slots.
                    int j = (int)(Math.random() * 10.0D % 4.0D);
                    positiveWords.remove(j);

                    int positiveSize = wordViewIds.length;
                    for (i = 0; i < positiveSize; i++)
                    {
                        TextView tv = (TextView)findViewById(wordViewIds[i]);
                        if (i < positiveSize / 2)
                        {
                            tv.setText(context.getString(((Integer)positiveWords.get(i)).intValue()));
                        }
                        else
                        {
                            // Slots 3, 4 and 5 use i % 3 = 0, 1 and 2, so only the first three of
                            // the four collected negatives are shown.
                            tv.setText(context.getString(((Integer)negatives.get(i % 3)).intValue()));
                        }
                        // Only slots that received text respond to taps.
                        if (tv.length() > 0)
                            tv.setOnClickListener(wordClickListener);
                    }
                    // The buttons share the word listener, so one handler covers words, cancel and
                    // submit.
                    cancelButton.setOnClickListener(wordClickListener);
                    submitButton.setOnClickListener(wordClickListener);
                    
                    
                    // The scroll view is found last; observeScrollLayout can register a listener
                    // only once this field is set.
                    scrollView = (ScrollView)findViewById(R.id.scroller_view);
                    observeScrollLayout();
                    return;
                }
                
                negatives.add(wordId);
            }
        }
    }

    /**
     * Pushes score into the rating bar, then shows the header (VISIBLE, 0) or removes it from
     * layout (GONE, 8).
     */
    private void applyRatingVisibility(boolean showHeader)
    {
        this.ratingView.setRating(this.score);
        XLog.v("PopViewDialog", "rate:" + this.ratingView.getRating());
        this.headerView.setVisibility(showHeader ? 0 : 8);
    }

    /**
     * Does nothing until onCreate has found the scroll view. After that, each call adds another
     * PopLayoutListener, so the one from onCreate and one per bindComment call accumulate.
     */
    public void observeScrollLayout()
    {
        if(scrollView !=null){
            scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new PopLayoutListener(this));
        }
       
    }
    
    /**
     * Only x, y and width are written into the window attributes; the height keeps its current
     * value.
     */
    public void setWindowBounds(int x, int y, int w, int h)
    {
        window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = x;
        params.y = y;
        params.width = w;
        window.setAttributes(params);
    }

    public RatingView getRatingView()
    {
        return ratingView;
    }

    public EditText getAdviceInput()
    {
        return moreAdviceInput;
    }

    /**
     * While the dialog is hidden only the field changes; onStart later copies it into the rating
     * bar.
     */
    public void setScore(int score)
    {
        XLog.v("PopViewDialog", "setScorescore:" + score);
        this.score = score;
        if (isShowing())
        {
            ratingView.setRating(this.score);
            XLog.v("PopViewDialog", "rate:" + ratingView.getRating());
        }

    }
    /**
     * appId and tagId become itemId and itemType, and a null saveParams keeps the earlier one. A
     * score of zero or less changes nothing else. A positive score with non-null content fills the
     * text field and rating, which requires onCreate to have run, since those views are only found
     * there; setScore then stores the score.
     */
    public void bindComment(long appId, long tagId, String content, int score, IPopViewSaveParams saveParams)
    {
        this.itemId = appId;
        this.itemType = tagId;
        if(saveParams!=null){
            this.saveParams = saveParams;
        }
        if (score > 0)
        {
            
            if (content != null)
            {
                this.moreAdviceInput.setText(content);
                this.ratingView.setRating(score);
            }
            setScore(score);
          
        }
        
        this.observeScrollLayout();

    }
    public void setSource(int sourceType, String sourceId)
    {
        this.sourceType = sourceType;
        this.sourceId = sourceId;
    }

    /**
     * Action 0 is ACTION_DOWN, so a touch-down that no view inside the dialog consumed hides the
     * keyboard first.
     */
    public boolean onTouchEvent(MotionEvent event)
    {
        if (event.getAction() == 0)
            hideKeyboard();
        return super.onTouchEvent(event);
    }

    final void hideKeyboard()
    {
        InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null)
            return;

        // 隐藏键盘
        if (imm != null && imm.isActive())
        {
            View currentFocus = getCurrentFocus();
            if (currentFocus != null)
            {
                // Flag 2 is HIDE_NOT_ALWAYS, so the keyboard stays up only if it was shown with
                // SHOW_FORCED.
                imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 2);
            }

        }
    }

    public void dismiss()
    {
        moreAdviceInput.clearFocus();
        super.dismiss();
    }

    protected void onStart()
    {
        super.onStart();
        // Runs each time the dialog is shown, so a score set while it was hidden appears here.
        applyRatingVisibility((this.score <= 0));
    }
}
