/*
 * Stand-in for the AMap navigation SDK's AMapNavi, the navigation engine (one per process). Real
 * navigation needs the device's GPS and AMap's servers, which can't be had here, so this is a
 * plain stand-in that lets its callers run: after getInstance() it reports onInitNaviSuccess to
 * its listeners; a route request with a start and an end is accepted and reported calculated
 * (onCalculateRouteSuccess with a new route id); startNavi reports onStartNavi. No guidance
 * follows. Every callback is made on the main thread, later, as the SDK does.
 */
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

public class AMapNavi {

    private static AMapNavi instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new ArrayList<>();
    private int nextRouteId = 1;
    private boolean destroyed;

    private AMapNavi() {
        post(new Event() {
            @Override
            public void send(AMapNaviListener l) {
                l.onInitNaviSuccess();
            }
        });
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) {
            instance = new AMapNavi();
        }
        return instance;
    }

    public void addAMapNaviListener(AMapNaviListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    /** The route strategy for the given wishes (one bit each, in the order given). */
    public int strategyConvert(boolean avoidCongestion, boolean avoidHighway, boolean avoidCost,
                               boolean prioritiseHighway, boolean multipleRoute) {
        return (avoidCongestion ? 1 : 0) | (avoidHighway ? 2 : 0) | (avoidCost ? 4 : 0)
                | (prioritiseHighway ? 8 : 0) | (multipleRoute ? 16 : 0);
    }

    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints,
                                       int strategy) {
        if (from == null || from.isEmpty() || to == null || to.isEmpty()) {
            return false;
        }
        return routeCalculated();
    }

    public boolean calculateWalkRoute(NaviLatLng from, NaviLatLng to) {
        return from != null && to != null && routeCalculated();
    }

    public boolean calculateRideRoute(NaviLatLng from, NaviLatLng to) {
        return from != null && to != null && routeCalculated();
    }

    public boolean startNavi(final int naviType) {
        post(new Event() {
            @Override
            public void send(AMapNaviListener l) {
                l.onStartNavi(naviType);
            }
        });
        return true;
    }

    public void stopNavi() {
    }

    public void destroy() {
        synchronized (AMapNavi.class) {
            if (instance == this) {
                instance = null;
            }
        }
        destroyed = true;
        listeners.clear();
    }

    private boolean routeCalculated() {
        final int[] ids = {nextRouteId++};
        post(new Event() {
            @Override
            public void send(AMapNaviListener l) {
                l.onCalculateRouteSuccess(ids);
            }
        });
        return true;
    }

    private interface Event {
        void send(AMapNaviListener l);
    }

    private void post(final Event event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                for (AMapNaviListener l : new ArrayList<>(listeners)) {
                    event.send(l);
                }
            }
        });
    }
}
