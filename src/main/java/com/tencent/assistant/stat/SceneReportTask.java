/*
 * Runnable that logs the captured scene fields, then builds one user action through its
 * StatReporter. Dev builds send the action at once, while other builds queue it in the reporter's
 * shared action list; unlike ActionReportTask, it carries no raw bytes.
 */
package com.tencent.assistant.stat;

import com.tencent.assistant.Global;
import com.tencent.assistant.protocol.jce.StatUserAction;
import com.tencent.assistant.utils.XLog;

import java.util.Map;

class SceneReportTask
implements Runnable
{
  SceneReportTask(StatReporter reporter, int sceneId, int sourceSceneId, String slot, int action, Map extras, byte reportMode)
  {
    owner = reporter;
    scene = sceneId;
    sourceScene = sourceSceneId;
    slotId = slot;
    actionType = action;
    params = extras;
    mode = reportMode;
  }

  @Override
  public void run()
  {
    if ((!Global.isDevBuild()) && (owner.actions.size() > 9))
    	owner.flushActions();
    XLog.d("jdoe", "***** scene=" + scene + " sourceScene=" + sourceScene + " slotId=" + slotId + " action=" + actionType);
    XLog.d("jdoe", "***** para= " + params);
    // Because otherData is null, a mode 2 action gets no otherData, while mode 1 can still take it
    // from params.
    StatUserAction userAction = owner.buildAction(scene, sourceScene, slotId, actionType, mode, params, null);
    if (Global.isDevBuild())
    {
    	owner.sendAction(userAction);
    }
    else
    {
    	owner.actions.add(userAction);
    }
  }

  final StatReporter owner;
  final int scene;
  final int sourceScene;
  final String slotId;
  final int actionType;
  final Map params;
  final byte mode;
}
