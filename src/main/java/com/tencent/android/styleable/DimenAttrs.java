package com.tencent.android.styleable;

import com.tencent.android.qqplaza4zte.R;

/**
 * Being final, it cannot be subclassed. SplashActivity looks up splash by reflection.
 */
public final class DimenAttrs {

	/**
	 * The bundled splash image, shown when no splash from the server is stored.
	 */
	public static final int splash = R.drawable.splash;
}
