/*
 * Drives an app search screen that switches among five panels in response to callbacks from a
 * suggestion loader, a hot-word manager and a search loader: a loading spinner, a hot-word view, a
 * suggestion match list, a paged result list and a network error page. A keyword passed in the
 * launching intent starts a search at once; without one, hot words are requested. The loaders and
 * the local-resource listener are attached in onResume and detached in onPause, so callbacks reach
 * this activity only while it is in the foreground. pageSource is set from the intent's extras. It
 * is sent with each search and is reported as the page id while results show.
 */
package com.tencent.assistant.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.adapter.AppAdapter;
import com.tencent.assistant.adapter.SearchMatchAdapter;
import com.tencent.assistant.config.ConfigKeys;
import com.tencent.assistant.component.NormalErrorPage;
import com.tencent.assistant.component.SearchHotWordsView;
import com.tencent.assistant.component.SearchTitleView;
import com.tencent.assistant.component.txscrollview.ITXRefreshListViewListener;
import com.tencent.assistant.component.txscrollview.TXGetMoreListView;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase;
import com.tencent.assistant.localres.LocalResManager;
import com.tencent.assistant.localres.callback.LocalApkListenerAdapter;
import com.tencent.assistant.module.SearchHotWordManager;
import com.tencent.assistant.module.SearchLoader;
import com.tencent.assistant.module.SuggestLoader;
import com.tencent.assistant.module.listener.AppDetailListener;
import com.tencent.assistant.protocol.jce.AppDetail;
import com.tencent.assistant.utils.ViewUtils;
import com.tencent.assistant.utils.XLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class AppSearchActivity extends BaseActivity implements ITXRefreshListViewListener, AppDetailListener {
    /**
     * Upper bound on an intent keyword's length; longer keywords are cut to this many characters
     * before searching.
     */
    static int   maxKeywordLength = 30;
    SearchTitleView searchTitleView;
    SearchHotWordsView searchHotWordsView;
    private ListView matchListView;
    private ImageView matchListBg;
    private TXGetMoreListView resultListView;
    SearchMatchAdapter searchMatchAdapter;
    AppAdapter appAdapter;
    NormalErrorPage networkErrorPage;
    ProgressBar loadingView;
    SearchHotWordManager historyModule;
    SuggestLoader stateModule;
    SearchLoader requestModule;
    int pageIndex = 0;
    /**
     * Holds the id returned by requestSearch for the intent keyword.
     */
    int searchRequestId = 0;
    /**
     * Set when an intent keyword search starts and cleared whenever onAppDetail runs.
     */
    boolean searching = false;
    Handler handler = null;
    /**
     * Message code posted with a 300 ms delay in onResume while the match list shows; onDestroy
     * removes it again.
     */
    private final int matchListMessage = 10001;
    /**
     * Sent with searches and reported by getPageId while results show; it starts at 2007, and
     * readIntentExtras may switch it to 200705 or 200704.
     */
    int pageSource = 2007;
    private LocalApkListenerAdapter localResListener = new AppSearchApkListener(this);

    @Override
    public int getPageId() {
        // The page id follows the visible panel: a visible match list gives 200703; otherwise a
        // visible result list gives pageSource (e.g. 200705 for a launch from another package);
        // anything else gives 2007.
        boolean matched = matchListView.getVisibility() == View.VISIBLE;
        if (matched) {
            return 200703;
        } else {
            boolean searched = resultListView.getVisibility() == View.VISIBLE;
            if (searched) {
                return pageSource;
            }
        }

        return 2007;
    }

    @Override
    public String getExtraData() {
        // Reports the current search text, or an empty string when the title view, its edit text
        // or its text is missing or empty.
        if (searchTitleView != null && searchTitleView.getEditText() != null && !TextUtils.isEmpty(searchTitleView.getEditText().getText())) {
            return searchTitleView.getEditText().getText().toString();
        }

        return "";
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.app_search_layout);
        XLog.i("AppSearchActivity", "AppSearchActivity onCreate action = " + getIntent().getAction());
        handler = new SearchHandler(this);
        // initModules must run before initViews, because initViews builds the result adapter from
        // requestModule.buildResult() and may start a search through requestModule.
        initModules();
        initViews();
    }

    private void readIntentExtras(Intent intent) {
        if (intent == null) {
            return;
        }

        Bundle bundle = intent.getExtras();

        if (bundle == null) {
            return;
        }

        // Stored in the inherited fromPackage field.
        fromPackage = bundle.getString(ConfigKeys.KEY_FROM_PACKAGE);
        XLog.i("AppSearchActivity", "fromPackage = " + fromPackage);
        // 如果不是自身唤醒，就换用另一个pageid
        if (!AstApp.getInstance().getPackageName().equals(fromPackage)) {
            pageSource = 200705;
        } else {
            boolean searchFromSuggest = intent.getBooleanExtra(ConfigKeys.KEY_SEARCH_FROM_SUGGEST, false);
            if (searchFromSuggest) {
                pageSource = 200704;
            }
        }
    }

    private void initModules() {
        // Extras are read first so that pageSource is settled before any search that initViews may
        // start.
        readIntentExtras(getIntent());
        stateModule = new SuggestLoader();
        requestModule = new SearchLoader();
        historyModule = SearchHotWordManager.getInstance();
    }

    private void initViews() {
        networkErrorPage = (NormalErrorPage) findViewById(R.id.network_error);
        networkErrorPage.setRetryListener(retryClickListener);
        loadingView = (ProgressBar) findViewById(R.id.loading_view);

        searchTitleView = (SearchTitleView) this.findViewById(R.id.search_bar);
        searchTitleView.addInputTextWatcher(searchTextWatcher);
        searchTitleView.setInputClickListener(titleClickListener);
        searchTitleView.setSearchLayoutClickListener(searchButtonListener);
        searchTitleView.setBackClickListener(backClickListener);
        searchTitleView.setCancelClickListener(clearTextListener);
        searchTitleView.setOnKeyListener(keyListener);

        searchHotWordsView = (SearchHotWordsView) this.findViewById(R.id.search_hot_view);
        searchHotWordsView.setHotWordClickListener(hotWordClickListener);
        searchHotWordsView.setVisibility(View.GONE);

        matchListView = (ListView) this.findViewById(R.id.match_list);
        matchListBg = (ImageView) this.findViewById(R.id.match_list_bg);
        searchMatchAdapter = new SearchMatchAdapter(this, matchListView, matchItemListener);
        matchListView.setAdapter(searchMatchAdapter);
        matchListView.setDivider(null);

        resultListView = (TXGetMoreListView) this.findViewById(R.id.result_list);
        appAdapter = new AppAdapter(this, resultListView, requestModule.buildResult());
        // Initial source info; onAppDetail replaces 200701 with pageSource once results arrive.
        appAdapter.setSourceInfo(200701, -100, "05_");

        resultListView.setListDivider(null);
        resultListView.setListSelector(new ColorDrawable(0));
        resultListView.setRefreshListViewListener(this);
        appAdapter.setListType(AppAdapter.ListType.LISTTYPENORMAL);
        appAdapter.setShowOriginalIcon(true);
        // Transparent header, 7 sp tall, that spaces the first result row away from the top.
        ImageView iv = new ImageView(this);
        iv.setLayoutParams(new AbsListView.LayoutParams(-1, ViewUtils.getSpValueInt(7)));
        iv.setBackgroundColor(this.getResources().getColor(android.R.color.transparent));
        resultListView.addHeaderView(iv);

        resultListView.setAdapter(appAdapter);
        // The spinner stays until a panel switch hides it; setMatchListVisible always does so.
        loadingView.setVisibility(View.VISIBLE);

        applyKeywordFromIntent(getIntent());
    }

    private void applyKeywordFromIntent(Intent intent) {
        if (intent == null)
            return;

        String keyword = intent.getStringExtra("com.tencent.assistant.KEYWORD");
        // An empty or whitespace-only keyword falls to the else branch and fetches hot words
        // instead of searching.
        if (keyword != null && keyword.length() > 0 && !TextUtils.isEmpty(keyword.trim())) {
            hideSoftInput();
            this.searching = true;
            // For example, a 45-character keyword is cut to its first 30 characters, and the
            // cursor is then placed after the 30th.
            if (keyword.length() > maxKeywordLength) {
                keyword = keyword.substring(0, maxKeywordLength);
            }
            searchTitleView.getEditText().setText(keyword);
            searchTitleView.getEditText().setSelection(keyword.length());
            // Suggestions are hidden so the search result is what follows; the request id is kept
            // in searchRequestId.
            setMatchListVisible(View.GONE);
            searchRequestId = requestModule.requestSearch(keyword, pageSource);
        } else {
            // The spinner set in initViews stays visible until onListPage answers the hot-word
            // request.
            searchTitleView.getEditText().getEditableText().clear();
            historyModule.requestHotWords();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each listener added here is removed again in onPause. The adapters are re-notified so
        // their rows reflect anything that changed while paused.
        stateModule.addListener(this);
        historyModule.addListener(this);
        requestModule.addListener(this);
        appAdapter.registerUIListener();
        appAdapter.notifyDataSetChanged();
        searchMatchAdapter.registerListeners();
        searchMatchAdapter.notifyDataSetChanged();
        LocalResManager.getInstance().addListener(localResListener);

        // If the match list was showing when the activity resumed, matchListMessage is posted to
        // the SearchHandler after 300 ms.
        if (matchListView.getVisibility() == View.VISIBLE) {
            handler.sendEmptyMessageDelayed(matchListMessage, 300);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideSoftInput();
        searchMatchAdapter.unregisterListeners();
        LocalResManager.getInstance().removeListener(localResListener);
        // Any pending hot-word request is cancelled before the manager's listener is removed.
        historyModule.cancelRequest();
        historyModule.removeListener(this);
        stateModule.notifyUpdate();
        stateModule.removeListener(this);
        requestModule.removeListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        searchMatchAdapter.clearData();
        // Queued messages are removed before the handler reference is dropped, so the delayed
        // match-list message cannot be delivered after destroy.
        handler.removeMessages(0);
        handler.removeMessages(matchListMessage);
        handler = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Down or move touches that reach the activity hide the keyboard; the event still goes on
        // to default handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            hideSoftInput();
        }
        return super.onTouchEvent(event);
    }

    public void hideSoftInput() {
        // The edit text stays focusable but its cursor is hidden. The keyboard is hidden only when
        // the input method manager is active and some view holds focus, since that view's window
        // token is needed.
        searchTitleView.getEditText().setFocusable(true);
        searchTitleView.getEditText().setCursorVisible(false);
        searchTitleView.getEditText().setFocusableInTouchMode(true);
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (im != null) {
            if (im.isActive() && getCurrentFocus() != null) {
                im.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    public void scheduleMatchDelay() {
        // Each call creates a new Timer that runs ShowKeyboardTask once after 300 ms on the
        // timer's own thread, not the UI thread.
        Timer timer = new Timer();
        ShowKeyboardTask showTask = new ShowKeyboardTask(this);
        timer.schedule(showTask, 300);
    }

    final void resetResults() {
        requestModule.reset();
        resultListView.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh(TXScrollViewBase.ScrollState arg0) {
        // Only a pull from the end of the list calls the loader's notifyUpdate; other scroll
        // states are ignored.
        if (TXScrollViewBase.ScrollState.ScrollState_FromEnd == arg0) {
            requestModule.notifyUpdate();
        }
    }

    void setMatchListVisible(int status) {
        matchListBg.setVisibility(status);
        matchListView.setVisibility(status);
        // The spinner is hidden whichever visibility is passed, so both showing and hiding
        // suggestions end the loading state.
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Hides the keyboard and every panel except the spinner.
     */
    final void showLoading() {
        hideSoftInput();
        resultListView.setVisibility(View.GONE);
        setMatchListVisible(View.GONE);
        searchHotWordsView.setVisibility(View.GONE);
        networkErrorPage.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * Also resets the search loader, so old results are dropped; callers pass 3 for a -800 result
     * code and 2 otherwise.
     */
    private void showError(int errCode) {
        hideSoftInput();
        loadingView.setVisibility(View.GONE);
        requestModule.reset();
        resultListView.setVisibility(View.GONE);
        setMatchListVisible(View.GONE);
        searchHotWordsView.setVisibility(View.GONE);
        networkErrorPage.setVisibility(View.VISIBLE);
        networkErrorPage.setErrorType(errCode);
    }

    private void showHotWords() {
        // Schedules the delayed task, resets results and restores the default search text color,
        // which onAppDetail may have changed.
        scheduleMatchDelay();
        loadingView.setVisibility(View.GONE);
        requestModule.reset();
        resultListView.setVisibility(View.GONE);
        setMatchListVisible(View.GONE);
        searchHotWordsView.setVisibility(View.VISIBLE);
        searchHotWordsView.getSearchText().setTextColor(getResources().getColor(R.color.comment_detail_text_color_dark));
        networkErrorPage.setVisibility(View.GONE);
        onPageShown();
    }

    /**
     * Like the other show methods, leaves one panel visible and reports the page through
     * onPageShown.
     */
    private void showMatchList() {
        loadingView.setVisibility(View.GONE);
        resultListView.setVisibility(View.GONE);
        setMatchListVisible(View.VISIBLE);
        searchHotWordsView.setVisibility(View.GONE);
        networkErrorPage.setVisibility(View.GONE);
        onPageShown();
    }

    private void showResultList() {
        loadingView.setVisibility(View.GONE);
        resultListView.setVisibility(View.VISIBLE);
        setMatchListVisible(View.GONE);
        searchHotWordsView.setVisibility(View.GONE);
        networkErrorPage.setVisibility(View.GONE);
        onPageShown();
    }

    @Override
    public void onListPage(ArrayList data, int resultCode) {
        // Success with null or empty data changes nothing and leaves the current panel, such as
        // the spinner, in place. Failure shows error type 3 for -800 and type 2 otherwise.
        if (resultCode == 0) {
            if (data != null && data.size() > 0) {
                this.showHotWords();
                searchHotWordsView.setHotWords(data);
            }
        } else {
            if (-800 == resultCode) {
                this.showError(3);
            } else {
                this.showError(2);
            }
        }
    }

    @Override
    public void onListPair(ArrayList remote, ArrayList history, int resultCode) {
        if (resultCode == 0) {
            // With no suggestions and no history, only the match list is hidden and other panels
            // are left unchanged. Otherwise the adapter gets both lists plus the current text, and
            // the background is resized before the list appears.
            if (remote.size() == 0 && history.size() == 0) {
                setMatchListVisible(View.GONE);
            } else {
                searchMatchAdapter.updateData(remote, history, searchTitleView.getEditText().getText().toString());
                layoutMatchListBg();
                showMatchList();
            }
        } else {
            showError(2);
        }
    }

    private void layoutMatchListBg() {
        // The background spans the width below the search bar with 7 dp margins on the left, top
        // and right, and its height matches the adapter's content height.
        int margin = ViewUtils.dip2px(this, 7);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, searchMatchAdapter.getContentHeight());
        lp.setMargins(margin, margin, margin, 0);
        lp.addRule(RelativeLayout.BELOW, R.id.search_bar);
        matchListBg.setLayoutParams(lp);
    }

    @Override
    public void onAppDetail(int index, int errCode, boolean isFirstPage, int style, ArrayList keywords, boolean hasNext,
            List categoryInfosOfList, AppDetail detail) {
        // Any response, success or failure, ends the searching state.
        searching = false;
        if (errCode == 0) {
            // A successful search with a null or empty app list shows hot words built from the
            // response keywords instead of results.
            if (requestModule != null && (requestModule.buildResult().getAppList() == null || requestModule.buildResult().getAppList().size() == 0)) {
                this.showHotWords();
                searchHotWordsView.setHotWords(keywords);
                // Style -1 selects the alternate message, shown in a different color with its tips
                // line visible; any other style shows the no-result text with the tips hidden.
                if (-1 != style) {
                    searchHotWordsView.getSearchText().setText(getResources().getString(R.string.search_not_result));
                    searchHotWordsView.getSearchTipsText().setVisibility(View.GONE);
                } else {
                    searchHotWordsView.getSearchText().setTextColor(getResources().getColor(R.color.refresh_bottom_text));
                    searchHotWordsView.getSearchText().setText(getResources().getString(R.string.search_no_correct_word));
                    searchHotWordsView.getSearchTipsText().setVisibility(View.VISIBLE);
                }

                // The cursor is re-enabled so the keyword can be edited again.
                searchTitleView.getEditText().setFocusable(true);
                searchTitleView.getEditText().setCursorVisible(true);
            } else {
                if (appAdapter != null) {
                    // From now on, results carry pageSource as their source.
                    appAdapter.setSourceInfo(pageSource, -100, "05_");
                    showResultList();
                    // Rows are refreshed only when category info is present; the result list is
                    // shown either way.
                    if (categoryInfosOfList != null) {
                        appAdapter.refreshDataWithDetail(isFirstPage, categoryInfosOfList, detail);
                    }
                }

                // A first page hides the keyboard and scrolls to the top; hasNext then tells the
                // list whether more pages can be pulled.
                if (isFirstPage) {
                    hideSoftInput();
                    resultListView.setSelection(0);
                }
                resultListView.onRefreshComplete(hasNext);
            }
        } else {
            // A failed first page replaces the screen with the error view (type 3 for -800, 2
            // otherwise). A failed later page keeps the existing results, ends the refresh and
            // shows a toast.
            if (isFirstPage) {
                if (-800 == errCode) {
                    showError(3);
                } else {
                    showError(2);
                }
            } else {
                resultListView.onRefreshComplete(hasNext);
                Toast.makeText(this, this.getResources().getString(R.string.is_next_page_error_happen), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Input, click and key handling are delegated to separate classes that receive this activity.
     */
    private TextWatcher searchTextWatcher = new SearchTextWatcher(this);

    View.OnClickListener titleClickListener = new SearchBoxClickListener(this);

    private View.OnClickListener searchButtonListener = new SearchSubmitClickListener(this);

    private View.OnClickListener backClickListener = new SearchBackClickListener(this);

    private View.OnClickListener matchItemListener = new SearchHistoryItemClickListener(this);

    private View.OnClickListener hotWordClickListener = new SearchHintClickListener(this);

    private View.OnClickListener clearTextListener = new SearchClearClickListener(this);

    private View.OnKeyListener keyListener = new SearchEnterKeyListener(this);

    private View.OnClickListener retryClickListener = new SearchButtonListener(this);

    @Override
    protected void onNewIntent(Intent intent) {
        XLog.i("AppSearchActivity", "onNewIntent");
        readIntentExtras(intent);
        applyKeywordFromIntent(intent);
    }
}
