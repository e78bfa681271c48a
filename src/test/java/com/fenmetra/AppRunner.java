/*
 * Points Robolectric at the manifest, resource package and Java package of one app flavour, chosen
 * for each test class when the runner is built.
 */
package com.fenmetra;

import java.util.Properties;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs a test class inside one of the two apps, as the build system would: the Lite app for the
 * classes of com.fenmetra.imaclite, or whatever -Dapp=pro|lite names; else the Pro app.
 */
public class AppRunner extends RobolectricTestRunner {
	private final String app;

	public AppRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
		// A -Dapp system property wins over the test class's package.
		app = System.getProperty("app", testClass.getName().startsWith("com.fenmetra.imaclite.") ? "lite" : "pro");
	}

	@Override
	protected Properties getBuildSystemApiProperties() {
		Properties properties = new Properties();
		// With app set to pro, the three values are src/pro/AndroidManifest.xml,
		// target/pro/resources.apk and com.fenmetra.imacpro.
		properties.setProperty("android_merged_manifest", "src/" + app + "/AndroidManifest.xml");
		properties.setProperty("android_resource_apk", "target/" + app + "/resources.apk");
		properties.setProperty("android_custom_package", "com.fenmetra.imac" + app);
		return properties;
	}
}
