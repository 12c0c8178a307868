package com.tencent.assistant.component;

import android.text.TextUtils;

import com.tencent.assistant.utils.HandlerUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a JSON array of content and pos entries into the manager, then notifies waiting views on
 * the main thread.
 */
class SearchBarHotWordLoadTask implements Runnable {
    final String content;
    final TopNavigationTitleView.SearchBarHotWordManager manager;

    SearchBarHotWordLoadTask(TopNavigationTitleView.SearchBarHotWordManager self, String json) {
        this.manager = self;
        this.content = json;
    }

    @Override
    public void run() {
        // Empty or null content skips parsing but still notifies registered views.
        if (!TextUtils.isEmpty(this.content)) {
            try {
                // Saved words are loaded first so they can be filtered out below.
                this.manager.loadSavedWords();
                JSONArray jsonArray = new JSONArray(this.content);
                int len = jsonArray.length();
                for (int i = 0; i < len; i++) {
                    JSONObject item = jsonArray.getJSONObject(i);
                    String hotWord = item.getString("content");
                    int pos = item.getInt("pos");
                    // Words already saved are skipped.
                    if (!this.manager.savedWords.contains(hotWord)) {
                        // A position of -1 means the word has no fixed slot
                        if (-1 != pos) {
                            this.manager.hotWordMap.put(pos, hotWord);
                        } else {
                            for (String word : this.manager.pendingWords) {
                                if (this.content.equals(word)) {
                                }
                            }
                            this.manager.pendingWords.add(hotWord);
                        }
                    }
                }
            } catch (JSONException e) {
                // A malformed entry stops parsing. Words read before it stay in the manager.
                e.printStackTrace();
            }
        }
        // A notify is scheduled only when views are waiting. The notify task checks again before
        // using the list.
        if (this.manager.registeredViews != null) {
            HandlerUtils.getMainHandler().postDelayed(new SearchBarHotWordNotifyTask(this), 0L);
        }
    }
}
