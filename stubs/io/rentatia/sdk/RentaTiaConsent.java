// Stand-in for the bandwidth-sharing SDK's own consent dialog (the SDK can't be had): the consent
// copy, its links, an age check box and accept/decline buttons. The answer is given once.
package io.rentatia.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import functions.Action;
import internal.ConsentState;
import kotlin.Unit;
import uniffi.cr_android.ConsentLink;

public final class RentaTiaConsent {
    private RentaTiaConsent() {
    }

    /** Shows the dialog; onResult receives one CrConsentResult. */
    public static void show(Activity activity, ConsentText text, Action onResult) {
        Dialog dialog = new Dialog(activity);
        ConsentState answered = new ConsentState();
        Action once = result -> e(answered, onResult, (CrConsentResult) result);
        LinearLayout card = new LinearLayout(activity);
        card.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (20 * activity.getResources().getDisplayMetrics().density);
        card.setPadding(pad, pad, pad, pad);
        card.setBackgroundColor(0xFF202124);
        LinearLayout body = new LinearLayout(activity);
        body.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(activity);
        scroll.addView(body);
        card.addView(scroll, new LinearLayout.LayoutParams(-1, -2));
        addText(body, activity, text.getTitle(), 20f);
        for (String paragraph : new String[]{text.getIntro(), text.getAcknowledgement(), text.getSafety()}) {
            if (!paragraph.trim().isEmpty()) addText(body, activity, paragraph, 14f);
        }
        String[][] links = {{"Terms", text.getTermsUrl()}, {"Privacy", text.getPrivacyUrl()}, {"EULA", text.getEulaUrl()}};
        for (String[] link : links) {
            if (link[1].trim().isEmpty()) continue;
            TextView view = addText(body, activity, link[0], 14f);
            view.setTextColor(0xFF8AB4F8);
            ConsentLink consentLink = new ConsentLink(link[0], link[1]);
            view.setOnClickListener(v -> f(activity, consentLink, v));
        }
        CheckBox age = new CheckBox(activity);
        age.setText(text.getAge());
        age.setTextColor(0xFFFFFFFF);
        card.addView(age);
        Button accept = new Button(activity);
        accept.setText(text.getAccept());
        accept.setOnClickListener(v -> d(age, dialog, once, v));
        card.addView(accept);
        Button decline = new Button(activity);
        decline.setText(text.getDecline());
        decline.setOnClickListener(v -> a(dialog, once, v));
        card.addView(decline);
        RentaTiaConsent$show$root$1 root = new RentaTiaConsent$show$root$1(activity, card);
        root.getViewTreeObserver().addOnGlobalLayoutListener(() -> i(root));
        dialog.setContentView(root);
        dialog.setOnShowListener(d -> h(age, d));
        dialog.setOnCancelListener(d -> once.invoke(CrConsentResult.DISMISSED));
        dialog.show();
    }

    private static TextView addText(LinearLayout layout, Activity activity, String text, float size) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextSize(size);
        view.setTextColor(0xFFFFFFFF);
        layout.addView(view);
        return view;
    }

    /** Decline. */
    public static void a(Dialog dialog, Action onResult, View view) {
        dialog.dismiss();
        onResult.invoke(CrConsentResult.DECLINED);
    }

    /** Accept: only with the age box ticked. */
    public static void d(CheckBox age, Dialog dialog, Action onResult, View view) {
        if (!age.isChecked()) {
            age.setError(age.getText());
            age.requestFocus();
            return;
        }
        dialog.dismiss();
        onResult.invoke(CrConsentResult.GRANTED);
    }

    /** Hands the first answer on; later ones are dropped. */
    public static Unit e(ConsentState answered, Action onResult, CrConsentResult result) {
        if (!answered.value) {
            answered.value = true;
            onResult.invoke(result);
        }
        return Unit.INSTANCE;
    }

    /** Opens a consent link. */
    public static void f(Activity activity, ConsentLink link, View view) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link.getUrl())));
        } catch (RuntimeException e) {
            // no browser
        }
    }

    /** On show, the age box takes the focus (D-pad). */
    public static void h(CheckBox age, DialogInterface dialog) {
        age.requestFocus();
    }

    /** Keeps the card within 90% of the screen height. */
    public static void i(RentaTiaConsent$show$root$1 root) {
        int max = (int) (root.getResources().getDisplayMetrics().heightPixels * 0.9f);
        if (root.card.getHeight() > max) {
            root.card.getLayoutParams().height = max;
            root.card.requestLayout();
        }
    }
}
