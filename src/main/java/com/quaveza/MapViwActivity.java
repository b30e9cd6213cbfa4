package com.quaveza;

import android.app.Activity;

/**
 * The map screen (dealer map, traffic map). Written minimally here so that DealerActivity's map
 * button has its target; the car tools area gives it its map.
 */
public class MapViwActivity extends Activity {
}
