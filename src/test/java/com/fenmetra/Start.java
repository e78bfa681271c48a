/*
 * Launches the selected app through the same Screens glue the tests use, then prints the visible
 * text of the splash and of the screen it starts, walking each view tree depth first.
 */
package com.fenmetra;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Starts an app as Android does, from the launcher activity of its manifest, and prints the splash
 * and the screen it lands on: mvn -q test -Dtest=Start -Dapp=pro (or lite).
 */
@RunWith(AppRunner.class)
public class Start {
	@Test
	public void start() {
		Activity splash = Screens.launch();
		print(splash);
		print(Screens.next(splash));
	}

	private static void print(Activity activity) {
		System.out.println("== " + activity.getClass().getName());
		print(activity.getWindow().getDecorView());
	}

	private static void print(View view) {
		// Hidden views are skipped along with their children, and views that are neither text nor
		// groups print nothing.
		if (view.getVisibility() != View.VISIBLE) return;
		// Button is checked before TextView because a Button is a TextView; buttons print in
		// brackets, and empty text views are left out.
		if (view instanceof Button) {
			System.out.println("[" + ((Button) view).getText() + "]");
		} else if (view instanceof TextView && ((TextView) view).length() > 0) {
			System.out.println(((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
