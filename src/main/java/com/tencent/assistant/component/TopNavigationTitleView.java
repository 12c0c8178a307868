/*
 * A top title bar with a search entry and a download progress button, fed by a shared hot word
 * pool that supplies the search hint. init wires the click listener and registers the view with
 * SearchBarHotWordManager. resetTitle re-registers the download listeners and refreshes the hint,
 * while initialize unregisters them. A search click either opens AppSearchActivity directly or
 * goes through a 200 ms one-shot timer task, and the flags searchReady, pendingSearch and
 * searchLaunched keep repeated clicks from stacking launches. The manager draws hint words from
 * pendingWords first, then reuses usedWords, and hands newly saved words to a background save
 * task.
 */
package com.tencent.assistant.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.activity.AppSearchActivity;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.XLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import app.tencent.assistant.ChannelSettings;
import qd.tencent.market.manager.ChannelInfoProxy;

public class TopNavigationTitleView extends RelativeLayout implements ITitleView {

    /**
     * Shared by all instances with three states: null while unknown, then true or false.
     * createShortCut starts the shortcut task only while it is null or true.
     */
    static Boolean shortcutCreated = null;

    private View searchButton;
    private TextView searchView;
    private DownloadProgressButton downloadButton;

    private Context context;
    private View.OnClickListener searchClickListener = new TopNavigationTitleClickListener(this);
    /**
     * Cleared when a delayed search is scheduled; a click that comes while it is false only sets
     * pendingSearch.
     */
    boolean searchReady = true;
    boolean pendingSearch = false;
    /**
     * Set once a search starts with a non-empty keyword; after that, every click goes straight to
     * startSearch(null) without the hot word delay.
     */
    private boolean keywordSet = false;
    /**
     * While true, startSearch does nothing. startSearch sets it and schedules a
     * TopNavigationTitleResetTask 200 ms later.
     */
    boolean searchLaunched = false;
    /**
     * -1 means no type. setTitleRes sets it, and pickHotWord uses it as the key into hotWordMap.
     */
    private int hotWordType = -1;
    /**
     * The word currently behind the hint. refreshHotWord picks a new one only while this is empty.
     */
    String hotWord = null;

    public TopNavigationTitleView(Context context) {
        super(context);
        init(context);
    }

    public TopNavigationTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TopNavigationTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        inflate(this.context, R.layout.top_navigation_title_view, this);
        this.setBackgroundResource(R.drawable.topbar);

        searchView = (TextView) findViewById(R.id.search_enter);
        // Only the text entry receives the search listener; the search button below is made
        // non-clickable.
        searchView.setTag(R.id.tma_st_slot_tag, "01_001");
        searchView.setOnClickListener(searchClickListener);
        searchView.setText(R.string.channel_massive_apps_for_search);

        searchButton = findViewById(R.id.search_btn);
        searchButton.setTag(R.id.tma_st_slot_tag, "01_002");
        searchButton.setClickable(false);

        downloadButton = (DownloadProgressButton) findViewById(R.id.down_layout);
        downloadButton.registerListeners();
        // The manager keeps a weak reference, so registering does not keep this view alive.
        TopNavigationTitleView.SearchBarHotWordManager.getInstance().registerView(this);
    }

    @Override
    public void resetTitle() {
        downloadButton.registerListeners();
        refreshHotWord();
    }

    @Override
    public void setTitle(String title) {
    }

    @Override
    public void setTitleRes(int titleId) {
        // Stores the id as the hot word type instead of showing a title; the next refreshHotWord
        // that picks a word tries this key first.
        hotWordType = titleId;
    }

    @Override
    public void setSubtitle(String subtitle) {
    }

    @Override
    public void initialize() {
        // Counterpart of the registerListeners calls in init and resetTitle.
        downloadButton.unregisterListeners();
    }

    @Override
    public void release() {
    }

    @Override
    public void setBackVisible(boolean visible) {
    }

    @Override
    public void bindActivity(Activity activity) {
    }

    @Override
    public void onBackPressed() {
    }

    final void onSearchClicked() {
        // With no keyword passed yet and a hot word present, the search is delayed 200 ms through
        // a TopNavigationTitleSearchTask. A second click before searchReady is set again only
        // marks pendingSearch instead of scheduling another task. In all other cases the search
        // opens at once with no keyword.
        if (!keywordSet && !TextUtils.isEmpty(hotWord)) {
            if (searchReady) {
                searchReady = false;
                scheduleOnce(new TopNavigationTitleSearchTask(this), 200);
            } else {
                pendingSearch = true;
            }
        } else {
            startSearch(null);
        }
    }

    final void startSearch(String keyword) {
        // The reset task is scheduled before the launch. A non-empty keyword is put in the intent
        // and sets keywordSet. When context is a BaseActivity, its page id goes along as
        // preActivityTagName.
        if (!searchLaunched) {
            searchLaunched = true;
            scheduleOnce(new TopNavigationTitleResetTask(this), 200);
            createShortCut();
            Intent intent = new Intent(context, AppSearchActivity.class);
            if (context instanceof BaseActivity) {
                intent.putExtra("preActivityTagName", ((BaseActivity) context).getPageId());
            }
            if (!TextUtils.isEmpty(keyword)) {
                intent.putExtra("com.tencent.assistant.KEYWORD", keyword);
                keywordSet = true;
            }
            context.startActivity(intent);
        }
    }

    private static void scheduleOnce(final TimerTask task, long delay) {
        // Each call creates its own Timer. The wrapper cancels it in finally, even if the task
        // throws, so the timer thread ends after a single run. The task runs on that timer thread,
        // not on the UI thread.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    task.run();
                } finally {
                    timer.cancel();
                }
            }
        }, delay);
    }

    final void updateSearchHint(String hint) {
        // A null or empty hint restores the default search text; otherwise the word is formatted
        // into the other-users-search string.
        if (TextUtils.isEmpty(hint)) {
            searchView.setText(getResources().getString(R.string.channel_massive_apps_for_search));
        } else {
            searchView.setText(getResources().getString(R.string.channel_other_users_search, hint));
        }
    }

    final void refreshHotWord() {
        // A new word is picked only when hotWord is empty. An existing word is kept, but the hint
        // falls back to the default text once that word appears in the manager's saved list.
        if (TextUtils.isEmpty(hotWord)) {
            hotWord = TopNavigationTitleView.SearchBarHotWordManager.getInstance().pickHotWord(hotWordType);
            updateSearchHint(hotWord);
        } else {
            if (TopNavigationTitleView.SearchBarHotWordManager.getInstance().isSavedHotWord(hotWord)) {
                updateSearchHint(null);
            }
        }
    }

    /**
     * 创建跳转到搜索页面的快捷方式
     */
    protected void createShortCut() {
        // Vendor and partner channels skip shortcut creation.
        if (ChannelInfoProxy.getInstance().isVendorChannel() || ChannelInfoProxy.getInstance().isPartnerChannel())
            return;

        XLog.i("TopNavigationTitleView", "createSearchShortCut");
        // The shortcut work runs on a temporary background thread, not on the caller's thread.
        if (null == shortcutCreated || shortcutCreated) {
            final Runnable createShortCut = new TopNavigationTitleShortcutRunnable(this);
            TemporaryThreadManager.get().start(createShortCut);
        }
    }

    public interface LogoClickEventListener {
    }

    /**
     * Process-wide store of search bar hot words. pendingWords holds words not yet shown,
     * usedWords holds words already picked, and savedWords holds words passed to saveHotWord or
     * loaded from ChannelSettings.
     */
    public static class SearchBarHotWordManager {
        private static SearchBarHotWordManager instance;

        /**
         * Keyed by the type passed to pickHotWord; the values are read as Strings.
         */
        Map hotWordMap = new HashMap();

        List<String> pendingWords = new LinkedList();
        // 已经用来展现过的
        private List usedWords = new LinkedList();

        List savedWords = new LinkedList();

        List<WeakReference> registeredViews = new ArrayList();

        private SearchBarHotWordManager() {
        }

        /**
         * Creates the single instance lazily on the first call.
         */
        public static SearchBarHotWordManager getInstance() {
            if (null == instance) {
                instance = new SearchBarHotWordManager();
            }
            return instance;
        }

        final void loadSavedWords() {
            List list = ChannelSettings.getClickedSearchBarHotwords();
            // A null or empty list from ChannelSettings leaves savedWords unchanged; otherwise the
            // list is appended.
            if (null != list && list.size() > 0) {
                savedWords.addAll(list);
            }
        }

        public synchronized void reportHotWord(String hotword) {
            // Loading runs in a SearchBarHotWordLoadTask on a background thread; the lock only
            // covers starting it.
            final Runnable loader = new SearchBarHotWordLoadTask(this, hotword);
            TemporaryThreadManager.get().start(loader);
        }

        /**
         * 选择一个当前应当展现的热词
         */
        public synchronized String pickHotWord(int type) {
            // Tries the type-specific word first (skipped for type -1), then a random pending word
            // chosen with nextInt over 0..size-1. Any word found moves from pendingWords to
            // usedWords. If nothing is found, a random used word is reused. Example: pending [a,
            // b] and used [] might pick b, leaving pending [a] and used [b]. Once pending is
            // empty, picks repeat from used. The result is null only when the map lookup, pending
            // and used all come up empty.
            String hotWord = null;
            // if exists the selected hot word
            if (-1 != type) {
                hotWord = (String) hotWordMap.get(type);
            }
            // if not exists selected hot word
            if (null == hotWord) {
                int nCount = pendingWords.size();
                if (1 == nCount) {
                    hotWord = pendingWords.get(0);
                } else if (1 < nCount) {
                    // select a hot word in a random way
                    Random rndGenerator = new Random();
                    int selection = rndGenerator.nextInt(nCount);
                    hotWord = pendingWords.get(selection);
                }

            }

            if (null != hotWord) {
                // select the word each time, remove it from the pending list.
                pendingWords.remove(hotWord);
                usedWords.add(hotWord);
            }

            if (null == hotWord) {
                int nCount = usedWords.size();
                if (1 == nCount) {
                    hotWord = (String) usedWords.get(0);
                } else if (1 < nCount) {
                    // select a hot word in a random way
                    Random rndGenerator = new Random();
                    int selection = rndGenerator.nextInt(nCount);
                    hotWord = (String) usedWords.get(selection);
                }
            }
            return hotWord;
        }

        public synchronized void saveHotWord(String hotWord) {
            // A new non-empty word is added and a SearchBarHotWordSaveTask starts on a background
            // thread; a word already saved skips both steps. In either case the word leaves
            // usedWords, so pickHotWord's fallback no longer returns it.
            if (!TextUtils.isEmpty(hotWord)) {
                if (!savedWords.contains(hotWord)) { // add it when it's a new word
                    savedWords.add(hotWord);
                    final Runnable saver = new SearchBarHotWordSaveTask(this);
                    TemporaryThreadManager.get().start(saver);
                }
                usedWords.remove(hotWord);
            }
        }

        public boolean isSavedHotWord(String hotWord) {
            // refreshHotWord uses this to drop the hint for a word that is already saved.
            return savedWords.contains(hotWord);
        }

        public void registerView(TopNavigationTitleView view) {
            if (null != registeredViews) {
                registeredViews.add(new WeakReference(view));
            }
        }
    }
}
