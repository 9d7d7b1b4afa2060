/*
 * Immutable value holder for a referral invitation: the code, share text, explanation and link,
 * together with counts of invited and rewarded users, days earned, days per reward and a cap.
 * Equality and hashing cover all nine fields, so two instances built from identical data compare
 * equal, and toString prints every field under Spanish labels.
 */
package app.ui2;


public final class Invitation {
    public final String code;
    public final int cap;
    public final int daysEarned;
    public final String explanation;
    public final String link;
    public final int rewardDays;
    public final int rewardedCount;
    public final String text;
    public final int invitedCount;

    /**
     * Arguments arrive in the order code, text, explanation, invited count, rewarded count, days
     * earned, reward days, cap, link, which differs from the field declaration order.
     */
    public Invitation(String str, String str2, String str3, int i, int i2, int i3, int i4, int i5, String str4) {
        this.code = str;
        this.text = str2;
        this.explanation = str3;
        this.invitedCount = i;
        this.rewardedCount = i2;
        this.daysEarned = i3;
        this.rewardDays = i4;
        this.cap = i5;
        this.link = str4;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof Invitation) {
                Invitation invitation = (Invitation) obj;
                // This instance's string fields are dereferenced directly and must be non-null; a
                // null string on the other instance just compares unequal.
                if (this.code.equals(invitation.code) && this.text.equals(invitation.text) && this.explanation.equals(invitation.explanation) && this.invitedCount == invitation.invitedCount && this.rewardedCount == invitation.rewardedCount && this.daysEarned == invitation.daysEarned && this.rewardDays == invitation.rewardDays && this.cap == invitation.cap && this.link.equals(invitation.link)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Folds the fields with multiplier 31 in constructor order, code first and link last,
        // using the same fields equals compares so equal objects share a hash.
        return this.link.hashCode() + ((Integer.hashCode(this.cap) + ((Integer.hashCode(this.rewardDays) + ((Integer.hashCode(this.daysEarned) + ((Integer.hashCode(this.rewardedCount) + ((Integer.hashCode(this.invitedCount) + ((this.code.hashCode() * 31 + this.text.hashCode()) * 31 + this.explanation.hashCode()) * 31) * 31)) * 31)) * 31)) * 31)) * 31);
    }

    public final String toString() {
        String str = this.code;
        String str2 = this.text;
        String str3 = this.explanation;
        int i = this.invitedCount;
        int i2 = this.rewardedCount;
        int i3 = this.daysEarned;
        int i4 = this.rewardDays;
        int i5 = this.cap;
        String str4 = this.link;
        StringBuilder r = new StringBuilder("Invitar(codigo=").append(str).append(", texto=").append(str2).append(", explica=");
        r.append(str3).append(", invitados=").append(i).append(", premiados=").append(i2).append(", diasGanados=")
                .append(i3).append(", premioDias=").append(i4).append(", tope=").append(i5).append(", enlace=");
        return r.append(str4).append(")").toString();
    }
}
