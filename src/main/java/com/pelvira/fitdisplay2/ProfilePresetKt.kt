@file:JvmName("ProfilePresetKt")

package com.pelvira.fitdisplay2

import kotlin.ranges.IntRange

/**
 * Clamps the value into range, e.g. 7.match(1..5) gives 5.
 */
fun Int.match(range: IntRange) = run {
    when {
        this < range.first -> range.first                           // if your input is smaller than first range, return first range
        this > range.last -> range.last                             // if your input is greater than last range, return last range
        else -> this
    }
}
