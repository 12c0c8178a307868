/*
 * Runs scheduled jobs by class name on one daemon thread. enqueue adds a name and wakes the
 * thread, which runs every queued job and then clears the queue.
 */
package com.tencent.assistant.module.timer;

import java.util.LinkedList;

public class JobRunnerThread extends Thread {

    private LinkedList pendingJobs = new LinkedList();
    
    private Object lock = new Object();
    
    /**
     * The thread starts itself, so constructing it is enough to begin consuming the queue.
     */
    public JobRunnerThread() {
        setDaemon(true);
        start();
    }
    
    public void run() {
        while (true) {
            synchronized (lock) {
                while (pendingJobs.size() == 0) {
                    try {
                        lock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                
                // Jobs run while the lock is held, so enqueue blocks until the current batch
                // finishes; a name queued twice runs twice.
                for (String className : (LinkedList<String>)pendingJobs){
                    runJobClass(className);
                }
                
                pendingJobs.clear();
            }
        }
    }
    
    public void enqueue(String className) {
        synchronized (lock) {
            pendingJobs.add(className);
            lock.notify();
        }
    }
    
    private void runJobClass(String className) {
        try {
            // The class must implement TimerJob and have an accessible no-argument constructor.
            // Any failure to load, create or run it is swallowed, and that job is skipped.
            Class clazz = Class.forName(className, false, TimerJob.class.getClassLoader());
            if (TimerJob.class.isAssignableFrom(clazz)) {
                TimerJob job = (TimerJob) clazz.newInstance();
                if (job != null) {
                    if (job.shouldRun()) {
                    	job.runJob();
                     }
                }
            }
        } catch (ClassNotFoundException e) {
        } catch (IllegalAccessException e) {
        } catch (InstantiationException e) {
        }catch (Exception e) {
        }
    }
    
}
