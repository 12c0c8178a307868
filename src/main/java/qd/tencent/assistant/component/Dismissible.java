/*
 * Single callback that delayed runnables use to close a shown tip or popup.
 */
package qd.tencent.assistant.component;

public interface Dismissible {
	void dismissIfShowing();
}
