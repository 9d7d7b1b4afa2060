// Stand-in for androidx.appcompat.widget.Toolbar.OnMenuItemClickListener (R8 name l.d3_2).
package l;

import androidx.appcompat.widget.Toolbar;

public interface d3_2 extends Toolbar.OnMenuItemClickListener {}
