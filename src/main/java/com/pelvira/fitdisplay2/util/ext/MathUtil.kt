package com.pelvira.fitdisplay2.util.ext

// the app keeps speeds in km/h and distances in km; imperial users see mph and miles
const val KM_PER_MILE = 1.609344

fun Double.toImperialSpeed(): Double = this / KM_PER_MILE

fun Double.toImperialDistance(): Double = this / KM_PER_MILE
