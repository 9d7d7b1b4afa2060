/*
 * Immutable set of twelve strings for a consent prompt: the ten that ConsentText holds, plus
 * appName and message. Every field is final and assigned once in the constructor, and the getters
 * only return the stored values, so an instance never changes after it is built.
 */
package io.rentatia.sdk;

public final class ResolvedConsent {
    @org.jetbrains.annotations.NotNull()
    private final java.lang.String title;
    @org.jetbrains.annotations.NotNull()
    private final java.lang.String appName;
    @org.jetbrains.annotations.NotNull()
    private final java.lang.String intro;
    @org.jetbrains.annotations.NotNull()
    private final java.lang.String message;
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
     * Twelve positional String parameters. Swapping two of them, such as intro and message, still
     * compiles and silently shows the wrong text. Nothing here checks for null or empty values,
     * whatever the annotations say.
     */
    public ResolvedConsent(@org.jetbrains.annotations.NotNull()
    java.lang.String title, @org.jetbrains.annotations.NotNull()
    java.lang.String appName, @org.jetbrains.annotations.NotNull()
    java.lang.String intro, @org.jetbrains.annotations.NotNull()
    java.lang.String message, @org.jetbrains.annotations.NotNull()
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
        // appName and message are the two fields that ConsentText does not carry. They are
        // assigned in their parameter positions, second and fourth.
        this.appName = appName;
        this.intro = intro;
        this.message = message;
        this.acknowledgement = acknowledgement;
        this.safety = safety;
        this.age = age;
        this.accept = accept;
        this.decline = decline;
        this.termsUrl = termsUrl;
        this.privacyUrl = privacyUrl;
        this.eulaUrl = eulaUrl;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final java.lang.String getTitle() {
        return title;
    }
    
    /**
     * Returns the app name exactly as passed to the constructor, with no lookup or fallback.
     */
    @org.jetbrains.annotations.NotNull()
    public final java.lang.String getAppName() {
        return appName;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final java.lang.String getIntro() {
        return intro;
    }
    
    /**
     * Returns message as given. This class does not combine it with intro or any other field.
     */
    @org.jetbrains.annotations.NotNull()
    public final java.lang.String getMessage() {
        return message;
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
     * The three URL getters return the stored strings unchanged, and nothing in this class checks
     * that they are well-formed.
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
