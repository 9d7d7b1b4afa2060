// Stand-in for kotlin.random.Random under the made-up name random.RandomSource: DEFAULT is Random.Default.
package random;

public final class RandomSource {
    public static final kotlin.random.Random DEFAULT = kotlin.random.Random.Default;
}
