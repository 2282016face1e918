/*
 * Stand-in for Baidu location SDK's com.baidu.location.LocationClient (a device: GPS/network location).
 * Once started, it reports one position on start() and on each requestLocation(), on the main thread:
 * system properties stub.lat / stub.lng, default 39.812132 / 116.299719.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            BDLocation location = new BDLocation(
                    Double.parseDouble(System.getProperty("stub.lat", "39.812132")),
                    Double.parseDouble(System.getProperty("stub.lng", "116.299719")));
            for (BDLocationListener listener : listeners) {
                listener.onReceiveLocation(location);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    /**
     * The option is ignored here, unlike the Baidu client, which applies it, such as a scan span
     * for repeated reports.
     */
    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        started = true;
        mainHandler.post(report);
    }

    public void stop() {
        started = false;
        mainHandler.removeCallbacks(report);
    }

    public void requestLocation() {
        if (started) {
            mainHandler.post(report);
        }
    }
}
