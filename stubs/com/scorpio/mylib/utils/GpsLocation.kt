// Stand-in for the maker's base library (com.scorpio.mylib): a GPS fix.
package com.scorpio.mylib.utils

class GpsLocation(var latitude: Double = 0.0, var longitude: Double = 0.0)
