// Stand-in for the Baidu map SDK's map controller (com.baidu.mapapi.map.BaiduMap), which no
// registry serves. The app only declares a field of this type; no map is drawn.
package com.baidu.mapapi.map;

public class BaiduMap {
}
