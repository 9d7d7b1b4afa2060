package app.ui2;

/**
 * Filter modes: by country (PAIS), favorites (FAVORITOS) or everything (TODOS).
 */
public enum FilterMode {

    /**
     * Declaration order sets ordinal(); reordering constants changes those values.
     */
    PAIS,
    FAVORITOS,
    TODOS;

}
