/*
 * Listener contract passed to the handler's addUpdateListener, with one hook for reset and one for
 * pending.
 */
package qd.tencent.assistant.module.timer.job;

public interface AutoUpdateCallback
{
    public void onReset();
    public void onPending();
}
