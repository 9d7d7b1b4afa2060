package app.ui2;

/**
 * Line transform of a subtitle cue (kind 5): the line gets {@code content} (the non-breaking-space
 * padding of {@code subs.aire}) on both sides, so its background box has air around the text.
 * Blank lines are left as they are.
 */
public final class SubtitleReplacer implements t7.l_2 {
    public final String content;
    public final int kind;

    public SubtitleReplacer(String content, int kind) {
        this.content = content;
        this.kind = kind;
    }

    @Override
    public Object a(Object line) {
        CharSequence text = (CharSequence) line;
        if (text.toString().trim().isEmpty()) return text;
        return content + text + content;
    }
}
