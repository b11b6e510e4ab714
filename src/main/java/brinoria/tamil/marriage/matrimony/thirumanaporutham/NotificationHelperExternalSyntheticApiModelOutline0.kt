/*
 * Wraps three platform calls in static helpers, each marked with the API level it needs. One
 * creates a NotificationChannel from an id, name and importance; the others fetch a system service
 * by class from either countdown service. Callers must check the SDK level before calling them.
 */
package brinoria.tamil.marriage.matrimony.thirumanaporutham

import android.app.NotificationChannel
import android.app.NotificationManager

internal object NotificationHelperExternalSyntheticApiModelOutline0 {
    @androidx.annotation.RequiresApi(api = android.os.Build.VERSION_CODES.O)
    @JvmStatic
    fun m(
            id: String,
            name: CharSequence,
            importance: Int
    ): NotificationChannel {
        return NotificationChannel(id, name, importance)
    }

    @androidx.annotation.RequiresApi(api = android.os.Build.VERSION_CODES.M)
    @JvmStatic
    fun m(countdownServiceWithDate: CountdownServiceWithDate, clazz: Class<NotificationManager>): Any? {
        // Returns Any?, so the caller must cast the result to NotificationManager itself.
        return countdownServiceWithDate.getSystemService(clazz)
    }

    @androidx.annotation.RequiresApi(api = android.os.Build.VERSION_CODES.M)
    @JvmStatic
    fun m(
            countdownServiceWithoutDate: CountdownServiceWithoutDate,
            clazz: Class<NotificationManager>
    ): Any? {
        return countdownServiceWithoutDate.getSystemService(clazz)
    }
}
