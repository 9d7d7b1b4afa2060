// Stand-in for androidx.emoji2.text.EmojiCompat.MetadataRepoLoader (R8 name x0.g_2): a(callback) is load.
package x0;

public interface g_2 {
    void a(u0.a_2 callback);
}
