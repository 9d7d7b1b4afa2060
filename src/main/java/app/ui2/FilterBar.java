package app.ui2;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import java.util.List;

/**
 * The first-run tutorial of the live tab: the screen is dimmed except a rounded spotlight
 * ({@link #bounds}) on one part of it at a time, with a caption. A tap goes to the next step (the
 * spotlight slides there, see {@link BoundsAnimator}); back or the last tap closes it. Each step
 * finds its area with a function of this view (ViewMapper kinds 14–25): null skips the step.
 */
@SuppressLint("ViewConstructor")
public final class FilterBar extends View {
    /** One step: the caption and the function that gives its area (a Rect in this view). */
    public static final class Step {
        public final String text;
        public final t7.l_2 area;

        public Step(String text, t7.l_2 area) {
            this.text = text;
            this.area = area;
        }
    }

    public final g.j_2 activity;
    public final List<Step> steps;
    /** Spotlight, in this view's coordinates. */
    public final RectF bounds = new RectF();
    /** Back closes the tutorial while it shows. */
    public final b.p_2 backCallback;
    private final t7.a_2 abrirFiltro;
    private final t7.a_2 cerrarFiltro;
    private final t7.a_2 hayModos;
    private final t7.a_2 onClose;
    private final Paint dim = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint hole = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint caption = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private int index = -1;
    private ValueAnimator animator;

    public FilterBar(g.j_2 activity, List<Step> steps, t7.a_2 abrirFiltro, t7.a_2 cerrarFiltro, t7.a_2 hayModos, t7.a_2 onClose) {
        super(activity);
        this.activity = activity;
        this.steps = steps;
        this.abrirFiltro = abrirFiltro;
        this.cerrarFiltro = cerrarFiltro;
        this.hayModos = hayModos;
        this.onClose = onClose;
        setLayerType(LAYER_TYPE_HARDWARE, null);
        dim.setColor(0xCC000000);
        hole.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        caption.setColor(Color.WHITE);
        caption.setTextSize(dp(17));
        setClickable(true);
        this.backCallback = new b.p_2(true) {
            @Override
            public void a() {
                close();
            }
        };
    }

    public t7.a_2 getAbrirFiltro() {
        return abrirFiltro;
    }

    public t7.a_2 getCerrarFiltro() {
        return cerrarFiltro;
    }

    /** Whether the filter offers modes (destacados/todos); a Boolean. */
    public t7.a_2 getHayModos() {
        return hayModos;
    }

    public int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /** The view's area in this overlay, or null when it is missing, hidden or not laid out. */
    public Rect rectOf(int id) {
        return rectOfView(activity.findViewById(id));
    }

    public Rect rectOfView(View view) {
        if (view == null || !view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) return null;
        int[] here = new int[2];
        int[] there = new int[2];
        getLocationInWindow(here);
        view.getLocationInWindow(there);
        int left = there[0] - here[0];
        int top = there[1] - here[1];
        return new Rect(left, top, left + view.getWidth(), top + view.getHeight());
    }

    /**
     * The first child of the list that lies fully above {@code bottom} (in this overlay), stored in
     * {@code ref.n}; nothing is stored when none does.
     */
    public static void collectRect(FilterBar bar, int bottom, u7.n_2 ref, ViewGroup list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            Rect r = bar.rectOfView(list.getChildAt(i));
            if (r != null && r.top >= 0 && r.bottom <= bottom) {
                ref.n = r;
                return;
            }
        }
    }

    /** Shows the overlay over the whole window and goes to the first step with an area. */
    public void show() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bringToFront();
        activity.k().a(activity, backCallback);
        post(this::next);
    }

    /** The next step whose area exists; after the last one the tutorial closes. */
    public void next() {
        while (++index < steps.size()) {
            Object area = steps.get(index).area.a(this);
            if (area instanceof Rect) {
                moveTo(new RectF((Rect) area));
                return;
            }
        }
        close();
    }

    private void moveTo(RectF target) {
        target.inset(-dp(6), -dp(6));
        if (animator != null) animator.cancel();
        if (bounds.isEmpty()) {
            bounds.set(target);
            invalidate();
            return;
        }
        ValueAnimator a = ValueAnimator.ofFloat(0f, 1f);
        a.setDuration(320L);
        a.setInterpolator(new DecelerateInterpolator());
        a.addUpdateListener(new BoundsAnimator(this, new RectF(bounds), target));
        a.start();
        animator = a;
    }

    public void close() {
        if (animator != null) animator.cancel();
        backCallback.b();
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        if (onClose != null) onClose.b();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) next();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), dim);
        if (bounds.isEmpty() || index < 0 || index >= steps.size()) return;
        float r = dp(14);
        canvas.drawRoundRect(bounds, r, r, hole);
        // The caption goes below the spotlight, or above it when the spotlight is low.
        int width = getWidth() - dp(48);
        StaticLayout text = StaticLayout.Builder.obtain(steps.get(index).text, 0, steps.get(index).text.length(), caption, Math.max(1, width))
                .setAlignment(Layout.Alignment.ALIGN_CENTER).build();
        float y = bounds.bottom + dp(16);
        if (y + text.getHeight() > getHeight() - dp(96)) y = bounds.top - dp(16) - text.getHeight();
        canvas.save();
        canvas.translate(dp(24), Math.max(dp(24), y));
        text.draw(canvas);
        canvas.restore();
    }
}
