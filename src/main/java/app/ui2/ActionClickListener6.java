/*
 * Routes clicks from several UI spots through one listener: kind picks the action, and target and
 * payload are cast to kind-specific types only when a click arrives. Kind 0 handles a menu choice
 * in the TV activity. The "pais" key opens the country picker, and any other key moves focus back
 * into the channel list. Kind 1 and every other kind hand their two objects and the clicked view
 * to static methods of the consent class.
 */
package app.ui2;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.dorvaro.mirror.TvActivity;

import io.rentatia.sdk.RentaTiaConsent;

import checks.Strings;

import uniffi.cr_android.ConsentLink;

public final class ActionClickListener6 implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object payload;
    public ActionClickListener6(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }
@Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object payload = this.payload;
        Object target = this.target;
        switch (kind) {
            case 0: {
                MenuChoice choice = (MenuChoice) target;
                TvActivity activity = (TvActivity) payload;
                boolean active = TvActivity.active;
                if (choice.key.equals("pais")) {
                    activity.openCountryPicker(true);
                } else {
                    View channelList = activity.canales;
                    if (channelList == null) {
                        Strings.throwUninitialized("canales");
                        throw null;
                    }
                    ProgramDetail programDetail = activity.selectedProgram;
                    Channel2 channel;
                    // Looks for the channel row tagged with the guide key of the selected
                    // program's channel. With no selected program or no channel, the lookup is
                    // made with a null tag.
                    View viewWithTag = channelList.findViewWithTag((programDetail == null || (channel = programDetail.channel) == null) ? null : GuideUrls.guiaKey(channel));
                    if (viewWithTag == null) {
                        ViewGroup viewGroup2 = activity.canales;
                        if (viewGroup2 == null) {
                            Strings.throwUninitialized("canales");
                            throw null;
                        }
                        // When no tagged row exists, the first row is used, so focus still lands
                        // inside the list. An empty list yields null, and then nothing is focused.
                        viewWithTag = viewGroup2.getChildAt(0);
                    }
                    if (viewWithTag != null) {
                        // A row that is a group passes focus to its first child, so the inner item
                        // takes focus rather than its container. A leaf row takes focus itself.
                        ViewGroup viewGroup3 = viewWithTag instanceof ViewGroup ? (ViewGroup) viewWithTag : null;
                        if (viewGroup3 != null) {
                            View childAt = viewGroup3.getChildAt(0);
                            if (childAt != null) {
                                viewWithTag = childAt;
                            }
                        }
                        viewWithTag.requestFocus();
                    }
                }
                return;
            }
            case 1: {
                RentaTiaConsent.f((Activity) target, (ConsentLink) payload, view);
                return;
            }
            // Every kind other than 0 and 1 lands here, so a target that is not a Dialog fails
            // with ClassCastException at click time.
            default: {
                RentaTiaConsent.a((Dialog) target, (ViewActionLambda) payload, view);
                return;
            }
        }
    }
}
