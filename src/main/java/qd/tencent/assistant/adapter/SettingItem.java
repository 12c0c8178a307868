/*
 * Plain data for one settings row: viewType picks the arrow (0) or switch (1) layout and key picks
 * its binding.
 */
package qd.tencent.assistant.adapter;

/* 设置项，根据viewType区分View
 */
public class SettingItem {

    final SettingAdapter owner;
    public int viewType; // 0， 1
    public int key;
    public String title;
    public int topMargin; // 和上方item间隔

    public SettingItem(SettingAdapter owner) {
        this.owner = owner;
    }
}
