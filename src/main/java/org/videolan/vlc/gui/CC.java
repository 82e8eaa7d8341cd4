package org.videolan.vlc.gui;

import java.util.ArrayList;

public class CC {

	public static boolean needsRequest = true;
	public static ArrayList<MoreAppData> liveMoreAppDatas;
}
