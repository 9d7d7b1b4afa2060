/*
 * Immutable holder for ten strings: seven display texts for a consent prompt (title, intro,
 * acknowledgement, safety, age, and the accept and decline labels) and three document URLs. Every
 * field is final and set once in the constructor, so an instance never changes after it is built
 * and can be read from any thread. ResolvedConsent carries the same ten fields plus appName and
 * message.
 */
package io.rentatia.sdk;

public final class ConsentText {
    @org.jetbrains.annotations.NotNull()
    private final java.lang.String title;
    @org.jetbrains.annotations.NotNull()
    private final java.lang.String intro;
    @org.jetbrains.annotations.NotNull()
    private final java.lang.String acknowledgement;
    @org.jetbrains.annotations.NotNull()
    private final java.lang.String safety;
    @org.jetbrains.annotations.NotNull()
    private final java.lang.String age;
    @org.jetbrains.annotations.NotNull()
    private final java.lang.String accept;
    @org.jetbrains.annotations.NotNull()
    private final java.lang.String decline;
    @org.jetbrains.annotations.NotNull()
    private final java.lang.String termsUrl;
    @org.jetbrains.annotations.NotNull()
    private final java.lang.String privacyUrl;
    @org.jetbrains.annotations.NotNull()
    private final java.lang.String eulaUrl;
    
    /**
     * Arguments are stored as given. The NotNull annotations state the contract but nothing here
     * rejects null. All ten parameters are Strings, so swapping two of them, for example termsUrl
     * and privacyUrl, still compiles and silently mislabels both links.
     */
    public ConsentText(@org.jetbrains.annotations.NotNull()
    java.lang.String title, @org.jetbrains.annotations.NotNull()
    java.lang.String intro, @org.jetbrains.annotations.NotNull()
    java.lang.String acknowledgement, @org.jetbrains.annotations.NotNull()
    java.lang.String safety, @org.jetbrains.annotations.NotNull()
    java.lang.String age, @org.jetbrains.annotations.NotNull()
    java.lang.String accept, @org.jetbrains.annotations.NotNull()
    java.lang.String decline, @org.jetbrains.annotations.NotNull()
    java.lang.String termsUrl, @org.jetbrains.annotations.NotNull()
    java.lang.String privacyUrl, @org.jetbrains.annotations.NotNull()
    java.lang.String eulaUrl) {
        super();
        this.title = title;
        this.intro = intro;
        this.acknowledgement = acknowledgement;
        this.safety = safety;
        this.age = age;
        this.accept = accept;
        this.decline = decline;
        this.termsUrl = termsUrl;
        this.privacyUrl = privacyUrl;
        this.eulaUrl = eulaUrl;
    }
    
    /**
     * Each getter returns the stored reference unchanged, with no formatting, trimming or fallback
     * text.
     */
    @org.jetbrains.annotations.NotNull()
    public final java.lang.String getTitle() {
        return title;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final java.lang.String getIntro() {
        return intro;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final java.lang.String getAcknowledgement() {
        return acknowledgement;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final java.lang.String getSafety() {
        return safety;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final java.lang.String getAge() {
        return age;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final java.lang.String getAccept() {
        return accept;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final java.lang.String getDecline() {
        return decline;
    }
    
    /**
     * The three URL getters return the strings as stored, and nothing in this class checks that
     * they are well-formed URLs.
     */
    @org.jetbrains.annotations.NotNull()
    public final java.lang.String getTermsUrl() {
        return termsUrl;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final java.lang.String getPrivacyUrl() {
        return privacyUrl;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final java.lang.String getEulaUrl() {
        return eulaUrl;
    }
}
