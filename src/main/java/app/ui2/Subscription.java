package app.ui2;

/** The subscription part of the account, as the TV profile shows it: days left (null = unknown), expired, a summary line. */
public final class Subscription {
    public final Integer daysLeft;
    public final boolean expired;
    public final String summary;

    public Subscription(Integer daysLeft, boolean expired, String summary) {
        this.daysLeft = daysLeft;
        this.expired = expired;
        this.summary = summary;
    }

    public final boolean isExpired() { return expired; }
}
