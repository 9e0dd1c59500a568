/*
 * Stand-in for the AMap map SDK's TextureMapView: the map's view in a layout (the real one renders
 * into a TextureView, for maps inside scrolling lists). Like the MapView stand-in, it is
 * an ordinary view (see MapLayout) whose AMap (getMap()) keeps the markers,
 * lines and camera it is given. The lifecycle calls (onCreate, onResume, onPause, onDestroy,
 * onSaveInstanceState) keep and restore the camera.
 */
package com.amap.api.maps;

import android.content.Context;
import android.util.AttributeSet;

public class TextureMapView extends MapLayout {

    public TextureMapView(Context context) {
        super(context, null, 0);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public TextureMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
