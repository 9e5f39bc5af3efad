package com.teltara.ghostguide2014;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import com.teltara.ghostguide2014.fragments.FragmentNavigator;
import com.teltara.ghostguide2014.webservice.HauntedService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.net.BindException;
import java.util.concurrent.Callable;

import stubserver.WebServiceStub;

/** Host set-up for the tests and the start: the web-service stand-in, media info and a location. */
public final class Host {
	private static boolean serverStarted;
	/** The stand-in these tests started; a test may lay a failing path over it for a while. */
	static HttpServer server;

	/** Starts the web-service stand-in on the port the URL strings name, once per run. */
	public static synchronized void setUp() throws Exception {
		if (!serverStarted) {
			try {
				server = WebServiceStub.start(8089);
			} catch (BindException alreadyRunning) {
				// One started by hand serves as well.
			}
			serverStarted = true;
		}
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
		// Statics that outlive one test's application.
		java.lang.reflect.Field field = HauntedDbHelper.class.getDeclaredField("instance");
		field.setAccessible(true);
		field.set(null, null);
		field = FragmentNavigator.class.getDeclaredField("deviceType");
		field.setAccessible(true);
		field.set(null, null);
	}

	/** Gives the device a last known location. */
	public static void locate(double latitude, double longitude) {
		Application app = RuntimeEnvironment.getApplication();
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
	}

	/** Runs one places sync as the app starts it, until the service stops itself. */
	public static void sync() throws Exception {
		HauntedService service = Robolectric.buildService(HauntedService.class).create().startCommand(0, 1).get();
		await(() -> shadowOf(service).isStoppedBySelf());
	}

	/** Runs the main looper until the condition holds, while background tasks go on. */
	public static void await(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			Thread.sleep(20);
		}
	}
}
