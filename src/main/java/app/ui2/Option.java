/*
 * Logo source identified by a URL and a round flag, both passed to LogoSource and also kept here.
 * Two options are equal when URL and flag match, and hashCode combines the same two values.
 */
package app.ui2;

public final class Option extends LogoSource {
    public final boolean round;
    public final String url;

    public Option(String str, boolean z) {
        super(str, z);
        this.url = str;
        this.round = z;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof Option) {
                Option option = (Option) obj;
                if (this.url.equals(option.url) && this.round == option.round) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return Boolean.hashCode(this.round) + (this.url.hashCode() * 31);
    }

    public final String toString() {
        return "Opcion(url=" + this.url + ", redondo=" + this.round + ")";
    }
}
