package app.ui2;

/**
 * El veredicto, solo el estado.
 */
public enum Verdict { BIEN, MAL, DUDA, ESPERA }
