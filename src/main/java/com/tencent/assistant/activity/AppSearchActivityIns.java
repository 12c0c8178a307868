/*
 * Search activity variant that logs its creation and finish and adds the
 * channel_skip_show_mainactivity flag to each intent it prepares. It also ignores handleIntent and
 * calls beforeFinish before finishing.
 */
package com.tencent.assistant.activity;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.assistant.utils.XLog;

public class AppSearchActivityIns extends AppSearchActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        XLog.i("Morgan", "AppSearchActivityIns onCreate");
    }

    @Override
    protected void prepareIntent(Intent newIntent) {
        super.prepareIntent(newIntent);
        
        // 不显示MainActivity
        newIntent.putExtra("channel_skip_show_mainactivity", true);
    }
    
    /**
     * Empty body, so the inherited handleIntent logic is not run for this activity.
     */
    @Override
    protected void handleIntent(Intent intent) {
        
    }
    
    @Override
    public void finish() {
        beforeFinish();
        
        super.finish();
        XLog.i("Morgan", "AppSearchActivityIns finish");
    }    

}
