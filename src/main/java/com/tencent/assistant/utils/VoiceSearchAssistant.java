/*
 * Starts the platform speech-recognition activity from a host Activity and passes the recognized
 * text to a listener. startVoiceSearch first asks the package manager whether any activity handles
 * the speech action, then starts it through a chooser with a fixed request code. The host must
 * forward its onActivityResult calls here for results to arrive. One result goes straight to the
 * listener, while several go to createVoiceSearchWordsDialog.
 */
package com.tencent.assistant.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.qq.AppService.AstApp;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 打开语音控件，获取语音转换文字结果
 *
 */
public class VoiceSearchAssistant
{
    /**
     * Links the started activity to its result; onActivityResult ignores every other request code.
     */
    private static final int RECOGNIZE_SPEECH_RESULT_CODE = 1111;

    private Activity activity = null;

    private VoiceSearchListener listener = null;

    public VoiceSearchAssistant(Activity activity, VoiceSearchListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * 检查是否装有Google语音控件，如果装有返回true
     */
    private boolean checkGoogleVoiceSoftware()
    {
        Intent recInt = new Intent("android.speech.action.RECOGNIZE_SPEECH");
        // An empty or null list means no installed activity handles speech recognition.
        List<ResolveInfo> aList = AstApp.getInstance().getPackageManager().queryIntentActivities(recInt, 0);

        if (aList == null || aList.size() <= 0) {
            return false;
        }

        return true;
    }

    /**
     * 启动Google语音控件
     */
    public void startVoiceSearch()
    {
        if (checkGoogleVoiceSoftware()) {
            Intent voiceIntent = new Intent();
            voiceIntent.setAction("android.speech.action.RECOGNIZE_SPEECH");
            voiceIntent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
            Intent intent = Intent.createChooser(voiceIntent, "");
            if (intent != null) {
                activity.startActivityForResult(intent, RECOGNIZE_SPEECH_RESULT_CODE);
            } else {
                createNoVoiceSearchDialog();
            }
        } else {
            createNoVoiceSearchDialog();
        }
    }

    private void createNoVoiceSearchDialog()
    {
    }

    private void getGoogleVoiceSoftware()
    {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only this request code with RESULT_OK and non-null data is handled. Cancelled or
        // unrelated results are dropped without notice.
        if (requestCode == RECOGNIZE_SPEECH_RESULT_CODE && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<String> result = data.getStringArrayListExtra("android.speech.extra.RESULTS");

            // If no listener is set, a single result is discarded.
            if (result != null && result.size() == 1) {
                // 返回一条语音识别结果
                if(listener != null){
                    listener.onResult(result.get(0));
                }
            } else if (result != null && result.size() > 1) {
                // 返回多条语音识别结果，弹出列表
                createVoiceSearchWordsDialog(result);
            }
        }
    }

    private void createVoiceSearchWordsDialog(ArrayList<String> data)
    {
    }

    public static interface VoiceSearchListener
    {
        public void onResult(String keyWord);
    }
}
