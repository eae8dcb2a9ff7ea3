/* Plain stand-in for the Baidu location SDK (a device service, not served here): hands on to
 * android.location.LocationManager. Each start gives the registered listeners one BDLocation: a recent last-known
 * fix, else the first fix requested from the GPS/network providers, else (after a timeout, or without permission
 * or providers) a TypeCriteriaException result. Province/city/street/describe come from android.location.Geocoder
 * when the device has one. */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {

    private static final long FRESH_MS = 2 * 60 * 1000;
    private static final long TIMEOUT_MS = 30 * 1000;

    private final Context context;
    private final LocationManager manager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    /** Counts requests; a result that belongs to an older one is dropped. */
    private int round;
    private LocationListener updates;
    private Runnable timeout;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
        this.manager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option == null ? new LocationClientOption() : option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Each start gives at most one result. The real client keeps sending fixes at the scan span
     * when a span of 1000 ms or more is set, but this stub ignores the span and does not do that.
     */
    public void start() {
        if (!started) {
            started = true;
            request();
        }
    }

    /**
     * Stopping drops any lookup still running, so a pending fix or timeout result is never
     * delivered.
     */
    public void stop() {
        started = false;
        cancel();
    }

    public void restart() {
        stop();
        start();
    }

    private void cancel() {
        round++;
        if (timeout != null) {
            handler.removeCallbacks(timeout);
            timeout = null;
        }
        if (updates != null) {
            manager.removeUpdates(updates);
            updates = null;
        }
    }

    private void request() {
        cancel();
        final int r = round;
        List<String> providers = new ArrayList<>();
        if (manager != null) {
            if (manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                providers.add(LocationManager.NETWORK_PROVIDER);
            }
            if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                providers.add(LocationManager.GPS_PROVIDER);
            }
        }
        try {
            Location last = null;
            for (String provider : providers) {
                Location l = manager.getLastKnownLocation(provider);
                if (l != null && (last == null || l.getTime() > last.getTime())) {
                    last = l;
                }
            }
            if (last != null && System.currentTimeMillis() - last.getTime() < FRESH_MS) {
                resolve(r, last);
                return;
            }
            if (providers.isEmpty()) {
                deliver(r, new BDLocation());
                return;
            }
            final Location fallback = last;
            updates = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    if (r == round) {
                        cancel();
                        resolve(round, location);
                    }
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            };
            for (String provider : providers) {
                manager.requestLocationUpdates(provider, 0, 0, updates, Looper.getMainLooper());
            }
            timeout = new Runnable() {
                @Override
                public void run() {
                    if (r == round) {
                        cancel();
                        if (fallback != null) {
                            resolve(round, fallback);
                        } else {
                            deliver(round, new BDLocation());
                        }
                    }
                }
            };
            handler.postDelayed(timeout, TIMEOUT_MS);
        } catch (SecurityException e) {
            cancel();
            deliver(round, new BDLocation());
        }
    }

    /** Fills a BDLocation from a fix, looking the address up off the main thread when asked for. */
    private void resolve(final int r, Location location) {
        final BDLocation result = new BDLocation();
        result.latitude = location.getLatitude();
        result.longitude = location.getLongitude();
        result.locType = LocationManager.GPS_PROVIDER.equals(location.getProvider())
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
        if (!(option.isNeedAddress || option.isNeedLocationDescribe) || !Geocoder.isPresent()) {
            deliver(r, result);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<Address> found = new Geocoder(context, Locale.getDefault())
                            .getFromLocation(result.latitude, result.longitude, 1);
                    if (found != null && !found.isEmpty()) {
                        Address a = found.get(0);
                        result.province = a.getAdminArea();
                        result.city = a.getLocality() != null ? a.getLocality() : a.getSubAdminArea();
                        result.street = a.getThoroughfare();
                        result.locationDescribe = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : a.getFeatureName();
                    }
                } catch (Exception e) {
                    // No address: the fix is handed on with coordinates only.
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(r, result);
                    }
                });
            }
        }).start();
    }

    private void deliver(int r, BDLocation location) {
        if (r != round || !started) {
            return;
        }
        for (BDLocationListener listener : listeners) {
            listener.onReceiveLocation(location);
        }
    }
}
