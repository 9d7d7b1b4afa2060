// Stand-in for androidx.appcompat.app.AppCompatActivity (R8 name g.j_2).
package g;

import androidx.appcompat.app.AppCompatActivity;

public class j_2 extends AppCompatActivity implements b.m_2 {
    @Override public b.m_2.Dispatcher k() { return new b.m_2.Dispatcher(getOnBackPressedDispatcher()); }
}
