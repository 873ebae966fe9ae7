// Stand-in for the Baidu map SDK's reverse-geocode answer
// (com.baidu.mapapi.search.geocode.ReverseGeoCodeResult): the address of a position and the
// points of interest near it (none in this stand-in).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {

	private String address;

	ReverseGeoCodeResult(String address) {
		this.address = address;
	}

	public String getAddress() {
		return address;
	}

	public List<PoiInfo> getPoiList() {
		return null;
	}
}
