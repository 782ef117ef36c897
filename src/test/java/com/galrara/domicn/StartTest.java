/*
 * Checks that the app runs as DomiApplication and that the welcome screen starts an intent with
 * action lhid.MAIN, which resolves to MainActivity, then finishes.
 */
package com.galrara.domicn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.selvevik.game.api.activity.LHWelcomeActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void welcomeOpensMainThroughLhidMain() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof DomiApplication);
		LHWelcomeActivity welcome = Robolectric.buildActivity(LHWelcomeActivity.class).setup().get();
		// Two seconds of looper time run whatever the welcome screen posts with a delay, including
		// its next start.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent next = shadowOf(welcome).getNextStartedActivity();
		assertEquals("lhid.MAIN", next.getAction());
		// Resolving through the package manager checks that the manifest maps the action to
		// MainActivity.
		assertEquals(MainActivity.class.getName(),
				welcome.getPackageManager().resolveActivity(next, 0).activityInfo.name);
		assertTrue(welcome.isFinishing());
	}
}
