package com.tencent.assistant.adapter;

/**
 * One entry of the assistant tab: its kind (0 updates, 1 local APKs, 2 installed apps, 3 phone
 * transfer, 4 self-update, 5 settings, 6 feedback, 7 login or account, 8 collections), icon and
 * title resources, and the top margin in sp that separates it from the entry above.
 */
class LiteTabItem {
    final LiteAssistantTabAdapter adapter;
    int type;
    int iconRes;
    int titleRes;
    int topMargin;

    LiteTabItem(LiteAssistantTabAdapter adapter) {
        this.adapter = adapter;
    }
}
