/*
 * On a worker, tries to install the stored home page response after a failed first-page request;
 * if none is usable, it posts HomePageRetryCallback to report the failure.
 */
package com.tencent.assistant.module;

class HomePageRetryTask implements Runnable
{
    final HomePageEngine engine;
    final int seq;
    final int errorCode;
    
    HomePageRetryTask(HomePageEngine engine, int errorCode, int seq)
    {
        this.engine = engine;
        this.errorCode = errorCode;
        this.seq = seq;
    }
    
    @Override
    public void run()
    {
        boolean done = HomePageEngine.handleResponseOf(engine, errorCode);
        if (!done)
        {
            engine.postCallback(new HomePageRetryCallback(this));
        }
    }
}
