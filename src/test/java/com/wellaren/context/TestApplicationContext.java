/*
 * Runs SoLoader.setInTestMode before ApplicationContext.onCreate, so that code there which loads
 * native libraries works on the JVM.
 */
package com.wellaren.context;

import com.facebook.soloader.SoLoader;

/**
 * Robolectric's stand-in for ApplicationContext: Fresco's native loader has no library folder on the JVM.
 */
public class TestApplicationContext extends ApplicationContext {
	@Override
	public void onCreate() {
		SoLoader.setInTestMode();
		super.onCreate();
	}
}
