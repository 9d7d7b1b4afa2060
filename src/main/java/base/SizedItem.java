package base;

/**
 * An element that carries a byte size; TeleUtils.sumSizes adds up the sizes of a list of them
 * (as a long, so large totals do not overflow).
 */
public class SizedItem {
    public long size;
}
