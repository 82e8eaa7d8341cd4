/*
 * Process-wide static state: a flag that starts true, and a list of app entries.
 */
package org.videolan.vlc.gui;

import java.util.ArrayList;

public class Cache {

	public static boolean needsRequest = true;
	public static ArrayList<MoreAppData> liveMoreAppDatas;
}
