package com.dorvaro.mirror;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The sharing side's companion service; it is stopped with the rest when the user declines. */
public final class RentaTiaRecientes extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
