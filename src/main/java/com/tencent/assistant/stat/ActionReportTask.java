/*
 * Runnable that builds one user action through its StatReporter from the captured scene, slot,
 * action, mode, parameter map and raw bytes. Dev builds send the action straight away, while other
 * builds queue it in the reporter's shared action list.
 */
package com.tencent.assistant.stat;

import com.tencent.assistant.Global;
import com.tencent.assistant.protocol.jce.StatUserAction;

import java.util.Map;

class ActionReportTask
implements Runnable
{
  ActionReportTask(StatReporter reporter, int sceneId, int sourceSceneId, String slot, int action, byte reportMode, Map extras, byte[] otherData)
  {
    this.owner = reporter;
    this.scene = sceneId;
    this.sourceScene = sourceSceneId;
    this.slotId = slot;
    this.actionType = action;
    this.mode = reportMode;
    this.params = extras;
    this.extraBytes = otherData;
  }

  @Override
  public void run()
  {
    // Outside dev builds, ten or more queued actions are written to the database before this one
    // is queued.
    if ((!Global.isDevBuild()) && (this.owner.actions.size() > 9))
    	this.owner.flushActions();
    StatUserAction userAction = this.owner.buildAction(this.scene, this.sourceScene, this.slotId, this.actionType, this.mode, this.params, this.extraBytes);
    if (Global.isDevBuild())
    {
    	this.owner.sendAction(userAction);
    }
    else
    {
      this.owner.actions.add(userAction);
    }
  }

  final StatReporter owner;
  final int scene;
  final int sourceScene;
  final String slotId;
  final int actionType;
  final byte mode;
  final Map params;
  final byte[] extraBytes;
}
