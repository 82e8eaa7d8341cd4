/*
 * An activity with no behavior of its own, started after the no button.
 */
package org.videolan.vlc.gui;

import android.app.Activity;

public class MainActivity extends Activity {
}
