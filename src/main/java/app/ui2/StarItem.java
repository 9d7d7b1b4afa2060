package app.ui2;

/** What a WrapperHolder row shows: a shelf of channels (CarouselItem). */
public abstract class StarItem {
}
