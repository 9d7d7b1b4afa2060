/*
 * Holds an immutable league entry with key, name, group and sort order, and defines equality over
 * all four fields.
 */
package app.ui2;


public final class LeagueFilter {
    
    public final String key;
    
    public final String name;
    
    public final String group;
    public final int order;
    public LeagueFilter(String str, int i, String str2, String str3) {
        this.key = str;
        this.name = str2;
        this.group = str3;
        this.order = i;
    }
@Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LeagueFilter)) {
            return false;
        }
        LeagueFilter leagueFilter = (LeagueFilter) other;
        return this.key.equals(leagueFilter.key) && this.name.equals(leagueFilter.name) && this.group.equals(leagueFilter.group) && this.order == leagueFilter.order;
    }

@Override
    public final int hashCode() {
        // Combines key, name, group and then order with the usual factor 31, over the same fields
        // that equals compares. A null string field throws here and in equals.
        return Integer.hashCode(this.order) + ((this.key.hashCode() * 31 + this.name.hashCode()) * 31 + this.group.hashCode()) * 31;
    }

@Override
    public final String toString() {
        // Produces text like "LigaFiltro(clave=k, nombre=n, grupo=g, orden=2)".
        return new StringBuilder("LigaFiltro(clave=").append(this.key).append(", nombre=").append(this.name).append(", grupo=") + this.group + ", orden=" + this.order + ")";
    }
}
