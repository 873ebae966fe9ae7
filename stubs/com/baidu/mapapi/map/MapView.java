// Stand-in for the Baidu map SDK's map view (com.baidu.mapapi.map.MapView), which no registry
// serves. The app only declares a field of this type; no map is drawn.
package com.baidu.mapapi.map;

public class MapView {
}
