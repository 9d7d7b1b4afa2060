/*
 * Creates threads whose name and daemon flag depend on kind: kinds 0 to 4 give named daemon
 * threads, kind 5 hands the runnable to ConsentConfigClient.a, and any other value gives a
 * non-daemon thread with a fixed name.
 */
package app.ui2;

import io.rentatia.sdk.ConsentConfigClient;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {

    public final int kind;

    public NamedThreadFactory(int kind) {
        this.kind = kind;
    }

	@Override
	public final Thread newThread(Runnable runnable) {
        switch (kind) {
            case 0: {
				Thread thread = new Thread(runnable, "abrir");
				// As daemon threads, they do not keep the process alive once only such threads
				// remain.
				thread.setDaemon(true);
				return thread;
			}
			case 1: {
				Thread thread = new Thread(runnable, "chip-firma");
				thread.setDaemon(true);
				return thread;
			}
			case 2: {
				Thread thread = new Thread(runnable, "lotes");
				thread.setDaemon(true);
				return thread;
			}
			case 3: {
				Thread thread = new Thread(runnable, "prestador");
				thread.setDaemon(true);
				return thread;
			}
			case 4: {
				Thread thread = new Thread(runnable, "prestador-aval");
				thread.setDaemon(true);
				return thread;
			}
			case 5:
                return ConsentConfigClient.a(runnable);
            default:
				return new Thread(runnable, "ExoPlayer:AudioTrackReleaseThread");
		}
	}
}
