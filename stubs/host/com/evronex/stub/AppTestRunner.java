/*
 * Part of the host: the Robolectric runner that the start and every test run the app under.
 * org.apache.http comes from httpclient 4.5 rather than the older, partial copies inside
 * android-all; the server stand-ins, with GreenMail and Jackson that the tests share with them,
 * are loaded once, outside the sandbox, so every test talks to the same ones.
 */
package com.evronex.stub;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

public class AppTestRunner extends RobolectricTestRunner {

	public AppTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("org.apache.http")
				.doNotAcquirePackage("com.evronex.stub.server")
				.doNotAcquirePackage("com.icegreen.greenmail")
				.doNotAcquirePackage("org.codehaus.jackson")
				.build();
	}

}
