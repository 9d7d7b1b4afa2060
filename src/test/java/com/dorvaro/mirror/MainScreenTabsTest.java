package com.dorvaro.mirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.media3.common.Player;
import androidx.recyclerview.widget.RecyclerView;

import app.ui2.AdBreakController;
import app.ui2.ApiClient;
import app.ui2.DeviceState;
import app.ui2.DialogManager;
import app.ui2.RelayRouter;
import app.ui2.SignatureVerifier;

import com.dorvaro.mirror.tele.R;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSigningInfo;

import server.AppServerStandIn;

/**
 * The phone main screen past its signature check, fed by the app-server stand-in. The
 * check stays in force: the test gives the package a certificate and, by reflection, lists that
 * certificate's hash as official for the duration of the test only.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MainScreenTabsTest {
    public AppServerStandIn server;
    Object officialBefore;

    static sun.misc.Unsafe unsafe() throws Exception {
        Field f = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
        f.setAccessible(true);
        return (sun.misc.Unsafe) f.get(null);
    }

    @SuppressWarnings("deprecation")
    static Object setOfficial(Object hashes) throws Exception {
        Field field = SignatureVerifier.class.getDeclaredField("OFFICIAL");
        sun.misc.Unsafe u = unsafe();
        Object base = u.staticFieldBase(field);
        long offset = u.staticFieldOffset(field);
        Object before = u.getObject(base, offset);
        u.putObject(base, offset, hashes);
        return before;
    }

    @Before
    public void start() throws Exception {
        File data = Files.createTempDirectory("datos").toFile();
        Path from = new File("stubs/server/data").toPath();
        try (var files = Files.walk(from)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                Path to = data.toPath().resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(to); else Files.copy(p, to);
            }
        }
        // The agenda's matches are dated: today's (the server's day) are written here.
        java.time.ZonedDateTime now = java.time.ZonedDateTime.now(java.time.ZoneId.of("America/Lima"));
        String day = now.minusHours(6).toLocalDate().toString();
        String start = now.minusMinutes(30).toOffsetDateTime().withNano(0).toString();
        Files.write(new File(data, "agenda.json").toPath(), ("{\"zona\":\"America/Lima\",\"desfase_h\":6,\"partidos\":["
                + "{\"id\":\"river-boca\",\"liga\":\"Liga Profesional\",\"local\":\"River\",\"visita\":\"Boca\","
                + "\"inicio\":\"" + start + "\",\"destacado\":true,\"canales\":[\"deportes1\"],\"dia\":\"" + day + "\"},"
                + "{\"id\":\"otro\",\"local\":\"Lanús\",\"visita\":\"Vélez\",\"inicio\":\"" + start + "\",\"dia\":\"" + day + "\","
                + "\"enlaces\":[{\"nombre\":\"Noticias\",\"url\":\"/perelman/noticias24.m3u8\"}],"
                + "\"cocinas\":[{\"fuente\":\"web\",\"modo\":\"embebido\",\"receta\":\"Cocina web\",\"familia\":\"f1\","
                + "\"canales\":[{\"id\":\"w1\",\"nombre\":\"Señal web\",\"url\":\"/pagina/senal\"}]},"
                + "{\"fuente\":\"caja\",\"modo\":\"resolver-directo\",\"receta\":\"Por el servidor\",\"familia\":\"f2\","
                + "\"canales\":[{\"id\":\"r1\",\"nombre\":\"Noticias\",\"url\":\"/perelman/noticias24.m3u8\"}]}]}]}").getBytes(java.nio.charset.StandardCharsets.UTF_8));
        server = new AppServerStandIn(data, 0);
        ApiClient.appContext = null;
        RelayRouter.dailyHost = "http://127.0.0.1:" + server.port();

        Context context = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName());
        Signature certificate = new Signature("3082010a0282010100c0ffee");
        SigningInfo signing = Shadow.newInstanceOf(SigningInfo.class);
        ((ShadowSigningInfo) Shadow.extract(signing)).setSignatures(new Signature[]{certificate});
        info.signingInfo = signing;
        info.signatures = new Signature[]{certificate};
        Set<String> hashes = new HashSet<>(SignatureVerifier.getSignatureHashes(context));
        assertEquals(1, hashes.size());
        officialBefore = setOfficial(hashes);
        assertTrue(SignatureVerifier.isSignatureValid(context));
    }

    @After
    public void stop() throws Exception {
        setOfficial(officialBefore);
        server.stop();
        RelayRouter.dailyHost = null;
    }

    /** Runs the main looper until the condition holds (background requests post their results). */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            if (condition.getAsBoolean()) return true;
            Thread.sleep(50);
        }
        return false;
    }

    public static org.robolectric.android.controller.ActivityController<MainActivity> screen;

    /** Opens the main screen and lets its start logo play out (it starts on its first draw). */
    public static MainActivity open(boolean touch) throws InterruptedException {
        return endStart(build(touch), touch);
    }

    /** Builds the main screen on a device with or without a touchscreen; its start logo waits for the first draw. */
    public static MainActivity build(boolean touch) {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_TOUCHSCREEN, touch);
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        return screen.get();
    }

    /** Draws the screen until its start logo has played out, and answers the device-type question. */
    public static MainActivity endStart(MainActivity main, boolean touch) {
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(200, 400, android.graphics.Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 40 && main.logoView != null; i++) {
            main.getWindow().getDecorView().draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        }
        assertTrue(main.logoView == null);
        // A device the app can't tell apart (no touchscreen, not a TV) is asked where it is watched.
        if (!touch) answer("EN UN CELULAR O TABLET");
        return main;
    }

    /** Taps the button with this text in the latest dialog. */
    public static void answer(String button) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, button, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** On a touch phone the first start asks where to open; server dialogs wait for it. */
    @Test
    public void firstStartOnATouchPhoneShowsTheWelcomeAndItsChoiceIsKept() throws Exception {
        MainActivity main = open(true);
        assertTrue(await(() -> main.welcomeView != null));
        assertFalse(app.ui2.StartupState.isReady(main));
        assertEquals("", RelayRouter.getMode(main));
        main.welcomeView.listener.a("pelis");
        assertEquals(null, main.welcomeView);
        assertEquals("pelis", RelayRouter.getMode(main));
        assertEquals(R.id.tab_play, main.selectedTab);
        assertTrue(app.ui2.StartupState.isReady(main));
    }

    /** A first start held in landscape shows no welcome and still loads the start tab. */
    @Test
    @Config(qualifiers = "land")
    public void firstStartInLandscapeSkipsTheWelcomeAndLoadsTheStartTab() throws Exception {
        MainActivity main = open(true);
        assertTrue(await(() -> main.initialTabShown));
        assertEquals(null, main.welcomeView);
        // The live box fills a landscape screen, kept in a static that the next test would read.
        app.ui2.ApertureQueue.canGoBack = false;
    }

    /**
     * Tapping the welcome's "Deporte en vivo" card keeps the choice and the welcome fades off the screen; the tutorial
     * follows it. Answered after the start-up wait, the welcome leaves the server's notices to the tutorial's close.
     */
    @Test
    @Config(application = MisStreamsApp.class)
    public void theWelcomeCardTapLeavesTheWelcome() throws Exception {
        MainActivity main = open(true);
        assertTrue(await(() -> main.welcomeView != null && !DialogManager.pendingDialogs.isEmpty()));
        // The welcome is answered after the start-up wait.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(21));
        app.ui2.WelcomeDialog welcome = main.welcomeView;
        welcome.sportsCard.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals("envivo", RelayRouter.getMode(main));
        assertEquals(null, welcome.getParent());
        // The tutorial follows once the filter row shows; each touch on the screen moves it on, the last one closes it.
        for (int i = 0; i < 40 && main.tutorial == null; i++) {
            layOut(main);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        }
        app.ui2.FilterBar tutorial = main.tutorial;
        assertTrue(DialogManager.activeDialogs.isEmpty());
        android.graphics.RectF first = new android.graphics.RectF(tutorial.bounds);
        for (int i = 0; i < 10 && tutorial.getParent() != null; i++) {
            long now = android.os.SystemClock.uptimeMillis();
            main.getWindow().getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 160, 300, 0));
            main.getWindow().getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, 160, 300, 0));
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
            if (i == 0) assertFalse(first.equals(tutorial.bounds));
        }
        assertEquals(null, tutorial.getParent());
        assertEquals(null, main.tutorial);
        assertTrue(await(() -> DialogManager.activeDialogs.containsKey("finde-en-vivo")));
    }

    @Test
    public void signedStartShowsTheTabsAndEachTabLoads() throws Exception {
        // Without a touchscreen there is no welcome: the device-type question comes instead (open answers
        // it), then the start tab loads.
        MainActivity main = open(false);
        // The answer is kept, and the question is not asked again.
        assertEquals("celular", main.getSharedPreferences("pantalla", 0).getString("dijo", ""));
        // A valid signature keeps the main screen, with its tabs, starting on "En vivo"
        // (the bottom bar holds at most five: "Grabado" is reached from elsewhere).
        assertFalse(main.isFinishing());
        assertEquals(5, main.bottomNav.getMenu().size());
        assertEquals("Canales", String.valueOf(main.bottomNav.getMenu().findItem(R.id.tab_channels).getTitle()));
        assertEquals(R.id.tab_live, main.selectedTab);
        assertEquals("En vivo", String.valueOf(main.toolbar.getTitle()));

        // Canales draws the server's channel list.
        main.selectTab(R.id.tab_channels);
        assertEquals("Canales", String.valueOf(main.toolbar.getTitle()));
        assertTrue(await(() -> !main.channels.isEmpty() && main.recycler.getAdapter() != null
                && main.recycler.getAdapter().getItemCount() > 0));

        // Buscar shows the search box and lists what matches the typed text.
        main.selectTab(R.id.tab_search);
        assertEquals(View.VISIBLE, main.searchBar.getVisibility());
        main.searchInput.setText("deportes");
        assertTrue(await(() -> main.recycler.getAdapter() != null && main.recycler.getAdapter().getItemCount() > 0));

        // Perfil inflates the profile screen. The channel list's halftime cut and
        // community link reach it: the cut's videos are kept in the cache and the break plays that
        // copy (a file the player recognises), the community row opens its tg:// link.
        main.selectTab(R.id.tab_profile);
        assertNotNull(main.profileBinding);
        assertEquals(View.VISIBLE, main.profileBinding.root.getVisibility());
        assertEquals(View.GONE, main.recycler.getVisibility());
        profileRow(main, 5).performClick();
        assertEquals("Preparando los vídeos del corte…", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(await(() -> AdBreakController.activeOverlay != null));
        File cached = AdBreakController.cacheFileFor(new File(main.getCacheDir(), "corte"), DeviceState.halftimeUrl);
        Player cut = AdBreakController.activeOverlay.callbacks;
        assertEquals(Uri.fromFile(cached), cut.getCurrentMediaItem().localConfiguration.uri);
        assertTrue(await(() -> cut.getPlaybackState() != Player.STATE_BUFFERING));
        assertEquals(null, cut.getPlayerError());
        AdBreakController.dismissOverlay();
        profileRow(main, 6).performClick();
        assertEquals("tg://join?invite=ComunidadDeEjemplo", String.valueOf(shadowOf(main).getNextStartedActivity().getData()));

        // Pelis loads the catalogue into a list; its "Series" pill keeps the series.
        main.selectTab(R.id.tab_play);
        assertTrue(await(() -> main.recycler.getAdapter() != null && main.recycler.getAdapter().getItemCount() > 0));
        main.findViewById(R.id.pastillaSeries).performClick();
        assertTrue(await(() -> "series".equals(main.shownPlayCategory) && main.recycler.getAdapter() != null
                && main.recycler.getAdapter().getItemCount() > 0));

        // Back on En vivo the schedule is loaded.
        main.selectTab(R.id.tab_live);
        assertEquals("En vivo", String.valueOf(main.toolbar.getTitle()));
        boolean listed = await(() -> main.recycler.getAdapter() != null && main.recycler.getAdapter().getItemCount() > 0);
        assertTrue("empty: " + ((android.widget.TextView) main.findViewById(R.id.emptyText)).getText() + " schedule=" + main.currentSchedule, listed);
    }

    /** The featured match of "En vivo" plays in its box (the player gets its channel's stream); a match chosen later takes its place. */
    @Test
    public void theFeaturedBoxPlaysTheFeaturedMatch() throws Exception {
        MainActivity main = open(false);
        assertTrue(plays(main, "/perelman/deportes1.m3u8"));
        assertTrue(main.adapter.exoPlayer.getPlayWhenReady());
        assertEquals(View.VISIBLE, main.destacadoBox.getVisibility());
        assertEquals("river-boca", main.destacadoBox.getTag(R.id.destacadoNombreGrande));

        // A source chosen on another match's row (its menu) moves the box to that match.
        main.showSourcePicker(main.currentSchedule.matches.stream().filter(m -> m.id.equals("otro")).findFirst().get());
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        assertTrue(plays(main, "/perelman/noticias24.m3u8"));
        assertEquals("otro", main.destacadoBox.getTag(R.id.destacadoNombreGrande));
        main.adapter.release("fin de la prueba");
    }

    /** Developer mode: a match row's menu offers its kitchens ("Atrás" goes back) and a channel its routes, the choice opens the player on that plan; the kitchen filter counts brands. */
    @Test
    public void aDeveloperPicksAKitchenOrARouteAndThePlayerGetsThatPlan() throws Exception {
        MainActivity main = open(false);
        assertTrue(await(() -> main.currentSchedule != null));
        app.ui2.MatchEntry otro = main.currentSchedule.matches.stream().filter(m -> m.id.equals("otro")).findFirst().get();
        main.getSharedPreferences("misstreams", 0).edit().putBoolean("desarrollador", true).apply();
        main.showSourcePicker(otro);
        android.widget.ListView kitchens = latestList();
        assertEquals(3, kitchens.getCount());
        assertEquals("Cocina web", kitchens.getItemAtPosition(1));
        kitchens.performItemClick(null, 1, 1);
        assertEquals("1.  Señal web", latestList().getItemAtPosition(0));
        // "Atrás" shows the kitchens again.
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        latestList().performItemClick(null, 1, 1);
        latestList().performItemClick(null, 0, 0);
        android.content.Intent player = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("match", player.getStringExtra("mode"));
        org.json.JSONObject plan = new org.json.JSONArray(player.getStringExtra("plan")).getJSONObject(0);
        assertEquals("/pagina/senal", plan.getString("u"));
        assertEquals("Cocina web", plan.getString("r"));
        assertEquals("embebido", plan.getString("m"));
        // A kitchen of a live mode plays in the box, through the server's resolver, whose answer (a path) plays from the server.
        main.showSourcePicker(otro);
        latestList().performItemClick(null, 2, 2);
        latestList().performItemClick(null, 0, 0);
        assertTrue(await(() -> main.adapter.exoPlayer != null && main.adapter.exoPlayer.getCurrentMediaItem() != null && main.adapter.exoPlayer
                .getCurrentMediaItem().localConfiguration.uri.toString().startsWith(RelayRouter.dailyHost + "/perelman/noticias24.m3u8?pase=")));

        // The route chooser: a backup route opens the player on that address alone.
        main.selectTab(R.id.tab_channels);
        assertTrue(await(() -> !main.channels.isEmpty()));
        // A long press on the channel's cell opens the route chooser.
        shadowOf(Looper.getMainLooper()).idle();
        View cell = TvUnionPairingTest.findText(main.recycler, "Deportes 1");
        while (!cell.isLongClickable()) cell = (View) cell.getParent();
        cell.performLongClick();
        android.widget.ListView routes = latestList();
        assertEquals(3, routes.getCount());
        routes.performItemClick(null, 2, 2);
        player = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("deportes1", player.getStringExtra("tarjetaCanal"));
        assertTrue(player.getStringExtra("url").endsWith("/perelman/deportes1b.m3u8"));
        // The player plays the server-relative route (a one-step plan) from the server.
        assertEquals(RelayRouter.dailyHost + "/perelman/deportes1b.m3u8", playedBy(player));

        // The kitchen filter counts the channels per brand, the largest first.
        app.ui2.Channel2 d1 = main.channels.stream().filter(c -> c.id.equals("deportes1")).findFirst().get();
        app.ui2.Channel2 b = app.ui2.Channel2.copy(d1, d1.url, d1.mode, d1.category, d1.recipe, "Marca B", d1.cdn, 0);
        main.channels = java.util.Arrays.asList(d1, b, b);
        main.showCuisineFilter();
        android.widget.ListView brands = listIn(main.filterDialog.getWindow().getDecorView());
        assertEquals("Todos  ·  3", brands.getItemAtPosition(0));
        assertEquals("Marca B  ·  2", brands.getItemAtPosition(1));
    }

    /** Opens the player with this intent and gives the address it plays. */
    static String playedBy(android.content.Intent intent) {
        org.robolectric.android.controller.ActivityController<PlayerActivity> c = Robolectric.buildActivity(PlayerActivity.class, intent).create();
        try {
            return c.get().player.getCurrentMediaItem().localConfiguration.uri.toString();
        } finally {
            c.destroy();
        }
    }

    static android.widget.ListView listIn(View view) {
        if (view instanceof android.widget.ListView) return (android.widget.ListView) view;
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            android.widget.ListView found = listIn(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    static android.widget.ListView latestList() {
        return ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView();
    }

    /** Runs task by task until the box's player holds the stream (nothing serves it, and its load error takes it off). */
    static boolean plays(MainActivity main, String stream) throws InterruptedException {
        for (int i = 0; i < 5000; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            androidx.media3.common.MediaItem item = main.adapter == null || main.adapter.exoPlayer == null ? null : main.adapter.exoPlayer.getCurrentMediaItem();
            if (item != null && item.localConfiguration.uri.toString().endsWith(stream)) return true;
            Thread.sleep(2);
        }
        return false;
    }

    /** Lays the screen out at phone size, so the lists bind their rows. */
    static void layOut(MainActivity main) {
        View decor = main.getWindow().getDecorView();
        // The looper runs first: its frames lay the window out at its own (smaller) size.
        for (int i = 0; i < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 1080, 2000);
        }
    }

    static java.util.List<View> viewsWithId(View view, int id, java.util.List<View> out) {
        if (view.getId() == id) out.add(view);
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            viewsWithId(((android.view.ViewGroup) view).getChildAt(i), id, out);
        }
        return out;
    }

    static android.view.ViewGroup profileRow(MainActivity main, int index) {
        return (android.view.ViewGroup) ((android.view.ViewGroup) main.profileBinding.root.findViewById(R.id.perfilLista)).getChildAt(index);
    }

    java.time.ZonedDateTime laterStart;

    /** Today's agenda with a live football match, a basketball match three hours later and a finished one. */
    void writeThreeMatches() throws Exception {
        Field field = AppServerStandIn.class.getDeclaredField("data");
        field.setAccessible(true);
        java.time.ZonedDateTime now = java.time.ZonedDateTime.now(java.time.ZoneId.of("America/Lima"));
        String day = now.minusHours(6).toLocalDate().toString();
        StringBuilder json = new StringBuilder("{\"zona\":\"America/Lima\",\"desfase_h\":6,\"partidos\":[");
        String[][] matches = {{"river-boca", "futbol", "River", "Boca", "-30"}, {"tarde", "basquet", "Lakers", "Celtics", "180"}, {"viejo", "futbol", "Milan", "Inter", "-240"}};
        for (String[] m : matches) {
            String start = now.plusMinutes(Long.parseLong(m[4])).toOffsetDateTime().withNano(0).toString();
            if (m == matches[1]) laterStart = java.time.ZonedDateTime.parse(start);
            json.append(m == matches[0] ? "" : ",").append("{\"id\":\"").append(m[0]).append("\",\"liga\":\"Liga\",\"deporte\":\"").append(m[1])
                    .append("\",\"local\":\"").append(m[2]).append("\",\"visita\":\"").append(m[3]).append("\",\"inicio\":\"").append(start)
                    .append("\",\"destacado\":").append(m == matches[0]).append(",\"canales\":[\"deportes1\"],\"dia\":\"").append(day).append("\"}");
        }
        Files.write(new File((File) field.get(server), "agenda.json").toPath(), json.append("]}").toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** The profile's update check gives its row back when it ends (the version shows again). */
    @Test
    public void theProfileUpdateCheckGivesItsRowBack() throws Exception {
        MainActivity main = open(false);
        main.selectTab(R.id.tab_profile);
        View row = profileRow(main, 2);
        row.performClick();
        assertFalse(row.isEnabled());
        assertTrue(await(row::isEnabled));
        assertEquals(main.getPackageManager().getPackageInfo(main.getPackageName(), 0).versionName, String.valueOf(((android.widget.TextView) row.findViewById(R.id.valActualizar)).getText()));
    }

    /**
     * The account fetched at start gives the code that "Tu código" copies; "Unir con mi tele"
     * takes the code a TV shows, and "Dispositivos vinculados" then lists that TV.
     */
    @Test
    public void theProfileCopiesTheAccountCodeAndJoinsATele() throws Exception {
        MainActivity main = open(false);
        main.selectTab(R.id.tab_profile);
        assertTrue(await(() -> !app.ui2.AccountManager.getAccountCode(main).isEmpty()));
        profileRow(main, 10).performClick();
        profileRow(main, 1).performClick();
        assertEquals(app.ui2.AccountManager.getAccountCode(main), String.valueOf(main.getSystemService(android.content.ClipboardManager.class).getPrimaryClip().getItemAt(0).getText()));

        String code = ApiClient.postJsonObject(RelayRouter.dailyHost, "/union/codigo", new org.json.JSONObject().put("tipo", "tele").put("nombre", "Tele sala")).getString("codigo");
        assertEquals(View.GONE, profileRow(main, 8).getVisibility());
        profileRow(main, 9).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        androidx.appcompat.app.AlertDialog ask = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) viewOf(ask.getWindow().getDecorView(), android.widget.EditText.class)).setText(code);
        ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(await(() -> app.ui2.UnionSync.isLoggedIn(main) && profileRow(main, 8).getVisibility() == View.VISIBLE));
        profileRow(main, 8).performClick();
        assertEquals("Tele sala", latestList().getItemAtPosition(0));
    }

    static View viewOf(View view, Class<?> type) {
        if (type.isInstance(view)) return view;
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View found = viewOf(((android.view.ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** In developer mode the profile shows its developer switch and still lays out. */
    @Test
    public void inDeveloperModeTheProfileShowsItsSwitch() throws Exception {
        MainActivity main = open(false);
        main.getSharedPreferences("misstreams", 0).edit().putBoolean("desarrollador", true).apply();
        main.selectTab(R.id.tab_profile);
        layOut(main);
        android.view.ViewGroup list = main.profileBinding.root.findViewById(R.id.perfilLista);
        View devSwitch = list.getChildAt(list.getChildCount() - 1);
        assertEquals(View.VISIBLE, devSwitch.getVisibility());
        assertTrue(devSwitch.getWidth() > 0);
    }

    /** "Al abrir la app" opens its sheet; choosing Pelis keeps it and closes the sheet. */
    @Test
    public void theStartTabSheetKeepsTheChoice() throws Exception {
        MainActivity main = open(false);
        main.selectTab(R.id.tab_profile);
        android.view.ViewGroup content = main.findViewById(android.R.id.content);
        int before = content.getChildCount();
        profileRow(main, 4).performClick();
        android.view.ViewGroup sheet = (android.view.ViewGroup) ((android.view.ViewGroup) content.getChildAt(before)).getChildAt(1);
        android.view.ViewGroup choices = (android.view.ViewGroup) sheet.getChildAt(2);
        choices.getChildAt(choices.getChildCount() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals("pelis", RelayRouter.getMode(main));
        assertEquals("Pelis", String.valueOf(((android.widget.TextView) profileRow(main, 4).getChildAt(1)).getText()));
        assertEquals(before, content.getChildCount());
    }

    /** The country picked in Perfil gives Canales its shelf; a channel tapped there opens the channel screen on that shelf. */
    @Test
    public void aChannelOpensOnTheShelfItWasTappedOn() throws Exception {
        MainActivity main = open(false);
        assertTrue(await(() -> RelayRouter.getCountrySelector(main).contains("perfil")));
        main.selectTab(R.id.tab_profile);
        profileRow(main, 3).performClick();
        android.widget.ListView countries = ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView();
        assertEquals("México", countries.getItemAtPosition(2));
        shadowOf(countries).performItemClick(2);
        assertEquals("México", String.valueOf(((android.widget.TextView) profileRow(main, 3).getChildAt(1)).getText()));
        main.selectTab(R.id.tab_channels);
        assertTrue(await(() -> !main.channels.isEmpty() && main.recycler.getAdapter() != null && main.recycler.getAdapter().getItemCount() > 0));
        layOut(main);
        View shelf = viewsWithId(main.recycler, R.id.carruselTira, new java.util.ArrayList<>()).get(0);
        assertEquals("México", String.valueOf(((android.widget.TextView) ((View) shelf.getParent()).findViewById(R.id.carruselTitulo)).getText()));
        ((android.view.ViewGroup) shelf).getChildAt(0).performClick();
        android.content.Intent channel = shadowOf(main).getNextStartedActivity();
        assertEquals(CanalActivity.class.getName(), channel.getComponent().getClassName());
        assertEquals("deportes1", channel.getStringExtra("id"));
        assertEquals("Deportes 1", channel.getStringExtra("nombre"));
        assertEquals("pais", channel.getStringExtra("seccion"));
    }

    /** The filter panel's (FilterPanelBuilder) choice filters the live list at once. */
    @Test
    public void theSportFilterLeavesOnlyTheChosenSport() throws Exception {
        writeThreeMatches();
        MainActivity main = open(false);
        assertTrue(await(() -> main.recycler.getAdapter() instanceof app.ui2.FilterAdapter && main.recycler.getAdapter().getItemCount() == 6));
        main.findViewById(R.id.botonFiltro).performClick();
        androidx.appcompat.app.AlertDialog sheet = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        answer("basquet  1");
        sheet.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        layOut(main);
        java.util.List<View> titles = viewsWithId(main.recycler, R.id.titulo, new java.util.ArrayList<>());
        assertEquals(1, titles.size());
        assertEquals("Lakers vs Celtics", String.valueOf(((android.widget.TextView) titles.get(0)).getText()));
    }

    /** A tap on a live match row plays it in the box; a later match tells when it starts, a finished one that it ended. */
    @Test
    public void aMatchRowPlaysOrTellsWhenItStarts() throws Exception {
        writeThreeMatches();
        MainActivity main = open(false);
        assertTrue(await(() -> main.recycler.getAdapter() instanceof app.ui2.FilterAdapter && main.recycler.getAdapter().getItemCount() == 6));
        layOut(main);
        java.util.Map<String, View> rows = new java.util.HashMap<>();
        for (View title : viewsWithId(main.recycler, R.id.titulo, new java.util.ArrayList<>())) {
            rows.put(String.valueOf(((android.widget.TextView) title).getText()), (View) title.getParent().getParent());
        }
        org.robolectric.shadows.ShadowDialog.reset();
        rows.get("River vs Boca").performClick();
        assertEquals(null, org.robolectric.shadows.ShadowDialog.getLatestDialog());
        assertEquals("river-boca", main.currentMatch.id);
        String later = laterStart.withZoneSameInstant(app.ui2.ScheduleUtils.zone()).format(java.time.format.DateTimeFormatter.ofPattern("HH:mm"));
        rows.get("Lakers vs Celtics").performClick();
        assertEquals("Empieza a las " + later + ".", String.valueOf(((android.widget.TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText()));
        rows.get("Milan vs Inter").performClick();
        assertEquals("Este partido ya terminó.", String.valueOf(((android.widget.TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText()));
        main.adapter.release("fin de la prueba");
    }

    /** The Grabado tab loads the server's recordings; a row opens that match in GrabadoActivity. */
    @Test
    public void theRecordedTabListsTheRecordingsAndOpensOne() throws Exception {
        MainActivity main = open(false);
        main.selectTab(R.id.tab_recorded);
        assertTrue(await(() -> main.recycler.getAdapter() != null && main.recycler.getAdapter().getItemCount() > 0));
        main.recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        main.recycler.layout(0, 0, 480, 800);
        main.recycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        android.content.Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(GrabadoActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getStringExtra("clave").endsWith("|2026-12-12"));
    }

    /** The chosen tab is kept when the screen is made again (rotation, process restore). */
    @Test
    public void theChosenTabSurvivesRecreation() throws Exception {
        MainActivity first = open(false);
        first.bottomNav.setSelectedItemId(R.id.tab_channels);
        assertEquals(R.id.tab_channels, first.selectedTab);
        MainActivity main = screen.recreate().get();
        assertTrue(main != first);
        assertEquals(R.id.tab_channels, main.selectedTab);
        assertEquals(R.id.tab_channels, main.bottomNav.getSelectedItemId());
        assertEquals("Canales", String.valueOf(main.toolbar.getTitle()));
        assertTrue(await(() -> main.recycler.getAdapter() != null && main.recycler.getAdapter().getItemCount() > 0));
    }
}
