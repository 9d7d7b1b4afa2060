/*
 * Runs the in-app update flow. checkForUpdate resumes an install that was waiting for permission,
 * shows a forced update, or starts a background server check at intervals. showUpdateDialog builds
 * a full-screen dialog whose Update button drives an UpdateTask. installApk passes the APK to the
 * system installer, or sends the user to the unknown-sources permission screen. Static fields
 * share state between calls: the dialog, its activity and mandatory flag, the APK awaiting
 * permission, and the times of the last check and the last installer launch; the next
 * checkForUpdate consumes pendingApk and lastInstallTime. Packages whose name contains ".lab" skip
 * both entry points.
 */
package app.ui2;

import android.app.Activity;
import android.app.Dialog;
import android.app.PictureInPictureParams;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.util.Rational;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import tuples.Pair2;
import collections.Clock;
import collections.Defaults;
import collections.ListUtils2;
import collections.ListUtils;
import com.dorvaro.mirror.tele.R;
import g.j_2;
import coroutines.CoroutineLauncher;
import coroutines.DispatcherPool;
import kotlinx.coroutines.Job;
import functions.Supplier;
import refs.Holder;
import text.MatchResultHolder;
import text.StringGroups;
import text.StringUtils;
import textutil.CharListUtils;
import kotlin.jvm.internal.SpreadBuilder;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Pattern;

// ── Actualización ──
public final class AppUpdater {
    /** Momento de la última búsqueda de actualizaciones en el servidor. */
    public static long lastCheckTime = 0L;
    /** Diálogo que anuncia la actualización. */
    public static Dialog dialog = null;
    /** Si la actualización que muestra el diálogo es obligatoria. */
    public static boolean mandatoryUpdate = false;
    /** Actividad donde se mostró el diálogo. */
    public static j_2 updateActivity = null;
    public static Job changelogSource = null;
    /** APK que espera el permiso de instalar apps desconocidas. */
    public static File pendingApk = null;
    /** Momento en que se abrió el instalador. */
    public static long lastInstallTime = 0L;
    public static WeakReference activityRef = null;

    /** Muestra el diálogo salvo que ya se vea uno obligatorio en esta misma actividad. */
    public static void showUpdateDialogIfNeeded(j_2 activity, UpdateInfo info) {
        // Nothing is shown for ".lab" packages, or for activities that are finishing or destroyed
        // and cannot host a dialog.
        if (StringUtils.contains(activity.getPackageName(), ".lab", false) || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        Dialog dialogVar = dialog;
        // Only a mandatory dialog already showing on this same activity is left alone. Every other
        // case rebuilds the dialog, and showUpdateDialog dismisses the previous one first.
        if (updateActivity != activity || dialogVar == null || !dialogVar.isShowing() || !mandatoryUpdate) {
            showUpdateDialog(activity, info);
        }
    }

    /**
     * Retoma una instalación pendiente, muestra la actualización obligatoria o, como mucho cada seis horas,
     * busca una nueva en segundo plano.
     */
    public static void checkForUpdate(j_2 activity) {
        String packageName = activity.getPackageName();
        if (StringUtils.contains(packageName, ".lab", false)) return;
        // Non-null means a forced update applies. Below, this decides whether steps are logged and
        // whether a mandatory dialog must stay.
        UpdateInfo validUpdate = ForcedUpdateManager.INSTANCE.getValidUpdate(activity);
        // A non-zero value means the installer was opened for a forced update and control came
        // back here. The value is reset first, so the return is logged only once.
        if (lastInstallTime != 0) {
            lastInstallTime = 0L;
            if (validUpdate != null) {
                logUpdateEvent(activity, "volvió sin instalar");
            }
        }
        File file = pendingApk;
        // Below API 26 no per-app permission exists. From API 26, the stored APK is installed as
        // soon as the user has granted the permission, and no dialog or check runs on that call.
        if (file != null && (Build.VERSION.SDK_INT < 26 || activity.getPackageManager().canRequestPackageInstalls())) {
            if (validUpdate != null) {
                logUpdateEvent(activity, "permiso dado");
            }
            installApk(activity, file);
            return;
        }
        // A dialog that belongs to another activity is dismissed and dropped. Dismiss errors are
        // ignored because that window may already be gone.
        if (updateActivity != activity) {
            try {
                if (dialog != null) {
                    Dialog dialogVar2 = dialog;
                    if (dialogVar2 != null) {
                        dialogVar2.dismiss();
                    }
                }
            } catch (Exception unused) {
            }
            dialog = null;
        }
        if (dialog != null) {
            Dialog dialogVar3 = dialog;
            // A mandatory dialog still showing is closed once the forced update no longer applies,
            // so it stops blocking the app.
            if (dialogVar3 != null && dialogVar3.isShowing() && mandatoryUpdate && validUpdate == null) {
                try {
                    if (dialog != null) {
                        Dialog dialogVar4 = dialog;
                        if (dialogVar4 != null) {
                            dialogVar4.dismiss();
                        }
                    }
                } catch (Exception unused2) {
                }
                dialog = null;
            }
        }
        if (dialog != null) {
            Dialog dialogVar5 = dialog;
            // Any dialog still visible at this point is kept, and neither a new dialog nor a check
            // is started.
            if (dialogVar5 != null && dialogVar5.isShowing()) {
                return;
            }
        }
        if (validUpdate != null) {
            showUpdateDialog(activity, validUpdate);
            return;
        }
        if (RentaTiaUtil.hasCurrentConsent()) {
            long currentTimeMillis = System.currentTimeMillis();
            // 21600000 ms is six hours. lastCheckTime is updated before the check launches, so a
            // check that fails still waits the full interval.
            if (currentTimeMillis - lastCheckTime >= 21600000) {
                lastCheckTime = currentTimeMillis;
                final long versionCode = DeviceInfo.appVersionCode(activity);
                // Borra los APK descargados que no son más nuevos que la versión instalada.
                try {
                    File[] listFiles = new File(activity.getCacheDir(), "actualizacion").listFiles();
                    if (listFiles != null) {
                        for (File file2 : listFiles) {
                            String name = file2.getName();
                            // Files whose name carries no parsable version after "EpicTV-" are
                            // deleted, and so is any version not above the installed one. For
                            // example, with installed version 120, EpicTV-119.apk and
                            // EpicTV-120.apk go and EpicTV-121.apk stays.
                            MatchResultHolder firstMatch = CharListUtils.findMatch(Pattern.compile("EpicTV-(\\d+)\\.apk").matcher(name), 0, name);
                            String str = firstMatch != null ? (String) ((StringGroups) firstMatch.groupValues()).get(1) : null;
                            Long version = str != null ? StringUtils.toLongOrNull(str) : null;
                            if (version == null || version.longValue() <= versionCode) {
                                file2.delete();
                            }
                        }
                    }
                } catch (Exception unused3) {
                }
                // The server query runs asynchronously in UpdateCheckRoutine, which receives the
                // installed version code and the check time.
                CoroutineLauncher.launch(androidx.lifecycle.j0_2.e(activity), null, new UpdateCheckRoutine(activity, versionCode, currentTimeMillis, null), 3);
            }
        }
    }

    /** Registra en el log y envía en segundo plano un paso del proceso de actualización. */
    public static void logUpdateEvent(Context ctx, String paso) {
        // The background send is given only the application context, so it holds no reference to
        // the activity.
        Context applicationContext = ctx.getApplicationContext();
        String str = Build.MODEL;
        String str2 = Build.VERSION.RELEASE;
        long versionCode = DeviceInfo.appVersionCode(applicationContext);
        String shortId = StringUtils.truncate(6, RelayRouter.getInstallId(applicationContext));
        // Example result: "TELE_ACTUALIZAR permiso dado · <model> Android <release> v<code> <first
        // 6 chars of install id>".
        String message = new StringBuilder("TELE_ACTUALIZAR ").append(paso).append(" · ").append(str).append(" Android ").append(str2)
                .append(" v").append(versionCode).append(" ").append(shortId).toString();
        Log.d("MisStreams", message);
        // The line is logged locally first. The send is launched on a background scope, and this
        // method does not wait for it.
        CoroutineLauncher.launch(CoroutineLauncher.createScope(DispatcherPool.background), null, new ServerUrlLoader(applicationContext, message, null, 7), 3);
    }

    /** Pasa a la ventanita (imagen en imagen) y avisa si el sistema no lo permite. */
    public static void enterPictureInPicture(Activity activity, View view, Rational rational) {
        try {
            PictureInPictureParams.Builder aspectRatio = new PictureInPictureParams.Builder().setAspectRatio(rational);
            Rect rect2 = new Rect();
            // A source-rect hint is given only when the view is on screen with a non-empty visible
            // area.
            if (view != null && view.getGlobalVisibleRect(rect2) && !rect2.isEmpty()) {
                aspectRatio.setSourceRectHint(rect2);
            }
            // A false return becomes an exception so that one catch shows the same toast for a
            // refusal and for thrown errors.
            if (!activity.enterPictureInPictureMode(aspectRatio.build())) {
                throw new IllegalStateException("el sistema dijo que no");
            }
        } catch (Exception e) {
            Log.d("MisStreams", "VENTANITA botón: " + e.getMessage());
            Toast.makeText(activity,
                    Strings.get("reproductor.ventanita_apagada", "La ventanita está apagada para EPIC+ en los ajustes de tu teléfono."),
                    1).show();
        }
    }

    /** Abre el instalador del APK o, si falta el permiso, guarda el archivo y lleva a los ajustes. */
    public static void installApk(Activity activity, File file) {
        // In this method, the forced flag only decides whether steps are logged.
        UpdateInfo valid = ForcedUpdateManager.INSTANCE.getValidUpdate(activity);
        boolean forced = valid != null;
        // From API 26 installing needs the unknown-sources permission. Without it, the file is
        // kept in pendingApk so that checkForUpdate installs it once the user comes back with the
        // permission granted.
        if (Build.VERSION.SDK_INT >= 26 && !activity.getPackageManager().canRequestPackageInstalls()) {
            if (forced) {
                logUpdateEvent(activity, "sin permiso de instalar");
            }
            AppUpdater.pendingApk = file;
            Toast.makeText(activity,
                    Strings.format("tele.actualizar.permiso",
                            "Activa el permiso para que {app} instale sus actualizaciones y vuelve: sigue sola.",
                            new Pair2("app", activity.getString(R.string.app_name))),
                    1).show();
            try {
                // The package: URI opens this app's entry on the permission screen. If no activity
                // handles that intent, a second toast tells the user where to find the setting.
                activity.startActivity(new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES",
                        Uri.parse("package:" + activity.getPackageName())));
                return;
            } catch (Exception unused) {
                if (forced) {
                    logUpdateEvent(activity, "sin pantalla del permiso");
                }
                Toast.makeText(activity,
                        Strings.format("tele.actualizar.sin_ajuste",
                                "Busca en los ajustes de la tele «Instalar apps desconocidas» y actívalo para {app}.",
                                new Pair2("app", activity.getString(R.string.app_name))),
                        1).show();
                return;
            }
        }
        // Cleared before launching so that a later checkForUpdate does not start the same install
        // again.
        AppUpdater.pendingApk = null;
        try {
            // The APK is handed over as a content URI from the "<package>.fileprovider" authority,
            // not as a file path.
            Uri apkFileUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
            Intent intent = new Intent("android.intent.action.VIEW");
            Intent intent2 = intent;
            intent2.setDataAndType(apkFileUri, "application/vnd.android.package-archive");
            intent2.addFlags(268435457);
            activity.startActivity(intent2);
            if (forced) {
                logUpdateEvent(activity, "instalador abierto");
                // Only forced updates record the launch time; the next checkForUpdate uses it to
                // log a return without install.
                AppUpdater.lastInstallTime = System.currentTimeMillis();
            }
        } catch (Exception e) {
            if (forced) {
                logUpdateEvent(activity, "instalador no abre ".concat(e.getClass().getSimpleName()));
            }
            Toast.makeText(activity,
                    Strings.get("actualizar.no_abre_instalador", "No se pudo abrir el instalador"),
                    1).show();
        }
    }

    /** Arma y muestra el diálogo de actualización; si es obligatoria no se puede cerrar. */
    public static void showUpdateDialog(j_2 activity, UpdateInfo updateInfo) {
        // Uses startNow false, so the download waits for the Update button.
        showUpdateDialog(activity, updateInfo, false);
    }

    /** startNow: the user already said yes (the phone's confirm dialog), so the download starts at once. */
    public static void showUpdateDialog(j_2 activity, UpdateInfo updateInfo, boolean startNow) {
        String str = updateInfo.note;
        String str2 = updateInfo.name;
        // The previous dialog, if any, is dismissed before a new one is built. Errors are ignored
        // because its window may already be gone.
        Dialog dialogVar = dialog;
        try {
            if (dialogVar != null) {
                dialogVar.dismiss();
            }
        } catch (Exception unused0) {
        }
        float f = activity.getResources().getDisplayMetrics().density;
        // The mandatory flag comes from ForcedUpdateManager, not from updateInfo. It sets the
        // message wording, whether the dialog can be cancelled and whether a "not now" button
        // exists.
        boolean mandatory = ForcedUpdateManager.INSTANCE.getValidUpdate(activity) != null;
        int color = activity.getColor(R.color.text);
        int color2 = activity.getColor(R.color.muted);
        String string = activity.getString(R.string.app_name);
        final TextView titleView = makeLabelDefault(activity, f, Strings.get("actualizar.disponible_titulo", "Actualización disponible"), 24.0f, color, 0, 64);
        String str3 = "";
        TextView messageView = makeLabelDefault(activity, f, (mandatory ? Strings.format("actualizar.obligatoria_texto", "Esta versión de {app} ya no funciona: hay que actualizar a la {version} para seguir viendo.\n", new Pair2("app", string), new Pair2("version", str2)) : Strings.format("actualizar.nueva_texto", "Hay una versión nueva de {app} ({version}).\n", new Pair2("app", string), new Pair2("version", str2))).concat(Strings.get("tele.actualizar.se_descarga_aqui", "Se descarga aquí mismo; al terminar, la tele te pedirá confirmar.")), 15.0f, color2, 10, 32);
        // The note's lines come first, then updateInfo.changes. At most six items are shown, each
        // formatted by ViewMapper; an empty list shows one generic line instead.
        ArrayList changes = ListUtils.plus(!StringUtils.isBlank(str) ? CharListUtils.splitLines(str) : Defaults.EMPTY, updateInfo.changes);
        TextView notesView = makeLabelDefault(activity, f,
                (Strings.format("actualizar.novedades", "Novedades (versión {version})",
                        new Pair2("version", str2)) + "\n" + (changes.isEmpty()
                                ? Strings.get("actualizar.mejoras", "· Mejoras y correcciones.")
                                : ListUtils.joinToString(ListUtils.take(changes, 6), "\n",
                                        null, null, new ViewMapper(10), 30))),
                14.0f, color2, 18, 32);
        notesView.setLineSpacing(0.0f, 1.25f);
        ProgressBar progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        // Progress uses a scale of 1000. The bar starts hidden and indeterminate.
        progressBar.setMax(1000);
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(View.GONE);
        ColorStateList colorStateListValueOf = ColorStateList.valueOf(activity.getColor(R.color.primary));
        progressBar.setProgressTintList(colorStateListValueOf);
        progressBar.setIndeterminateTintList(colorStateListValueOf);
        // Full width and 10 dp tall, with a 22 dp top margin; dp values are multiplied by the
        // display density f.
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, (int) (10 * f));
        ((LinearLayout.LayoutParams) layoutParams).topMargin = (int) (22 * f);
        progressBar.setLayoutParams(layoutParams);
        // The status line is bold with an 8 dp margin and stays hidden until the tasks use it.
        final TextView statusView = makeLabel(activity, f, "", 15.0f, color, true, 8);
        statusView.setVisibility(View.GONE);
        // The row is horizontal and handed to both tasks, so its buttons can be replaced later
        // through setDialogButtons.
        final LinearLayout buttonRow = new LinearLayout(activity);
        buttonRow.setOrientation(0);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-2, -2);
        ((LinearLayout.LayoutParams) layoutParams2).topMargin = (int) (24 * f);
        buttonRow.setLayoutParams(layoutParams2);
        // Feeds the "current version" footer, which shows an empty version if the lookup fails or
        // versionName is null.
        try {
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            String str4 = packageInfo.versionName;
            if (str4 != null) {
                str3 = str4;
            }
        } catch (Exception unused) {
        }
        TextView versionView = makeLabelDefault(activity, f, Strings.format("actualizar.version_actual", "Versión actual: {version}", new Pair2("version", str3)), 12.0f, color2, 22, 32);
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(1);
        linearLayout.setBackgroundResource(R.drawable.tele_fila);
        int sidePadding = (int) (32 * f);
        linearLayout.setPadding(sidePadding, (int) (28 * f), sidePadding, (int) (24 * f));
        // The order here is the top-to-bottom order on screen.
        Iterator iterator = ListUtils2.listOf(new View[]{titleView, messageView, notesView, progressBar, statusView, buttonRow, versionView}).iterator();
        while (iterator.hasNext()) {
            linearLayout.addView((View) iterator.next());
        }
        Dialog dialog2 = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        FrameLayout frameLayout = new FrameLayout(activity);
        frameLayout.setBackgroundColor(-435483105);
        // The card is 560 dp wide, wraps its height and is centered in the full-screen frame.
        frameLayout.addView(linearLayout, new FrameLayout.LayoutParams((int) (560 * f), -2, 17));
        dialog2.setContentView(frameLayout);
        // A mandatory dialog cannot be closed with back or a tap outside.
        dialog2.setCancelable(!mandatory);
        dialog2.setOnDismissListener(new DismissListener(2, dialog2));
        // The static state is set before show(). If the activity is finishing, the dialog is still
        // stored here but never shown.
        dialog = dialog2;
        mandatoryUpdate = mandatory;
        updateActivity = activity;
        // The holders let the two tasks reach each other. holder2 takes the UpdateTask and holder
        // takes the UpdateFailureTask, and both are filled before any button exists.
        final Holder holder2 = new Holder();
        final Holder holder = new Holder();
        UpdateTask checkTask = new UpdateTask(progressBar, statusView, titleView,
                mandatory, activity, updateInfo, dialog2, f, buttonRow, holder, holder2);
        holder2.value = checkTask;
        holder.value = new UpdateFailureTask(progressBar, statusView, titleView, holder2, activity, f, buttonRow);
        SpreadBuilder buttons = new SpreadBuilder(2);
        // The Update action receives holder2 rather than the task itself.
        TextView updateButton = makeButton(activity, f, Strings.get("actualizar.boton", "Actualizar"), new ActionTask(holder2, 1));
        buttons.add(updateButton);
        // Sin «Ahora no» cuando la actualización es obligatoria.
        buttons.addSpread(mandatory ? new TextView[0] : new TextView[]{makeLaterButton(dialog2, activity, f)});
        setDialogButtons(buttonRow, (TextView[]) buttons.toArray(new TextView[buttons.size()]));
        // The key listener is configured with the same mandatory flag as the cancel rules.
        dialog2.setOnKeyListener(new UpdateKeyListener(mandatory));
        if (!activity.isFinishing()) {
            dialog2.show();
            if (startNow) {
                checkTask.b();
            }
        }
    }

    /** Botón de la fila del diálogo que ejecuta la acción al pulsarse. */
    public static final TextView makeButton(final j_2 activity, float f, String str, final t7.a_2 supplier) {
        // Buttons are bold, centered, 44 dp tall with 26 dp side padding and a 14 dp end margin.
        // They are focusable so key navigation can reach them.
        TextView textView = new TextView(activity);
        textView.setText(str);
        textView.setTextSize(15.0f);
        textView.setTypeface(textView.getTypeface(), 1);
        textView.setGravity(17);
        int padding = (int) (26 * f);
        textView.setPadding(padding, 0, padding, 0);
        textView.setBackgroundResource(R.drawable.tele_boton);
        textView.setTextColor(activity.getColorStateList(R.color.tele_boton_texto));
        textView.setFocusable(true);
        textView.setClickable(true);
        // A click calls the supplied action through ActionClickListener5.
        textView.setOnClickListener(new ActionClickListener5(supplier, 7));
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, (int) (44 * f));
        ((LinearLayout.LayoutParams) layoutParams).setMarginEnd((int) (14 * f));
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    /** UpdateDialog.createActionButton / UpdateDownloadJob.kt: the same dialog button. */
    public static TextView createActionButton(j_2 activity, float f, String str, t7.a_2 action) {
        // Same button as makeButton, with no extra behaviour.
        return makeButton(activity, f, str, action);
    }

    public static TextView createLaterButton(Dialog dialog, j_2 activity, float f) {
        // Same button as makeLaterButton.
        return makeLaterButton(dialog, activity, f);
    }

    /** The APK in file is complete: its SHA-256 is the release's (a blank release hash never matches). */
    public static boolean isApkDownloadComplete(File file, UpdateInfo info) {
        // Runs the check synchronously on the calling thread. Only Boolean.TRUE counts as
        // complete; null or false means the download is not usable.
        return Boolean.TRUE.equals(new androidx.lifecycle.o_2(file, info, null, 6).invokeSuspend(kotlin.Unit.INSTANCE));
    }

    /** Botón «Ahora no», que cierra el diálogo. */
    public static final TextView makeLaterButton(Dialog dialog, j_2 activity, float f) {
        return makeButton(activity, f, Strings.get("comun.ahora_no", "Ahora no"), new DismissAction(dialog, 1));
    }

    /** Pone los botones en la fila y, tras el diseño, actúa sobre ellos desde el primero. */
    public static final void setDialogButtons(LinearLayout viewGroup, TextView... textViewArr) {
        // Existing buttons are removed first, so swapping the row's buttons never stacks them.
        viewGroup.removeAllViews();
        for (TextView textView : textViewArr) {
            viewGroup.addView(textView);
        }
        // With an empty array nothing is posted. Otherwise the action runs after the first button
        // has been attached and laid out, and it receives the whole array.
        View target = (TextView) Clock.firstOrNull(textViewArr);
        if (target != null) {
            target.post(new androidx.lifecycle.b0_2(16, textViewArr));
        }
    }

    /** Texto a todo lo ancho con margen superior en dp. */
    public static final TextView makeLabel(j_2 activity, float f, String str, float f2, int color, boolean bold, int topMargin) {
        TextView textView = new TextView(activity);
        textView.setText(str);
        textView.setTextSize(f2);
        textView.setTextColor(color);
        if (bold) {
            textView.setTypeface(textView.getTypeface(), 1);
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        // The margin is given in dp and converted with density f. For example, 22 at density 2.0
        // gives 44 px.
        layoutParams.topMargin = (int) (topMargin * f);
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    /** Como makeLabel: sin 0x20 en flags va en negrita; con 0x40 el margen superior es cero. */
    public static TextView makeLabelDefault(j_2 activity, float f, String str, float f2, int color, int topMargin, int flags) {
        // Flag 0x40 alone, as the title uses it, gives bold with no top margin. Flag 0x20 alone,
        // as the other labels use it, gives regular text with the given margin.
        return makeLabel(activity, f, str, f2, color, (flags & 0x20) == 0, (flags & 0x40) != 0 ? 0 : topMargin);
    }
}
