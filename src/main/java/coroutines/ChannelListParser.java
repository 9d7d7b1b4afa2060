package coroutines;

import java.util.List;

import app.ui2.Channel2;

/**
 * Reads the text of a kept channel list (the body of canales_guardados.txt, after its key line)
 * into its channels; o_2's start-up task warms Registry.cache with it. ApiClient::leerCanales is the
 * app's reader of that text.
 */
public interface ChannelListParser {
    List<Channel2> parse(String text);
}
