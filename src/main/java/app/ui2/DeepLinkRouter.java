package app.ui2;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.dorvaro.mirror.CineFichaActivity;
import com.dorvaro.mirror.MainActivity;
import com.dorvaro.mirror.PaginaActivity;

import app.player.ui.PlayerUiUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

import kotlin.NoWhenBranchMatchedException;

/** Guardián de los enlaces epic:// y https://. */
public abstract class DeepLinkRouter {
    /**
     * Only these tab names are accepted after "pestana:"; any other name makes parseAction return
     * null.
     */
    public static final Set sections =
        collections.CollectionsUtil.setOf(
            new String[]{"envivo", "canales", "buscar", "grabado", "perfil"});
    /**
     * A titulo: id must match this pattern of 32 hexadecimal characters before it becomes a
     * TitleId.
     */
    public static final text.TextPattern idPattern =
        new text.TextPattern("[0-9A-Fa-f]{32}");
    /**
     * Hosts listed here, or ones PlaybackStore.isKnownEndpoint accepts with the URI's port, are
     * the only https hosts parseUri reads; any other host yields null.
     */
    public static final Set trustedHosts =
        collections.CollectionsUtil.setOf(new String[]{"share-a.example", "share-b.example", "share-c.example"});
    /**
     * Holds the route being handed to a ResultCallback, so an equal route dispatched again during
     * that callback is refused and returns false rather than recursing.
     */
    public static PlayerUiUtils pendingAction;

    /**
     * Returns true once a ResultCallback activity has received the route, or once the launch
     * activity has been started with it. It returns false on re-entry with an equal route, when no
     * intent can be built, or when startActivity throws.
     */
    public static boolean dispatch(Activity activity,
            PlayerUiUtils uiUtils) {
        if (activity instanceof ResultCallback) {
            if (!refs.Checks.equal(pendingAction, uiUtils)) {
                pendingAction = uiUtils;
                try {
                    ((ResultCallback) activity).onResult(uiUtils);
                    // pendingAction is cleared whether onResult returns or throws, so a failed
                    // callback does not block later routes; the throwable is rethrown unchanged.
                    pendingAction = null;
                    return true;
                } catch (Throwable th) {
                    pendingAction = null;
                    throw th;
                }
            }
        } else {
            try {
                Intent intent = buildIntent(activity, uiUtils);
                if (intent != null) {
                    activity.startActivity(intent);
                    return true;
                }
            } catch (Exception ex) {
                // Sin actividad principal que lo reciba.
            }
        }
        return false;
    }

    /**
     * Returns the trimmed text after prefix, or null when nothing is left. For example, "partido:
     * abc " with prefix "partido:" gives "abc", and "canal:" gives null.
     */
    public static String extractArg(String value, String prefix) {
        String arg = text.StringUtils.trim(text.StringUtils.afterPrefix(value, prefix)).toString();
        if (arg.length() > 0) {
            return arg;
        }
        return null;
    }

    /**
     * Returns null for a null URI, for schemes other than epic and https, for unlisted epic hosts
     * and for https links not of the form p/<id>.
     */
    public static PlayerUiUtils parseUri(Uri uri) {
        if (uri == null) {
            return null;
        }
        char[] slash = {'/'};
        String path = uri.getPath();
        if (path == null) {
            path = "";
        }
        // Quita las barras del principio y del final de la ruta.
        int end = path.length() - 1;
        int start = 0;
        boolean fromEnd = false;
        // Worked example: "//a/b/" ends with start 2 and end 4, giving "a/b". An all-slash path
        // such as "///" leaves start at 3 and end at 2, giving "".
        while (start <= end) {
            boolean isSlash = collections.Clock.contains(slash, path.charAt(fromEnd ? end : start));
            if (!fromEnd) {
                if (!isSlash) {
                    fromEnd = true;
                } else {
                    start++;
                }
            } else if (!isSlash) {
                break;
            } else {
                end--;
            }
        }
        String trimmedPath = path.subSequence(start, end + 1).toString();
        String scheme = uri.getScheme();
        String lowerCase = scheme != null ? scheme.toLowerCase(Locale.ROOT) : null;
        if (refs.Checks.equal(lowerCase, "epic")) {
            String host = uri.getHost();
            if (host != null) {
                host = host.toLowerCase(Locale.ROOT);
            }
            if (host == null) {
                host = "";
            }
            switch (host) {
                case "compartir":
                case "titulo":
                case "partido":
                case "pestana":
                case "canal":
                    return parseAction(host + ":" + trimmedPath);
                case "pagina":
                    String encodedQuery = uri.getEncodedQuery();
                    return parseAction("pagina:/" + trimmedPath + (encodedQuery != null ? "?".concat(encodedQuery) : ""));
                case "cerrar":
                case "pagar":
                case "invitar":
                    // These hosts ignore the path. "actualizar" has no epic host, so it can come
                    // only from a plain action string.
                    return parseAction(host);
                default:
                    return null;
            }
        }
        if (refs.Checks.equal(lowerCase, "https")) {
            String host2 = uri.getHost();
            if (host2 != null) {
                host2 = host2.toLowerCase(Locale.ROOT);
                if (trustedHosts.contains(host2)
                        || PlaybackStore.isKnownEndpoint(uri.getPort(), host2)) {
                    List parts = text.StringUtils.split(trimmedPath, new char[]{'/'}, 6);
                    if (parts.size() == 2 && refs.Checks.equal(parts.get(0), "p") && !text.StringUtils.isBlank((CharSequence) parts.get(1))) {
                        return new PartidoId((String) parts.get(1));
                    }
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * True only for match, tab, channel and page routes; every other route type gives false.
     */
    public static boolean isRoutable(PlayerUiUtils uiUtils) {
        return (uiUtils instanceof PartidoId)
            || (uiUtils instanceof TabTarget)
            || (uiUtils instanceof Channel)
            || (uiUtils instanceof PageRoute);
    }

    /**
     * Each route type is carried out here. Several branches catch the exception from startActivity
     * or openChannel and then either return quietly or show a toast.
     */
    public static void handle(Activity activity,
            PlayerUiUtils uiUtils) {
        Objects.requireNonNull(activity);
        Objects.requireNonNull(uiUtils);
        // «cerrar» no hace nada aquí.
        if (uiUtils.equals(FontWeight.BOLD)) {
            return;
        }
        // MEDIUM is the route parseAction builds from "pagar".
        if (uiUtils.equals(FontWeight.MEDIUM)) {
            AccountManager.openPayment(activity);
            return;
        }
        // REGULAR comes from "actualizar". It invokes ApiClient.cutListener with null when one is
        // set, and otherwise does nothing.
        if (uiUtils.equals(FontWeight.REGULAR)) {
            kotlin.Function listener = ApiClient.cutListener;
            if (listener != null) {
                ((functions.Action) listener).invoke(null);
                return;
            }
            return;
        }
        // LIGHT comes from "invitar". A toast is shown only when shareInvite reports that it could
        // not share.
        if (uiUtils.equals(FontWeight.LIGHT)) {
            if (!AccountManager.shareInvite(activity, AccountManager.loadAccount(activity))) {
                Toast.makeText(
                        activity,
                        Strings.text(
                                "compartir.invitar_sin_enlace",
                                "A\u00fan no tengo tu enlace para invitar. Prueba en un m"
                                        + "omento."),
                        0).show();
            }
            return;
        }
        if (uiUtils instanceof LinkUrl) {
            AdManager.openLink(activity, ((LinkUrl) uiUtils).url);
            return;
        }
        if (uiUtils instanceof Channel) {
            // Outside MainActivity, the channel is dispatched only when the launch component is
            // not MainActivity. If that dispatch fails, or the launch component is MainActivity,
            // the channel is opened here.
            if (!(activity instanceof MainActivity)) {
                ComponentName launchComponent = getLaunchComponent(activity);
                if (!refs.Checks.equal(launchComponent != null ? launchComponent.getClassName() : null, MainActivity.class.getName())
                        && dispatch(activity, uiUtils)) {
                    return;
                }
            }
            try {
                // The Channel2 is filled from the id alone, which is used for both of its first
                // two fields; every other field is blank, zero, empty or a default.
                StreamHelpers.openChannel(
                    activity,
                    new Channel2(
                        ((Channel) uiUtils).id,
                        ((Channel) uiUtils).id,
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        0L,
                        "",
                        0.0f,
                        collections.Defaults.INSTANCE,
                        "",
                        false,
                        null,
                        "",
                        collections.EmptyMapping.INSTANCE,
                        false,
                        null,
                        -1), null, 12);
                return;
            } catch (Exception ex) {
                // No se pudo abrir el canal.
                return;
            }
        }
        if (!(uiUtils instanceof PageRoute)) {
            if (uiUtils instanceof Compartir) {
                String shareId = ((Compartir) uiUtils).id;
                SyncResult cachedMenu = MenuCache.getCachedMenu(activity, Long.MAX_VALUE);
                if (cachedMenu != null) {
                    MatchEntry match = null;
                    // A match by non-empty slug is searched first; only if none is found is the
                    // share id compared with each entry's id.
                    Iterator it = cachedMenu.entries.iterator();
                    while (it.hasNext()) {
                        MatchEntry next = (MatchEntry) it.next();
                        if (next.slug.length() > 0 && next.slug.equals(shareId)) {
                            match = next;
                            break;
                        }
                    }
                    if (match == null) {
                        Iterator it2 = cachedMenu.entries.iterator();
                        while (it2.hasNext()) {
                            MatchEntry next2 = (MatchEntry) it2.next();
                            if (next2.id.equals(shareId)) {
                                match = next2;
                                break;
                            }
                        }
                    }
                    // An entry with an empty slug cannot form a link, so it is treated like no
                    // match and ends in the toast below.
                    if (match != null && match.slug.length() > 0) {
                        String url = text.StringUtils2.replace(Strings.text("enlaces.partido_url", "https://share-a.example/p/{id}"), "{id}", Uri.encode(match.slug), false);
                        Invitation invitation = AccountManager.loadAccount(activity).invitation;
                        String code = invitation != null ? invitation.code : null;
                        if (code == null) {
                            code = "";
                        }
                        // The invitation code is appended with "&" when the URL already has "?".
                        // For example, ".../p/final" with code "AB" becomes ".../p/final?i=AB".
                        String link = !text.StringUtils.isBlank(code) ? url + (text.StringUtils.contains(url, '?') ? "&" : "?") + "i=" + Uri.encode(code) : url;
                        String message = text.StringUtils2.replace(text.StringUtils2.replace(Strings.text("enlaces.partido_texto", "Mira {partido} en vivo en EPIC+ TV: {enlace}"), "{partido}", match.displayName(), false), "{enlace}", link, false);
                        try {
                            activity.startActivity(Intent.createChooser(new Intent("android.intent.action.SEND").setType("text/plain").putExtra("android.intent.extra.TEXT", message), null));
                            return;
                        } catch (Exception ex) {
                            // Sin app para compartir: se avisa abajo.
                        }
                    }
                }
                // Reached when the menu is not cached, no entry matches, the slug is empty or no
                // share chooser could start.
                Toast.makeText(activity, Strings.text("compartir.partido_ya_no_esta", "Ese partido ya no está en la lista."), Toast.LENGTH_SHORT).show();
                return;
            }
            // The dispatch result is ignored, so a route that could not be delivered is dropped
            // silently.
            if ((uiUtils instanceof TabTarget)
                    || (uiUtils instanceof PartidoId)) {
                dispatch(activity, uiUtils);
                return;
            }
            // Any route type not handled above ends here with NoWhenBranchMatchedException.
            if (!(uiUtils instanceof TitleId)) {
                throw new NoWhenBranchMatchedException();
            }
            if (!(activity instanceof MainActivity)) {
                ComponentName launchComponent2 = getLaunchComponent(activity);
                if (!refs.Checks.equal(launchComponent2 != null ? launchComponent2.getClassName() : null, MainActivity.class.getName())
                        && dispatch(activity, uiUtils)) {
                    return;
                }
            }
            String titleId = ((TitleId) uiUtils).titleId;
            try {
                Intent intent2 = new Intent(activity, CineFichaActivity.class);
                intent2.putExtra("id", titleId);
                activity.startActivity(intent2);
            } catch (Exception ex) {
                // No se pudo abrir la ficha.
            }
            return;
        }
        // A page is opened only when AppConfig.resolvePageUrl returns a URL; a null result or a
        // failed start shows the toast.
        String address = ((PageRoute) uiUtils).address;
        String pageUrl = tele.util.AppConfig.resolvePageUrl(address);
        if (pageUrl != null) {
            try {
                Intent intent3 = new Intent(activity, PaginaActivity.class);
                intent3.putExtra("url", pageUrl);
                activity.startActivity(intent3);
                return;
            } catch (Exception ex) {
                // Se avisa abajo.
            }
        }
        Toast.makeText(activity, Strings.text("compartir.pagina_no_nuestra", "Esa página no es nuestra: no la abro."), Toast.LENGTH_SHORT).show();
    }

    /**
     * Encodes a route as an "accion" string that parseAction turns back into an equal route. It
     * returns null when the package has no launch component.
     */
    public static Intent buildIntent(Activity activity, PlayerUiUtils uiUtils) {
        Objects.requireNonNull(activity);
        Objects.requireNonNull(uiUtils);
        ComponentName launchComponent = getLaunchComponent(activity);
        if (launchComponent == null) {
            return null;
        }
        String action;
        Intent intent = new Intent().setComponent(launchComponent);
        if (uiUtils.equals(FontWeight.BOLD)) {
            action = "cerrar";
        } else if (uiUtils.equals(FontWeight.MEDIUM)) {
            action = "pagar";
        } else if (uiUtils.equals(FontWeight.LIGHT)) {
            action = "invitar";
        } else if (uiUtils.equals(FontWeight.REGULAR)) {
            action = "actualizar";
        } else if (uiUtils instanceof LinkUrl) {
            action = ((LinkUrl) uiUtils).url;
        } else if (uiUtils instanceof TabTarget) {
            action = "pestana:".concat(((TabTarget) uiUtils).tab);
        } else if (uiUtils instanceof PartidoId) {
            action = "partido:" + ((PartidoId) uiUtils).id;
        } else if (uiUtils instanceof Channel) {
            action = "canal:".concat(((Channel) uiUtils).id);
        } else if (uiUtils instanceof PageRoute) {
            action = "pagina:".concat(((PageRoute) uiUtils).address);
        } else if (uiUtils instanceof Compartir) {
            action = "compartir:".concat(((Compartir) uiUtils).id);
        } else {
            if (!(uiUtils instanceof TitleId)) {
                throw new NoWhenBranchMatchedException();
            }
            action = "titulo:".concat(((TitleId) uiUtils).titleId);
        }
        return intent.putExtra("accion", action).addFlags(603979776);
    }

    /**
     * Returns null when the package has no launch intent or when the PackageManager lookup throws.
     */
    public static ComponentName getLaunchComponent(Context context) {
        Objects.requireNonNull(context);
        try {
            Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (launchIntentForPackage != null) {
                return launchIntentForPackage.getComponent();
            }
        } catch (Exception ex) {
            // Sin actividad de arranque.
        }
        return null;
    }

    /**
     * The value is trimmed first. An empty value or one longer than 500 characters gives null, and
     * so does any unknown prefix.
     */
    public static PlayerUiUtils parseAction(String str) {
        String value = str != null ? text.StringUtils.trim(str).toString() : null;
        if (value == null) {
            value = "";
        }
        if (value.length() == 0 || value.length() > 500) {
            return null;
        }
        if (value.equals("cerrar")) {
            return FontWeight.BOLD;
        }
        if (value.equals("pagar")) {
            return FontWeight.MEDIUM;
        }
        if (value.equals("invitar")) {
            return FontWeight.LIGHT;
        }
        if (value.equals("actualizar")) {
            return FontWeight.REGULAR;
        }
        if (text.StringUtils2.startsWith(value, "https://", false) || text.StringUtils2.startsWith(value, "tg://", false)) {
            return new LinkUrl(value);
        }
        // The tab text is not trimmed, so "pestana: buscar" with a space is not in sections and
        // gives null.
        if (text.StringUtils2.startsWith(value, "pestana:", false)) {
            String tab = text.StringUtils.afterPrefix(value, "pestana:");
            if (!sections.contains(tab)) {
                tab = null;
            }
            if (tab != null) {
                return new TabTarget(tab);
            }
            return null;
        }
        if (text.StringUtils2.startsWith(value, "partido:", false)) {
            String matchId = extractArg(value, "partido:");
            if (matchId != null) {
                return new PartidoId(matchId);
            }
            return null;
        }
        if (text.StringUtils2.startsWith(value, "canal:", false)) {
            String channelId = extractArg(value, "canal:");
            if (channelId != null) {
                return new Channel(channelId);
            }
            return null;
        }
        if (text.StringUtils2.startsWith(value, "pagina:", false)) {
            String address = extractArg(value, "pagina:");
            if (address != null) {
                String page = (text.StringUtils2.startsWith(address, "/", false) && !text.StringUtils2.startsWith(address, "//", false)) || text.StringUtils2.startsWith(address, "https://", false) ? address : null;
                if (page != null) {
                    return new PageRoute(page);
                }
            }
            return null;
        }
        if (text.StringUtils2.startsWith(value, "compartir:", false)) {
            String shareId = extractArg(value, "compartir:");
            if (shareId != null) {
                return new Compartir(shareId);
            }
            return null;
        }
        if (text.StringUtils2.startsWith(value, "titulo:", false)) {
            String titleId = extractArg(value, "titulo:");
            if (titleId != null) {
                text.TextPattern re = idPattern;
                if (!re.matches(titleId)) {
                    titleId = null;
                }
                if (titleId != null) {
                    // Ids are stored in upper case, so "titulo:" with 32 lowercase hex digits and
                    // the same id in upper case give equal TitleIds.
                    String upperCase = titleId.toUpperCase(Locale.ROOT);
                    return new TitleId(Objects.requireNonNull(upperCase));
                }
            }
            return null;
        }
        if (!text.StringUtils2.startsWith(value, "epic://", false)) {
            return null;
        }
        // If Uri.parse throws, uri stays null and parseUri returns null.
        Uri uri = null;
        try {
            uri = Uri.parse(value);
        } catch (Exception e) {
            // Enlace mal formado: se trata como sin enlace.
        }
        return parseUri(uri);
    }
}
