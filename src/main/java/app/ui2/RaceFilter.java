/*
 * Predicate and callback over a StreamController, chosen by variant. 0 and any unlisted variant
 * test whether an index equals activeIndex, 1 tests whether a plan entry is eligible, and 2
 * forwards a message to log3.
 */
package app.ui2;

public final class RaceFilter implements t7.l_2 {
    public final int variant;
    public final StreamController race;

    public RaceFilter(StreamController catalogState, int variant) {
        this.variant = variant;
        this.race = catalogState;
    }

    @Override
    public final Object a(Object value) {
        switch (this.variant) {
            case 0:
                return ((Integer) value).intValue() == this.race.activeIndex;
            // The index must lie within plan. The result is true only when the entry's kind is
            // "raspar-navegador", it is not excluded, and its keyOf is neither in skippedKeys nor
            // equal to finalKey; a null finalKey never matches.
            case 1: {
                int index = (Integer) value;
                StreamController catalogState = this.race;
                return u7.h.a(((ChannelOption) catalogState.plan.get(index)).kind, "raspar-navegador") && !((ChannelOption) catalogState.plan.get(index)).excluded
                        && !catalogState.skippedKeys.contains(StreamController.keyOf((ChannelOption) catalogState.plan.get(index)))
                        && !StreamController.keyOf((ChannelOption) catalogState.plan.get(index)).equals(catalogState.finalKey);
            }
            case 2: {
                String message = (String) value;
                message.getClass();
                this.race.log3(message);
                return g7.n_2.a;
            }
            default:
                return ((Integer) value).intValue() == this.race.activeIndex;
        }
    }
}
