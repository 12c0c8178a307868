package com.tencent.assistant.component;

import android.text.TextUtils;

import com.tencent.assistant.utils.TemporaryThreadManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import app.tencent.assistant.ChannelSettings;

/**
 * One shared instance tracks hot words in three lists: pending words not shown yet, used words
 * already shown, and saved words that were clicked and stored.
 */
public class TopNavigationTitleView$SearchBarHotWordManager {
    private static TopNavigationTitleView$SearchBarHotWordManager instance;

    /**
     * Maps a type key to its hot word; pickHotWord looks it up by the view's hotWordType.
     */
    Map hotWordMap = new HashMap();

    List pendingWords = new LinkedList();
    // 已经用来展现过的
    private List usedWords = new LinkedList();

    List savedWords = new LinkedList();

    List registeredViews = new ArrayList();

    private TopNavigationTitleView$SearchBarHotWordManager() {
    }

    public static TopNavigationTitleView$SearchBarHotWordManager getInstance() {
        if (null == instance) {
            instance = new TopNavigationTitleView$SearchBarHotWordManager();
        }
        return instance;
    }

    /**
     * Appends the stored clicked words. A null or empty list leaves savedWords unchanged.
     */
    final void loadSavedWords() {
        List list = ChannelSettings.getClickedSearchBarHotwords();
        if (null != list && list.size() > 0) {
            savedWords.addAll(list);
        }
    }

    public synchronized void reportHotWord(String hotword) {
        final Runnable loader = new SearchBarHotWordLoadTask(this, hotword);
        TemporaryThreadManager.get().start(loader);
    }

    /**
     * 选择一个当前应当展现的热词
     */
    public synchronized String pickHotWord(int type) {
        // Order: the word mapped to the type, if type is not -1. Then a random pending word. Then
        // a random used word. The result is null only when all three give nothing.
        String hotWord = null;
        // if exists the selected hot word
        if (-1 != type) {
            hotWord = (String) hotWordMap.get(type);
        }
        // if not exists selected hot word
        if (null == hotWord) {
            int nCount = pendingWords.size();
            // With 3 pending words, nextInt(3) picks index 0, 1 or 2.
            if (1 == nCount) {
                hotWord = (String) pendingWords.get(0);
            } else if (1 < nCount) {
                // select a hot word in a random way
                Random rndGenerator = new Random();
                int selection = rndGenerator.nextInt(nCount);
                hotWord = (String) pendingWords.get(selection);
            }

        }

        // Any word found so far moves from pending to used, including a mapped word that was never
        // pending. So used can hold the same word more than once.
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

    /**
     * A null or empty word is ignored. A new word is added and saved on a background thread. Saved
     * or not, the word leaves the used list, so the used fallback cannot show it again.
     */
    public void saveHotWord(String hotWord) {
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
        return savedWords.contains(hotWord);
    }

    /**
     * Views are held weakly, so registering does not keep a title bar alive.
     */
    public void registerView(TopNavigationTitleView view) {
        if (null != registeredViews) {
            registeredViews.add(new WeakReference(view));
        }
    }
}
