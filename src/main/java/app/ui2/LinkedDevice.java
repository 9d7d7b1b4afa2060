package app.ui2;

/**
 * A device in the Unión group, as the server lists it in "aparatos": id (n), name, type (tele /
 * celular), whether it is this device (yo) and whether it may add more devices (puede_unir).
 * UnionDevice and DeviceEntry are this class; isThisDevice and isCurrent are the names other
 * screens read isSelf by.
 */
public final class LinkedDevice extends TvOption {
    public final String id;
    public final String name;
    public final String type;
    public final boolean isSelf;
    public final boolean isThisDevice;
    public final boolean isCurrent;
    public final boolean canJoin;

    public LinkedDevice(String id, String name, String type, boolean isSelf, boolean canJoin) {
        super(id, name);
        this.id = id;
        this.name = name;
        this.type = type;
        this.isSelf = isSelf;
        this.isThisDevice = isSelf;
        this.isCurrent = isSelf;
        this.canJoin = canJoin;
    }

    @Override public boolean equals(Object o) {
        if (!(o instanceof LinkedDevice)) return false;
        LinkedDevice d = (LinkedDevice) o;
        return id.equals(d.id) && name.equals(d.name) && type.equals(d.type) && isSelf == d.isSelf && canJoin == d.canJoin;
    }

    @Override public int hashCode() { return ((id.hashCode() * 31 + name.hashCode()) * 31 + type.hashCode()) * 31 + (isSelf ? 1 : 0) * 2 + (canJoin ? 1 : 0); }

    @Override public String toString() { return "Aparato(n=" + id + ", nombre=" + name + ", tipo=" + type + ", yo=" + isSelf + ", puedeUnir=" + canJoin + ")"; }
}
