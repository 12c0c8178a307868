/*
 * Carries a package name and size to the main thread, where run shows them on the listener's text
 * view. It is used when the view has no invalidater.
 */
package com.tencent.assistant.component;

class LocalPkgSizeRunnable
    implements Runnable
{
    final LocalPkgSizeListener listener;
    final String pkgName;
    final long size;

    LocalPkgSizeRunnable(LocalPkgSizeListener sizeListener, String packageName, long sizeBytes)
    {
        listener = sizeListener;
        pkgName = packageName;
        size = sizeBytes;
    }

    @Override
    public void run()
    {
        listener.view.showSize(pkgName, size);
    }
}
