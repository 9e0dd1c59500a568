/*
 * Stand-in for the AMap map SDK's Marker: a marker on a map, made by AMap.addMarker from its
 * MarkerOptions. Changing it redraws the map; remove()/destroy() take it off the map.
 */
package com.amap.api.maps.model;

public final class Marker {

    /** The map a marker belongs to (implemented by the AMap stand-in). */
    public interface Owner {
        void onMarkerChanged(Marker marker);

        void onMarkerRemoved(Marker marker);
    }

    private final Owner owner;
    private LatLng position;
    private String title;
    private String snippet;
    private final BitmapDescriptor icon;
    private final float anchorU;
    private final float anchorV;
    private boolean visible;
    private boolean infoWindowShown;
    private boolean removed;

    public Marker(Owner owner, MarkerOptions options) {
        this.owner = owner;
        this.position = options.position;
        this.title = options.title;
        this.snippet = options.snippet;
        if (options.icon != null) {
            this.icon = options.icon;
        } else if (options.icons != null && !options.icons.isEmpty()) {
            // Only the first frame is kept, so an animated marker never cycles its frames here as
            // it does in the SDK.
            this.icon = options.icons.get(0);
        } else {
            this.icon = null;
        }
        this.anchorU = options.anchorU;
        this.anchorV = options.anchorV;
        this.visible = options.visible;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        changed();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        changed();
    }

    public String getSnippet() {
        return snippet;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public boolean isVisible() {
        return visible && !removed;
    }

    /**
     * Sets a flag on this marker only, so several markers can show info windows at once, whereas
     * in the SDK showing one hides any other.
     */
    public void showInfoWindow() {
        infoWindowShown = true;
        changed();
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
        changed();
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void remove() {
        if (!removed) {
            removed = true;
            if (owner != null) {
                owner.onMarkerRemoved(this);
            }
        }
    }

    public void destroy() {
        remove();
    }

    private void changed() {
        if (!removed && owner != null) {
            owner.onMarkerChanged(this);
        }
    }
}
