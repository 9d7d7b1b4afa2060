package app.ui2;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.dorvaro.mirror.tele.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** TitleAdapter (the search results' headers, on the w3.h0_2 stand-in) creating and binding its row inside a real RecyclerView. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TitleAdapterTest {

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 800);
    }

    @Test
    public void bindsTheTitleRowAndRebindsOnDataSetChange() {
        Application app = RuntimeEnvironment.getApplication();
        RecyclerView list = new RecyclerView(app);
        list.setLayoutManager(new LinearLayoutManager(app));
        TitleAdapter adapter = new TitleAdapter("Novedades");
        list.setAdapter(adapter);
        layout(list);

        assertEquals(1, list.getChildCount());
        TextView row = list.getChildAt(0).findViewById(R.id.tituloBusqueda);
        assertEquals("Novedades", row.getText().toString());
        float density = app.getResources().getDisplayMetrics().density;
        assertEquals((int) (22 * density), row.getPaddingTop());
        assertEquals(adapter, list.getChildViewHolder(row).getBindingAdapter());

        adapter.topPaddingDp = 40;
        adapter.f();
        layout(list);
        assertEquals(1, list.getChildCount());
        TextView rebound = list.getChildAt(0).findViewById(R.id.tituloBusqueda);
        assertEquals((int) (40 * density), rebound.getPaddingTop());
    }
}
