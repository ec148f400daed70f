/*
 * Formats a duration as display text in one of two styles, built only through companion invoke
 * operators because the constructors are private. The Duration overloads split the value with
 * toComponents, dropping nanoseconds, and pass the minutes and seconds to the Int overload.
 */
package org.welraria.mobile.domain

import android.content.Context
import org.welraria.mobile.shared.R
import java.util.Locale
import kotlin.time.Duration

sealed class DurationFormat {
    abstract val value: String

    class Timestamp private constructor(override val value: String) : DurationFormat() {
        companion object {
            /**
             * Locale.US keeps the digits ASCII. For example, 3 min 7 sec gives 03:07, and 125
             * minutes prints as 125 because there is no hour field.
             */
            operator fun invoke(min: Int, sec: Int) = Timestamp(
                "%1$02d:%2$02d".format(Locale.US, min, sec)
            )

            operator fun invoke(duration: Duration) = duration.toComponents { min, sec, _ ->
                invoke(min.toInt(), sec)
            }
        }
    }

    /**
     * Short form duration. First word is number of minutes/seconds
     */
    class MinSec private constructor(override val value: String) : DurationFormat() {
        companion object {
            operator fun invoke(context: Context, min: Int, sec: Int) = MinSec(
                when {
                    // Seconds are always shown, e.g. 0 min 45 sec gives only the seconds phrase.
                    min > 0 -> "$min " +
                        context.resources.getString(R.string.audio_duration_min) + " $sec " +
                        context.resources.getString(R.string.audio_duration_sec)
                    else -> "$sec " +
                        context.resources.getString(R.string.audio_duration_sec)
                }
            )

            operator fun invoke(context: Context, duration: Duration): MinSec {
                return duration.toComponents { min, sec, _ ->
                    invoke(context, min.toInt(), sec)
                }
            }
        }
    }
}
