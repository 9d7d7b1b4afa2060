package app.ui2;

import java.util.List;

/**
 * One ad slot of the campaign ("espacios" in anuncios.json): its id (the placement name:
 * envivo_arriba, buscar_vacio, buscar_resultados, perfil, canal, pago), the card shape, an optional
 * fixed destination (then taps do not pick a section), seconds between flips and between counted
 * impressions, the aspect ratio, the ad keys it may show (null = all), an HTML banner instead of
 * images, and a row position for list placements (null = first).
 */
public final class BannerItem {
    public final String id;
    public final CardKind kind;
    public final String destination;
    public final int intervalSeconds;
    public final float aspectRatio;
    public final List allowedKeys;
    public final WebContent webContent;
    public final Integer position;
    /** The same row position, as the channel list reads it. */
    public final Integer offset;

    public BannerItem(String id, CardKind kind, String destination, int intervalSeconds, float aspectRatio, List allowedKeys, WebContent webContent, Integer position) {
        this.id = id;
        this.kind = kind;
        this.destination = destination;
        this.intervalSeconds = intervalSeconds;
        this.aspectRatio = aspectRatio;
        this.allowedKeys = allowedKeys;
        this.webContent = webContent;
        this.position = position;
        this.offset = position;
    }

    @Override public String toString() { return "Espacio(" + id + ", " + kind + ")"; }
}
