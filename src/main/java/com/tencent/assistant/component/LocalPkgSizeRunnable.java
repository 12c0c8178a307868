package com.tencent.assistant.component;

/**
 * Carries a package name and size to the main thread and shows them on the listener's view.
 */
class LocalPkgSizeRunnable
    implements Runnable
{
    final LocalPkgSizeListener listener;
    final String pkgName;
    final long size;

    LocalPkgSizeRunnable(LocalPkgSizeListener locals, String s, long l)
    {
        listener = locals;
        pkgName = s;
        size = l;
    }

    @Override
    public void run()
    {
        listener.view.showSize(pkgName, size);
    }
}
