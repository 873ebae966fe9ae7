// Stand-in for the Baidu map SDK's geocoder (com.baidu.mapapi.search.geocode.GeoCoder), which no
// registry serves. It knows no map data: a reverse request answers with an address text built from
// the coordinates it is given; a forward request finds only addresses that an earlier reverse
// answer produced, and reports RESULT_NOT_FOUND for any other. Answers reach the listener on the
// main thread, after the request returns, as the SDK's do.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GeoCoder {

	/** Addresses produced by reverse answers, and their positions. */
	private static final Map<String, LatLng> LEARNT = new ConcurrentHashMap<String, LatLng>();

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetGeoCoderResultListener listener;

	private GeoCoder() {
	}

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		if (option == null || option.location == null) {
			return false;
		}
		final LatLng position = option.location;
		final String address = describe(position);
		LEARNT.put(address, position);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetReverseGeoCodeResult(new ReverseGeoCodeResult(address));
				}
			}
		});
		return true;
	}

	public boolean geocode(GeoCodeOption option) {
		if (option == null || option.address == null) {
			return false;
		}
		final LatLng position = LEARNT.get(option.address);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetGeoCodeResult(position != null
							? new GeoCodeResult(SearchResult.ERRORNO.NO_ERROR, position)
							: new GeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null));
				}
			}
		});
		return true;
	}

	/** Drops the listener and any answer not yet handed on. */
	public void destroy() {
		listener = null;
		handler.removeCallbacksAndMessages(null);
	}

	private static String describe(LatLng p) {
		return String.format(Locale.US, "%s%.6f度 %s%.6f度",
				p.latitude >= 0 ? "北纬" : "南纬", Math.abs(p.latitude),
				p.longitude >= 0 ? "东经" : "西经", Math.abs(p.longitude));
	}
}
