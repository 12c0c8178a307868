package com.tencent.assistant.stat;

import com.tencent.assistant.Global;
import com.tencent.assistant.protocol.jce.StatUserAction;

import java.util.Map;

/**
 * Same flow as SceneReportTask, but the extra bytes are passed to buildAction and become otherData
 * for mode 2.
 */
class ActionReportTask
implements Runnable
{
  ActionReportTask(StatReporter paramStatReporter, int paramInt1, int paramInt2, String paramString, int paramInt3, byte paramByte, Map paramMap, byte[] paramArrayOfByte)
  {
    this.owner = paramStatReporter;
    this.scene = paramInt1;
    this.sourceScene = paramInt2;
    this.slotId = paramString;
    this.actionType = paramInt3;
    this.mode = paramByte;
    this.params = paramMap;
    this.extraBytes = paramArrayOfByte;
  }

  @Override
  public void run()
  {
    // The check runs before the add, so after successful flushes the buffer holds at most 10
    // actions.
    if ((!Global.isDevBuild()) && (this.owner.actions.size() > 9))
    	this.owner.flushActions();
    StatUserAction localStatUserAction = this.owner.buildAction(this.scene, this.sourceScene, this.slotId, this.actionType, this.mode, this.params, this.extraBytes);
    if (Global.isDevBuild())
    {
    	this.owner.sendAction(localStatUserAction);
    }
    else
    {
      this.owner.actions.add(localStatUserAction);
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
