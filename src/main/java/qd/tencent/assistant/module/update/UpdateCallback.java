/*
 * Receives the outcome of an auto-update request: request id, result code, and the update list,
 * which failures deliver as null.
 */
package qd.tencent.assistant.module.update;

import com.tencent.assistant.module.listener.Listener;
import com.tencent.assistant.protocol.jce.AppUpdateInfo;

import java.util.ArrayList;

public abstract interface UpdateCallback
  extends Listener
{
  public abstract void notifyUpdates(int requestId, int resultCode, ArrayList<AppUpdateInfo> updates);
}
