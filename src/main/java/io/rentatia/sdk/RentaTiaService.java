/*
 * Foreground service that hosts sharing. configure stores an SDK instance and a notification
 * Config in static fields, and start launches the service. onStartCommand enters the foreground
 * first, then calls resume and start on the instance and records sharing as on through
 * CrBootReceiver. onDestroy calls pause and stop and records sharing as off. configure must have
 * run in the same process before each start, including a restart by the system; if it has not, the
 * service stops itself. When the configured notification cannot be posted, onStartCommand retries
 * once with a notification built without the Config.
 */
package io.rentatia.sdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

public final class RentaTiaService extends Service {
    @org.jetbrains.annotations.Nullable()
    private static volatile io.rentatia.sdk.RentaTia active;
    @org.jetbrains.annotations.Nullable()
    private static volatile io.rentatia.sdk.RentaTiaService.Config cfg;
    @org.jetbrains.annotations.NotNull()
    public static final io.rentatia.sdk.RentaTiaService.Companion Companion = new Companion();
    /**
     * The same id is used to create the channel and to build the notification on API 26 and later,
     * so the two must match.
     */
    private static final java.lang.String CHANNEL = "cr_share";
    /**
     * startForeground needs a non-zero id, and both attempts in onStartCommand use this one.
     */
    private static final int NOTIF_ID = 1001;
    /**
     * Set only after sharing has begun. It stops onDestroy from recording sharing as off for a
     * service that never began, such as one that stopped itself because it had no config.
     */
    private boolean started = false;
    
    public RentaTiaService() {
        super();
    }
    
    @java.lang.Override()
    public void onDestroy() {
        // The static is read once into a local, so the null check and both calls act on the same
        // instance.
        io.rentatia.sdk.RentaTia raven = active;
        if (raven != null) {
            // pause comes before stop, the reverse of the resume-then-start order in
            // onStartCommand.
            raven.pause();
            raven.stop();
        }
        if (started) {
            CrBootReceiver.Companion.noteSharing(getApplicationContext(), false);
        }
        super.onDestroy();
    }
    
    /**
     * When cfg is null, every value comes from the hard-coded fallbacks and a platform icon; this
     * is what the second attempt in onStartCommand relies on. On API 26 and later the channel is
     * created on every build, and creating an existing channel again only updates its name.
     */
    private final android.app.Notification buildNotification(io.rentatia.sdk.RentaTiaService.Config cfg) {
        NotificationManager manager = getSystemService(NotificationManager.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The Config getters are marked NotNull, so this fallback applies only when cfg itself
            // is null.
            String channelName = cfg != null ? cfg.getChannelName() : null;
            if (channelName == null) {
                channelName = "Bandwidth sharing";
            }
            manager.createNotificationChannel(
                    new NotificationChannel(CHANNEL, channelName, NotificationManager.IMPORTANCE_LOW));
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new Notification.Builder(this, CHANNEL);
        } else {
            // Below API 26 there are no channels, so low importance is set as a priority on the
            // builder instead.
            builder = new Notification.Builder(this).setPriority(Notification.PRIORITY_LOW);
        }
        String title = cfg != null ? cfg.getTitle() : null;
        if (title == null) {
            title = "Share Beacon";
        }
        String text = cfg != null ? cfg.getText() : null;
        if (text == null) {
            text = "Starting\u2026";
        }
        builder.setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(cfg != null ? cfg.getSmallIcon() : android.R.drawable.stat_sys_upload)
                .setOngoing(true);
        if (cfg != null) {
            java.lang.Class<? extends android.app.Activity> contentActivity = cfg.getContentActivity();
            if (contentActivity != null) {
                // Request code 0 with FLAG_UPDATE_CURRENT makes repeated builds reuse one
                // PendingIntent. FLAG_IMMUTABLE is required when targeting API 31 and later.
                builder.setContentIntent(PendingIntent.getActivity(this, 0, new Intent(this, contentActivity),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            }
        }
        return builder.build();
    }
    
    @java.lang.Override()
    public int onStartCommand(@org.jetbrains.annotations.Nullable()
    android.content.Intent intent, int flags, int startId) {
        // The static is read once, so both the notification and the later null check use the same
        // Config.
        io.rentatia.sdk.RentaTiaService.Config config = cfg;
        boolean inForeground;
        try {
            // Entering the foreground comes before any other work. A service launched with
            // startForegroundService must call startForeground promptly, or the system ends it.
            startForeground(NOTIF_ID, buildNotification(config));
            inForeground = true;
        } catch (Throwable t) {
            inForeground = false;
        }
        if (!inForeground) {
            Log.w("sharebeacon",
                    "the configured notification could not be posted \u2014 check Config.smallIcon; retrying with a platform-only notification");
            // Fall back to a notification built only from platform resources.
            try {
                startForeground(NOTIF_ID, buildNotification(null));
                inForeground = true;
            } catch (Throwable t) {
                inForeground = false;
            }
        }
        // Both attempts failed, so the service stops without touching the SDK instance or the boot
        // flag.
        if (!inForeground) {
            Log.e("sharebeacon", "could not enter the foreground at all; stopping");
            stopSelf();
            return START_NOT_STICKY;
        }
        io.rentatia.sdk.RentaTia raven = active;
        // A Config is required here even though only the notification uses it. Without one, the
        // fallback notification is posted and the service then stops below.
        if (raven != null && config != null) {
            raven.resume();
            raven.start();
            started = true;
            CrBootReceiver.Companion.noteSharing(getApplicationContext(), true);
            // START_STICKY asks the system to recreate the service after it is killed.
            // onStartCommand then runs again with a null intent and succeeds only if configure has
            // run again in the new process.
            return START_STICKY;
        }
        Log.w("sharebeacon",
                "nothing to share: RentaTiaService.configure() has not been called in this process, so there is no SDK instance. Call it from Application.onCreate, not from an Activity \u2014 at boot this service starts before any Activity runs.");
        // START_NOT_STICKY keeps the system from recreating a service that has nothing to share.
        stopSelf();
        return START_NOT_STICKY;
    }
    
    @org.jetbrains.annotations.Nullable()
    @java.lang.Override()
    public android.os.IBinder onBind(@org.jetbrains.annotations.Nullable()
    android.content.Intent intent) {
        // Binding is not supported; the service is only started and stopped.
        return null;
    }
    
    public static final void configure(@org.jetbrains.annotations.NotNull()
    io.rentatia.sdk.RentaTia raven, @org.jetbrains.annotations.NotNull()
    io.rentatia.sdk.RentaTiaService.Config config) {
        Companion.configure(raven, config);
    }
    
    public static final void start(@org.jetbrains.annotations.NotNull()
    android.content.Context context) {
        Companion.start(context);
    }
    
    public static final void stop(@org.jetbrains.annotations.NotNull()
    android.content.Context context) {
        Companion.stop(context);
    }
    
    /**
     * The service's own notification configuration.
     *
     * smallIcon is required and has no default. contentActivity is what a tap on the notification
     * opens; when it is null the notification is not tappable.
     */
    public static final class Config {
        private final int smallIcon;
        @org.jetbrains.annotations.Nullable()
        private final java.lang.Class<? extends android.app.Activity> contentActivity;
        @org.jetbrains.annotations.NotNull()
        private final java.lang.String title;
        @org.jetbrains.annotations.NotNull()
        private final java.lang.String text;
        @org.jetbrains.annotations.NotNull()
        private final java.lang.String channelName;
        
        /**
         * The shorter overloads fill the missing trailing values with the same defaults. These
         * differ from buildNotification's own fallback text, "Starting…", which is used only when
         * no Config is available.
         */
        public Config(int smallIcon) {
            this(smallIcon, null, "Share Beacon", "Sharing a little unused bandwidth. Tap to manage.",
                    "Bandwidth sharing");
        }
        
        public Config(int smallIcon, @org.jetbrains.annotations.Nullable()
        java.lang.Class<? extends android.app.Activity> contentActivity) {
            this(smallIcon, contentActivity, "Share Beacon", "Sharing a little unused bandwidth. Tap to manage.",
                    "Bandwidth sharing");
        }
        
        public Config(int smallIcon, @org.jetbrains.annotations.Nullable()
        java.lang.Class<? extends android.app.Activity> contentActivity, @org.jetbrains.annotations.NotNull()
        java.lang.String title) {
            this(smallIcon, contentActivity, title, "Sharing a little unused bandwidth. Tap to manage.",
                    "Bandwidth sharing");
        }
        
        public Config(int smallIcon, @org.jetbrains.annotations.Nullable()
        java.lang.Class<? extends android.app.Activity> contentActivity, @org.jetbrains.annotations.NotNull()
        java.lang.String title, @org.jetbrains.annotations.NotNull()
        java.lang.String text) {
            this(smallIcon, contentActivity, title, text, "Bandwidth sharing");
        }
        
        /**
         * Values are stored as given, and nothing checks that smallIcon refers to a valid
         * drawable.
         */
        public Config(int smallIcon, @org.jetbrains.annotations.Nullable()
        java.lang.Class<? extends android.app.Activity> contentActivity, @org.jetbrains.annotations.NotNull()
        java.lang.String title, @org.jetbrains.annotations.NotNull()
        java.lang.String text, @org.jetbrains.annotations.NotNull()
        java.lang.String channelName) {
            super();
            this.smallIcon = smallIcon;
            this.contentActivity = contentActivity;
            this.title = title;
            this.text = text;
            this.channelName = channelName;
        }
        
        public final int getSmallIcon() {
            return smallIcon;
        }
        
        @org.jetbrains.annotations.Nullable()
        public final java.lang.Class<? extends android.app.Activity> getContentActivity() {
            return contentActivity;
        }
        
        @org.jetbrains.annotations.NotNull()
        public final java.lang.String getTitle() {
            return title;
        }
        
        @org.jetbrains.annotations.NotNull()
        public final java.lang.String getText() {
            return text;
        }
        
        @org.jetbrains.annotations.NotNull()
        public final java.lang.String getChannelName() {
            return channelName;
        }
    }
    
    public static final class Companion {
        
        private Companion() {
            super();
        }
        
        /**
         * Provide the SDK instance and service configuration. Call before start().
         */
        public final void configure(@org.jetbrains.annotations.NotNull()
        io.rentatia.sdk.RentaTia rt, @org.jetbrains.annotations.NotNull()
        io.rentatia.sdk.RentaTiaService.Config config) {
            // A second call replaces both values. onDestroy pauses and stops whatever instance is
            // set when it runs, not necessarily the one that was started.
            active = rt;
            cfg = config;
        }
        
        /**
         * Start the foreground service (enters sharing).
         */
        public final void start(@org.jetbrains.annotations.NotNull()
        android.content.Context context) {
            Intent intent = new Intent(context, RentaTiaService.class);
            // On API 26 and later, starting from the background needs startForegroundService,
            // which obliges the service to call startForeground; onStartCommand does that first.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
                return;
            }
            context.startService(intent);
        }
        
        /**
         * Stop the foreground service (leaves sharing).
         */
        public final void stop(@org.jetbrains.annotations.NotNull()
        android.content.Context context) {
            // Stopping the service leads to onDestroy, which pauses and stops the instance and, if
            // sharing had begun, records it as off so that the next boot does not restart it.
            context.stopService(new Intent(context, RentaTiaService.class));
        }
    }
}
