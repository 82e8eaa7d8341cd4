/*
 * Robolectric tests for the MoreApps screen, run against a local HTTP server that serves JSON
 * lists and logo files from stubs/store. open builds the activity and pumps the main looper while
 * server replies arrive on real threads. The main test checks three states in order: no network
 * and no cache, a fetch while online, and reuse of the cached list both online and offline.
 */
package org.videolan.vlc.gui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.net.*;
import android.os.Looper;
import android.view.*;
import android.widget.ImageView;

import com.velrenix.vlc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {

	/** The app's start: prints the apps that MoreApps shows from the stand-in store. */
	@RunWith(RobolectricTestRunner.class)
	public static class Start {

		@Test
		public void start() throws Exception {
			store.StoreStub.start();
			open();
			for (MoreAppData app : Cache.liveMoreAppDatas)
				System.out.println(app.getLogo() + " opens " + app.getLink());
		}
	}

	/** Opens MoreApps; the store has three seconds. */
	static ViewGroup open() throws Exception {
		ViewGroup grid = Robolectric.buildActivity(MoreApps.class).setup().get().findViewById(R.id.recycler_more);
		// Sixty rounds of a 50 ms sleep each; every idle runs the callbacks that background HTTP
		// threads posted to the main looper.
		for (int i = 0; i < 60; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return grid;
	}

	@Test
	public void showsTheStoreListAndOnlyItsButtonsLeave() throws Exception {
		store.StoreStub.start();
		ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		NetworkInfo online = network.getActiveNetworkInfo();
		// A null active network means no connection, so an empty grid is expected below.
		shadowOf(network).setActiveNetworkInfo(null);
		ViewGroup grid = open();
		MoreApps moreApps = (MoreApps) grid.getContext();
		assertNotEquals(0, moreApps.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
		assertEquals(0, grid.getChildCount());
		// Back must not close the screen; only the yes and no buttons do.
		moreApps.onBackPressed();
		assertFalse(moreApps.isFinishing());
		moreApps.findViewById(R.id.iv_no).performClick();
		assertTrue(moreApps.isFinishing());
		// The no button finishes the screen and starts MainActivity, and the yes button later
		// finishes it without starting anything.
		assertEquals(MainActivity.class.getName(), shadowOf(moreApps).getNextStartedActivity().getComponent().getClassName());

		shadowOf(network).setActiveNetworkInfo(online);
		grid = open();
		moreApps = (MoreApps) grid.getContext();
		// Child 1 is the second tile, and a non-null drawable shows that its downloaded logo was
		// decoded and set.
		assertNotNull(((ImageView) grid.getChildAt(1)).getDrawable());
		grid.getChildAt(1).performClick();
		assertEquals("https://example.com/green", shadowOf(moreApps).getNextStartedActivity().getDataString());
		moreApps.findViewById(R.id.iv_yes).performClick();
		assertTrue(moreApps.isFinishing());
		assertNull(shadowOf(moreApps).getNextStartedActivity());

		// Keeps the list reference so later opens can be checked for reusing the cache instead of
		// fetching a new list.
		Object cache = Cache.liveMoreAppDatas;
		assertEquals(2, open().getChildCount());
		shadowOf(network).setActiveNetworkInfo(null);
		// Even with no network, the cached entries still fill the grid.
		assertEquals(2, open().getChildCount());
		assertSame(cache, Cache.liveMoreAppDatas);
	}
}
