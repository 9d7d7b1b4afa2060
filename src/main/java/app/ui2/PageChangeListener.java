package app.ui2;

/** Told which page a paged carousel (CarouselViewHolder) now shows. */
public interface PageChangeListener {
    void onPageSelected(int position);
}
