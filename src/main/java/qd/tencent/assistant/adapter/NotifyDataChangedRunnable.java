/*
 * Wraps CompetitiveAdapter2.notifyDataSetChanged in a Runnable so the refresh can be posted and
 * run later.
 */
package qd.tencent.assistant.adapter;

class NotifyDataChangedRunnable implements Runnable {

    final CompetitiveAdapter2 adapter;
    NotifyDataChangedRunnable(CompetitiveAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.notifyDataSetChanged();
        
    }
}
