package app.ui2;

/** The bottom sheet on screen, if any (BottomSheetOverlay2 clears it when dismissed). */
public final class Sheets {
    public static final Sheets INSTANCE = new Sheets();
    public static volatile Object current;
}
