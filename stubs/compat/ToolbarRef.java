// Stand-in for androidx.appcompat.widget.Toolbar (made-up name compat.ToolbarRef) where a library copy (datepicker.m_2 kind 4,
// the collapse button's listener) reads its private mExpandedMenuPresenter; read by reflection from the real toolbar.
package compat;

import androidx.appcompat.widget.Toolbar;

import java.lang.reflect.Field;

import l.b3_2;

public final class ToolbarRef {
    public final Toolbar toolbar;
    /** mExpandedMenuPresenter; null while the toolbar has none */
    public final b3_2 c0;

    public ToolbarRef(Toolbar toolbar) {
        this.toolbar = toolbar;
        try {
            Field field = Toolbar.class.getDeclaredField("mExpandedMenuPresenter");
            field.setAccessible(true);
            Object presenter = field.get(toolbar);
            this.c0 = presenter == null ? null : new b3_2(presenter);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            throw new IllegalStateException("Toolbar.mExpandedMenuPresenter", e);
        }
    }
}
