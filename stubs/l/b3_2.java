// Stand-in for androidx.appcompat.widget.Toolbar.ExpandedActionViewMenuPresenter (R8 name l.b3_2): its expanded item
// (package-private mCurrentExpandedItem in the library, read by reflection from the real presenter).
package l;

import androidx.appcompat.view.menu.MenuItemImpl;

import java.lang.reflect.Field;

public final class b3_2 {
    /** mCurrentExpandedItem */
    public final MenuItemImpl o;

    public b3_2(Object presenter) {
        try {
            Field field = presenter.getClass().getDeclaredField("mCurrentExpandedItem");
            field.setAccessible(true);
            this.o = (MenuItemImpl) field.get(presenter);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            throw new IllegalStateException("ExpandedActionViewMenuPresenter.mCurrentExpandedItem", e);
        }
    }
}
