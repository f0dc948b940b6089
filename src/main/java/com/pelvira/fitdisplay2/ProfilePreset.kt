/*
 * Holds the bounds, defaults and picker text lists for age, height and weight in metric and
 * imperial units, plus converters between the two. Each converter rounds to the nearest whole unit
 * and clamps the result into the target unit's bounds, so a converted value lands on an entry of
 * the other list. Entry i of each list holds the text of its minimum plus i.
 */
package com.pelvira.fitdisplay2

import kotlin.math.roundToInt

class  ProfilePreset {
    companion object {

        const val UNIT_METRIC = 0
        const val UNIT_IMPERIAL = 1

        const val MIN_AGE = 18
        const val MAX_AGE = 99
        const val DEF_AGE = 30

        private const val RATIO_INCH_TO_CM = 2.54
        private const val RATIO_KG_TO_LB = 2.20462262

        @kotlin.jvm.JvmStatic
        fun toFoot(inch: Int) = kotlin.run {
            StringBuilder().apply {
                val feet = inch / 12
                val inches = inch % 12
                append("$feet\u2019")
                if (inches > 0) {
                    append(" ")
                    append("$inches\u201d")
                }
            }.toString()
        }

        @kotlin.jvm.JvmStatic
        fun toCm(inch: Int) = kotlin.run {
            (inch*RATIO_INCH_TO_CM).roundToInt().let {
                if (it > MAX_HEIGHT) MAX_HEIGHT
                else if (it < MIN_HEIGHT) MIN_HEIGHT
                else it
            }
        }

        @kotlin.jvm.JvmStatic
        fun toInch(cm: Int) = kotlin.run {
            (cm/RATIO_INCH_TO_CM).roundToInt().let {
                if (it > MAX_HEIGHT_IMPERIAL) MAX_HEIGHT_IMPERIAL
                else if (it < MIN_HEIGHT_IMPERIAL) MIN_HEIGHT_IMPERIAL
                else it
            }
        }

        @kotlin.jvm.JvmStatic
        fun toLb(kg: Int) = kotlin.run {
            (kg*RATIO_KG_TO_LB).roundToInt().let {
                if (it > MAX_WEIGHT_IMPERIAL) MAX_WEIGHT_IMPERIAL
                else if (it < MIN_WEIGHT_IMPERIAL) MIN_WEIGHT_IMPERIAL
                else it
            }
        }

        @kotlin.jvm.JvmStatic
        fun toKg(lb: Int) = kotlin.run {
            (lb/RATIO_KG_TO_LB).roundToInt().let {
                if (it > MAX_WEIGHT) MAX_WEIGHT
                else if (it < MIN_WEIGHT) MIN_WEIGHT
                else it
            }
        }

        val ageRange = (MIN_AGE..MAX_AGE).map { "$it" }.toTypedArray()

        const val MIN_HEIGHT_IMPERIAL = 59
        const val MAX_HEIGHT_IMPERIAL = 87
        const val DEF_HEIGHT_IMPERIAL = 67
        /**
         * This is built at class load through toFoot, so it holds labels such as 4’ 11” rather
         * than raw inch counts.
         */
        val heightRange_imperial = (MIN_HEIGHT_IMPERIAL..MAX_HEIGHT_IMPERIAL).map{ toFoot(it) }.toTypedArray()

        const val MIN_HEIGHT = 150
        const val MAX_HEIGHT = 220
        const val DEF_HEIGHT = 170
        val heightRange = (MIN_HEIGHT..MAX_HEIGHT).map{"$it"}.toTypedArray()

        const val MIN_WEIGHT_IMPERIAL = 50
        const val MAX_WEIGHT_IMPERIAL = 500
        const val DEF_WEIGHT_IMPERIAL = 150
        val weightRange_imperial = (MIN_WEIGHT_IMPERIAL..MAX_WEIGHT_IMPERIAL).map{"$it"}.toTypedArray()

        const val MIN_WEIGHT = 23
        const val MAX_WEIGHT = 227
        const val DEF_WEIGHT = 68
        val weightRange = (MIN_WEIGHT..MAX_WEIGHT).map{"$it"}.toTypedArray()

    }
}
