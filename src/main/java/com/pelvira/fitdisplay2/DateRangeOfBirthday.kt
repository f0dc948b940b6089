/*
 * Builds the year, month and day bounds and text lists for a birthday picker, limited to the years
 * from 99 to 18 before the current one. selected clamps the wanted year into those years, narrows
 * the months at the two edge years, clamps the month, then sets the day bounds before filling the
 * three string arrays.
 */
package com.pelvira.fitdisplay2

import java.util.Calendar

class DateRangeOfBirthday {

    var minYear = 1999
    var maxYear = 2020
    var minMonth = 0
    var maxMonth = 11
    var minDay = 1
    var maxDay = 31
    /**
     * These are set only by selected; reading them on an instance built directly throws
     * UninitializedPropertyAccessException.
     */
    lateinit var yearRange: Array<String>
    lateinit var monthRange: Array<String>
    lateinit var dayRange: Array<String>

    companion object {

        private val months = arrayOf(
            "January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"
        )

        @JvmStatic
        @JvmOverloads
        fun selected(year: Int = -1, month: Int = 1) = run {

            val calendar = Calendar.getInstance()

            val currentYear = calendar.get(Calendar.YEAR)
            val currentMonth = calendar.get(Calendar.MONTH)
            val currentDay = calendar.get(Calendar.DAY_OF_MONTH)

            val birthdayYear = if (year == -1) currentYear - 30 else year
            val birthdayMonth = if (month == -1) currentMonth else month

            DateRangeOfBirthday().apply {

                minYear = currentYear - 99
                maxYear = currentYear - 18
                val matchedYear = birthdayYear.match(minYear..maxYear)

                // At the oldest allowed year the months start at the current month, and at the
                // youngest year they end there; for example, a year 120 back clamps to minYear.
                when (matchedYear) {
                    minYear -> {
                        minMonth = currentMonth
                    }
                    maxYear -> {
                        maxMonth = currentMonth
                    }
                }

                val matchedMonth = birthdayMonth.match(minMonth..maxMonth)

                // first day of the following month minus one day gives the last day of the matched month
                calendar.set(matchedYear, matchedMonth + 1, 1)
                calendar.add(Calendar.DATE, -1)
                maxDay = calendar.get(Calendar.DAY_OF_MONTH)
                if (matchedYear == minYear && matchedMonth == minMonth) {
                    minDay = currentDay
                } else if (matchedYear == maxYear && matchedMonth == maxMonth) {
                    maxDay = currentDay
                }

                yearRange = (minYear..maxYear).map { "$it" }.toTypedArray()
                monthRange = (minMonth..maxMonth).map { months[it] }.toTypedArray()
                dayRange = (minDay..maxDay).map { "$it" }.toTypedArray()
            }
        }
    }
}
