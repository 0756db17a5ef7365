// Stand-in for the city picker library's DistrictBean: a district. This picker has no district wheel, so
// the listener is handed none and the app reads nothing of it.
package com.lljjcoder.bean;

public class DistrictBean {
}
