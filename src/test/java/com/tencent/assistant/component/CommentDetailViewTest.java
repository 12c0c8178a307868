/*
 * Drives the comments tab of the app detail page. Comments are first posted through
 * CommentSubmitModule, then the page is opened to check paging, the average score and posting from
 * the write-comment dialog. open, byPackage, showTab, install and text come from
 * AppDetailActivityTest.
 */
package com.tencent.assistant.component;

import static com.tencent.assistant.activity.AppDetailActivityTest.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;
import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.activity.AppDetailActivity;
import com.tencent.assistant.launch.Host;
import com.tencent.assistant.module.CommentSubmitModule;
import com.tencent.assistant.protocol.jce.CommentDetail;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Comments and rating on the detail page's comments tab. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CommentDetailViewTest {

	@Before
	public void setUp() {
		Host.prepare();
	}

	/**
	 * Counts only the children that contain a comment_detail_content view, so other children of
	 * the list are left out.
	 */
	static int rows(ViewGroup list) {
		int rows = 0;
		for (int i = 0; i < list.getChildCount(); i++) {
			rows += list.getChildAt(i).findViewById(R.id.comment_detail_content) != null ? 1 : 0;
		}
		return rows;
	}

	@Test
	public void commentsArePagedAndANewOneIsPostedAndShown() throws Exception {
		// Eleven comments, each scored 5: one more than a page of ten, leaving one for loadMore.
		for (int i = 1; i <= 11; i++) {
			CommentDetail earlier = new CommentDetail();
			earlier.score = 5;
			earlier.content = "第" + i + "条";
			new CommentSubmitModule().submitComment(earlier, 1010, 25, "3.0.0");
		}
		AppDetailActivity detail = open(byPackage("org.sample.radio"));
		showTab(detail, 1);
		ViewGroup comments = (ViewGroup) detail.findViewById(R.id.comment_Layout);
		// Every comment scored 5, so the average shows 5.0.
		assertEquals("5.0", text(detail, R.id.comment_average_numbers));
		assertEquals("ten a page", 10, rows(comments));
		((CommentDetailView) comments.getParent().getParent()).loadMore();
		Host.settle(1500);
		assertEquals(11, rows(comments));

		// With the reader installed, the floating button offers 写评论.
		install("org.sample.reader", 49);
		detail = open(byPackage("org.sample.reader"));
		showTab(detail, 1);
		assertEquals("写评论", text(detail, R.id.appdetail_floating_txt));
		detail.findViewById(R.id.appdetail_progress_btn).performClick();
		Dialog pop = ShadowDialog.getLatestDialog();
		pop.findViewById(R.id.submit).performClick();
		// Submitting without a rating puts the prompt into starCount instead of sending.
		assertEquals("请先选择星级", ((TextView) pop.findViewById(R.id.starCount)).getText().toString());
		((RatingBar) pop.findViewById(R.id.comment_score)).setRating(2);
		assertFalse("no text, no sending", pop.findViewById(R.id.submit).isEnabled());
		((TextView) pop.findViewById(R.id.input_more_advice)).setText("排版舒服");
		pop.findViewById(R.id.submit).performClick();
		Host.settle(1500);
		assertEquals("评论发表成功", ShadowToast.getTextOfLatestToast());
		assertNotNull(Host.find(detail.findViewById(R.id.comment_Layout), "排版舒服"));
		// The reader's only comment scores 2, so the average is 2.0.
		assertEquals("2.0", text(detail, R.id.comment_average_numbers));
		detail.findViewById(R.id.appdetail_progress_btn).performClick();
		pop = ShadowDialog.getLatestDialog();
		((RatingBar) pop.findViewById(R.id.comment_score)).setRating(5);
		((TextView) pop.findViewById(R.id.input_more_advice)).setText("字体清楚");
		pop.findViewById(R.id.submit).performClick();
		Host.settle(1500);
		// The two comments score 2 and 5, so the average is (2 + 5) / 2 = 3.5.
		assertEquals("a second comment averages with the first", "3.5", text(detail, R.id.comment_average_numbers));
		install("org.sample.reader", 0);
	}
}
