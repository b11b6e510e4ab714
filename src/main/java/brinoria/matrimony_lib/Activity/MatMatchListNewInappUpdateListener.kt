/*
 * Receives the result of an AppUpdateInfo query for Mat_Match_List_New. It starts the Play Core
 * immediate update flow only when an update is available and that type is allowed. Otherwise it
 * just logs.
 */
package brinoria.matrimony_lib.Activity

import android.content.IntentSender
import android.util.Log

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability

internal class MatMatchListNewInappUpdateListener(private val appUpdateManager: AppUpdateManager, private val activity: Mat_Match_List_New) : (AppUpdateInfo) -> Unit {
    override fun invoke(appUpdateInfo: AppUpdateInfo) {
        Log.e("inapp", "inapp_called")
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
            Log.e("inapp", "inapp_Condition_called")
            try {
                // Request code 200 is the code the activity's onActivityResult receives for this
                // flow's result.
                appUpdateManager.startUpdateFlowForResult(
                        appUpdateInfo,
                        AppUpdateType.IMMEDIATE,
                        activity,
                        200)
            } catch (e2: IntentSender.SendIntentException) {
                // A failed launch is only printed; no retry or fallback follows.
                e2.printStackTrace()
            }
        } else {
            Log.e("inapp", "inapp_Condition_failed")
        }
    }
}
