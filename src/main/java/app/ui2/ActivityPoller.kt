package app.ui2

import com.dorvaro.mirror.MainActivity
import kotlinx.coroutines.delay

// Espera hasta 60 intentos (250 ms) a que el filtro esté visible y luego decide si mostrar el tutorial
suspend fun pollActivity(activity: MainActivity, fromUser: Boolean) {
    for (attempt in 0..<60) {
        if (activity.isFilterVisible()) break
        delay(250)
    }
    delay(400)
    activity.isLoading = false
    val visible = activity.isFilterVisible()
    val portrait = activity.resources.configuration.orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT
    if (activity.isResumed && visible && portrait && activity.updateInfo == null && !activity.hasSeenTutorial) {
        activity.showTutorial(fromUser)
    } else {
        // No tutorial follows the welcome, so the start ends here (the tutorial's close asks otherwise).
        DialogManager.mainHandler.post(MainTask(4))
    }
}
