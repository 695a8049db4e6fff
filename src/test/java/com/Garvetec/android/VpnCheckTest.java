/*
 * Launches SplashActivity and ErrorActivity while NetworkInterface.getNetworkInterfaces is mocked
 * to return one fake interface. It checks that a screen finishes and toasts the vpn_detected
 * string when an up interface named tun0 is listed, and stays open otherwise. launchWith builds
 * the fake interface, opens the static mock only for the launch, and returns the activity after
 * setup.
 */
package com.Garvetec.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.when;

import android.app.Activity;

import com.Garvetec.android.activities.ErrorActivity;
import com.Garvetec.android.activities.SplashActivity;

import java.net.NetworkInterface;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VpnCheckTest {

	private static Activity launchWith(Class<? extends Activity> screen, String name, boolean up) throws Exception {
		NetworkInterface vpn = mock(NetworkInterface.class);
		when(vpn.getName()).thenReturn(name);
		when(vpn.isUp()).thenReturn(up);
		// The static mock is closed when launchWith returns, so only code that runs during setup()
		// (create, start, resume) sees the fake interface list.
		try (MockedStatic<NetworkInterface> interfaces = mockStatic(NetworkInterface.class)) {
			interfaces.when(NetworkInterface::getNetworkInterfaces).thenReturn(Collections.enumeration(Collections.singletonList(vpn)));
			return Robolectric.buildActivity(screen).setup().get();
		}
	}

	@Test
	public void screensCloseWhileAVpnInterfaceIsUp() throws Exception {
		String detected = RuntimeEnvironment.getApplication().getString(R.string.vpn_detected);
		for (Class<? extends Activity> screen : Arrays.asList(SplashActivity.class, ErrorActivity.class)) {
			assertTrue(launchWith(screen, "tun0", true).isFinishing());
			// The toast is read right after the tun0 launch, before the later launches in the loop
			// could post another one.
			assertEquals(detected, ShadowToast.getTextOfLatestToast());
			// Neither a down ppp0 interface nor an up wlan0 interface closes the screen.
			assertFalse(launchWith(screen, "ppp0", false).isFinishing());
			assertFalse(launchWith(screen, "wlan0", true).isFinishing());
		}
	}
}
