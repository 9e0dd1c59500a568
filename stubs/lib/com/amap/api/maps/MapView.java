/*
 * Stand-in for the AMap map SDK's MapView: the map's view in a layout. The real one hosts a native
 * renderer; this is an ordinary view (see MapLayout) whose AMap (getMap()) keeps the markers,
 * lines and camera it is given. The lifecycle calls (onCreate, onResume, onPause, onDestroy,
 * onSaveInstanceState) keep and restore the camera.
 */
package com.amap.api.maps;

import android.content.Context;
import android.util.AttributeSet;

public class MapView extends MapLayout {

    public MapView(Context context) {
        super(context, null, 0);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
