/*
 * Rebuilds the player's z() parameters through an f2.j_2 builder with the stored artist and title,
 * installs the result with X, and returns g7.n_2.a. Both variants call a(1), a(3) and e(artist).
 * They differ in the flag passed to g(3, …) and in how a null title is handled.
 */
package app.ui2;

public final class MetadataUpdateAction implements t7.a_2 {
    public final int variant;
    public final String title;
    public final androidx.media3.common.Player player;
    public final String artist;

    public MetadataUpdateAction(androidx.media3.common.Player player, String title, String artist, int variant) {
        this.variant = variant;
        this.player = player;
        this.title = title;
        this.artist = artist;
    }

    @Override
    public final Object b() {
        switch (this.variant) {
            // Variant 0 always passes false to g(3, …) and calls d only when title is non-null.
            case 0: {
                q1.y_2 exoPlayer = (q1.y_2) this.player;
                f2.k_2 params = exoPlayer.z();
                params.getClass();
                f2.j_2 builder = new f2.j_2(params);
                builder.a(1);
                builder.a(3);
                builder.e(this.artist);
                builder.g(3, false);
                String title = this.title;
                if (title != null) {
                    builder.d(title);
                }
                exoPlayer.X(new f2.k_2(builder));
                return g7.n_2.a;
            }
            // Every other variant passes true to g(3, …) exactly when artist is null, and hands
            // title to d even when it is null.
            default: {
                q1.y_2 exoPlayer2 = (q1.y_2) this.player;
                f2.k_2 params2 = exoPlayer2.z();
                params2.getClass();
                f2.j_2 builder2 = new f2.j_2(params2);
                builder2.a(1);
                builder2.a(3);
                String artist = this.artist;
                builder2.e(artist);
                builder2.g(3, artist == null);
                builder2.d(this.title);
                exoPlayer2.X(new f2.k_2(builder2));
                return g7.n_2.a;
            }
        }
    }
}
