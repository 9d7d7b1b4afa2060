package com.dorvaro.mirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The TV home brings the focused row to the top, leaving 100 dp above every row but the first. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TeleInicioFilasManagerTest {

    static final class Rows extends RecyclerView {
        int scrolled = Integer.MIN_VALUE;

        Rows(Context c) {
            super(c);
        }

        @Override
        public void scrollBy(int x, int y) {
            scrolled = y;
        }
    }

    static final class Tall extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return 10;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = new View(parent.getContext());
            v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
            return new RecyclerView.ViewHolder(v) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }
    }

    @Test
    public void focusedRowGoesToTheTopWithAMarginFromTheSecondRowOn() {
        TvActivity host = Robolectric.buildActivity(TvActivity.class).setup().get();
        TeleInicio$filasManager$1 manager = new TeleInicio$filasManager$1(host);
        int margin = (int) (100 * host.getResources().getDisplayMetrics().density);
        Rows rows = new Rows(host);
        rows.setLayoutManager(manager);
        rows.setAdapter(new Tall());
        rows.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 800, 1000);

        View first = rows.getChildAt(0);
        assertFalse(manager.requestChildRectangleOnScreen(rows, first, new Rect(), true, true));

        View third = rows.getChildAt(2); // top 600
        assertTrue(manager.requestChildRectangleOnScreen(rows, third, new Rect(), false, true));
        assertEquals(600 - margin, rows.scrolled);
    }
}
