/*
 * Application subclass that stores itself in a static field when onCreate runs.
 */
package com.galteria.education.master.config;

import android.app.Application;

public class EductionApplication extends Application {
	public static Application application;

	@Override
	public void onCreate() {
		super.onCreate();
		application = this;
	}

}
