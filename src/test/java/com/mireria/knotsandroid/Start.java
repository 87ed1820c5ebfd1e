/*
 * Runs the Screen test through JUnitCore from a plain main method, so that the app's launcher
 * activity starts under Robolectric and its view tree is printed to standard output. main sets a
 * Robolectric property, runs the test class, prints the trace of each failure to standard error
 * and exits with 0 only when the run succeeded. Screen.show finds the launch intent, builds and
 * sets up that activity, prints its title, then hands the decor view to print, which walks the
 * tree depth first.
 */
package com.mireria.knotsandroid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: runs the launcher activity of the manifest under Robolectric, the app's host here, and
 * prints its screen as a view tree (class, id, text). Run it with `mvn -q test-compile exec:java`.
 */
public class Start {
	public static void main(String[] args) {
		// Set before runClasses so that the Robolectric runner started there can read it.
		System.setProperty("robolectric.usePreinstrumentedJars", "false");
		Result result = JUnitCore.runClasses(Screen.class);
		for(Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		// A nonzero exit code on any failure lets the shell or build tool see that the run failed.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}
	
	@RunWith(RobolectricTestRunner.class)
	public static class Screen {
		@Test
		public void show() throws Exception {
			Context context = RuntimeEnvironment.getApplication();
			Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
			// The class comes from the launch intent's component, so this prints whichever
			// activity the manifest marks as launcher without naming it here.
			Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(type, launch).setup().get();
			System.out.println("title: " + activity.getTitle());
			print(activity.getWindow().getDecorView(), "");
		}
		
		private static void print(View view, String indent) {
			StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
			// Views without an id carry View.NO_ID, which is -1, so only positive ids get a name.
			if(view.getId() > 0) {
				try {
					line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
				} catch(RuntimeException e) {
					line.append(" #").append(view.getId());
				}
			}
			if(view instanceof TextView) {
				line.append(" \"").append(((TextView)view).getText()).append('"');
			}
			System.out.println(line);
			if(view instanceof ViewGroup) {
				ViewGroup group = (ViewGroup)view;
				// Each level adds two spaces, so a view two groups below the decor view prints
				// with four spaces.
				for(int i = 0; i < group.getChildCount(); ++i) {
					print(group.getChildAt(i), indent + "  ");
				}
			}
		}
	}
}
