/*
 * Stand-in helper for the AMap SDK stand-ins (not a class of the SDK): AMap's search, geocoding
 * and location answers come from its servers, which can't be had here. The stand-ins compute
 * them instead from the place data this class reads, and from the points they are given.
 *
 * Settings (Java system properties):
 *   amap.pois      path of a UTF-8 text file with one place a line:
 *                  name|address|lat|lng[|type[|city]]   (blank lines and lines starting with # are skipped;
 *                  type is AMap's category text, e.g. "商务住宅;住宅区;住宅小区")
 *                  Unset: no places.
 * Distances are great-circle distances in metres.
 */
package com.amap.api.services.core;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LocalPlaces {

    public static final String PLACES_PROPERTY = "amap.pois";

    private static final double EARTH_RADIUS = 6371008.8;

    private static String loadedPath;
    private static long loadedStamp;
    private static List<Place> loaded = Collections.emptyList();

    private LocalPlaces() {
    }

    /** One place of the data file. */
    public static final class Place {
        public final String id;
        public final String name;
        public final String address;
        public final double lat;
        public final double lng;
        public final String type;
        public final String city;

        Place(String id, String name, String address, double lat, double lng, String type, String city) {
            this.id = id;
            this.name = name;
            this.address = address;
            this.lat = lat;
            this.lng = lng;
            this.type = type;
            this.city = city;
        }
    }

    /** The places of the file named by amap.pois (read again when the file changes). */
    public static synchronized List<Place> all() {
        String path = System.getProperty(PLACES_PROPERTY);
        if (path == null || path.trim().isEmpty()) {
            return Collections.emptyList();
        }
        File file = new File(path.trim());
        long stamp = file.lastModified() ^ file.length();
        if (path.equals(loadedPath) && stamp == loadedStamp) {
            return loaded;
        }
        List<Place> places = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            String line;
            int n = 0;
            while ((line = reader.readLine()) != null) {
                n++;
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] f = line.split("\\|", -1);
                if (f.length < 4) {
                    continue;
                }
                try {
                    places.add(new Place("P" + n, f[0].trim(), f[1].trim(),
                            Double.parseDouble(f[2].trim()), Double.parseDouble(f[3].trim()),
                            f.length > 4 ? f[4].trim() : "", f.length > 5 ? f[5].trim() : ""));
                } catch (NumberFormatException ignored) {
                    // a line whose coordinates are no numbers is not a place
                }
            }
        } catch (IOException e) {
            places.clear();
        }
        loadedPath = path;
        loadedStamp = stamp;
        loaded = Collections.unmodifiableList(places);
        return loaded;
    }

    /** The place nearest to the point within maxMetres, or null. */
    public static Place nearest(double lat, double lng, double maxMetres) {
        Place best = null;
        double bestDistance = maxMetres;
        for (Place place : all()) {
            double d = distance(lat, lng, place.lat, place.lng);
            if (d <= bestDistance) {
                best = place;
                bestDistance = d;
            }
        }
        return best;
    }

    /** Great-circle distance in metres between two points given in degrees. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2)
                + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * EARTH_RADIUS * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Runs r later on the main thread, where the SDK delivers its answers. */
    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
