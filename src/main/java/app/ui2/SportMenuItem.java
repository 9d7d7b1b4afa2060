/*
 * Immutable value holder for three strings that are compared and hashed on all three, so equal
 * items act as one key in hash-based collections.
 */
package app.ui2;


public final class SportMenuItem {
    public final String clave;
    public final String nombre;
    public final String icono;

    /**
     * The fields are not checked for null, and a null field makes hashCode throw
     * NullPointerException.
     */
    public SportMenuItem(String clave, String nombre, String icono) {
        this.clave = clave;
        this.nombre = nombre;
        this.icono = icono;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object instanceof SportMenuItem) {
            SportMenuItem other = (SportMenuItem) object;
            return this.clave.equals(other.clave) && this.nombre.equals(other.nombre) && this.icono.equals(other.icono);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Computes (clave*31 + nombre)*31 + icono in int arithmetic, where overflow wraps; for
        // example, field hashes 1, 2 and 3 give (31+2)*31+3 = 1026.
        return this.icono.hashCode() + (this.clave.hashCode() * 31 + this.nombre.hashCode()) * 31;
    }

    @Override
    public final String toString() {
        return (("DeporteMenu(clave=" + this.clave + ", nombre=" + this.nombre + ", icono=") + this.icono + ")");
    }
}
