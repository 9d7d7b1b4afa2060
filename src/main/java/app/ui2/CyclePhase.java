/*
 * Six phases, declared in this order, which also fixes their ordinal values.
 */
package app.ui2;

public enum CyclePhase {
    ESPERANDO_VENTANA,
    DESCANSO,
    ENTRANDO,
    AGUARDANDO,
    SALIENDO,
    FUERA;

}
