/*
 * Builds player-screen widgets and text in code. One factory makes a one-line, bold, white text
 * button with a start icon; one function writes a time label from the attached player's position
 * minus a fixed offset.
 */
package app.ui2;

import android.util.TypedValue;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;

import com.dorvaro.mirror.PlayerActivity;

import java.util.Formatter;

public final class PlayerUi {
   public static final PlayerUi INSTANCE = new PlayerUi();

   public static final TextView createControlButton(
      PlayerActivity activity, float density, String text, int iconRes, t7.a_2 onClick
   ) {
      TextView btn = new TextView(activity);
      btn.setText(text);
      btn.setTextSize(14.0F);
      btn.setTypeface(btn.getTypeface(), 1);
      btn.setTextColor(-1);
      btn.setGravity(16);
      btn.setMaxLines(1);
      btn.setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, 0, 0);
      // Sizes are given in dp and multiplied by density, so at density 2.0 the icon gap is 16 px
      // and each side's padding is 24 px.
      btn.setCompoundDrawablePadding((int)(8 * density));
      int hPad = (int)(12 * density);
      btn.setPadding(hPad, 0, hPad, 0);
      TypedValue typedValue = new TypedValue();
      activity.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
      btn.setBackgroundResource(typedValue.resourceId);
      btn.setOnClickListener(new ActionClickListener5(onClick, 2));
      return btn;
   }

   public static final void updateTimeLabel(
      PlayerView pv, TextView tvTime, StringBuilder timeBuilder, Formatter timeFormatter, long discountMs
   ) {
      androidx.media3.common.Player player = pv.getPlayer();
      long position;
      if (player != null) {
         position = ((q1.y_2)player).u();
      } else {
         position = -9223372036854775807L;
      }

      String label;
      // With no player or a non-positive position the label is empty. Otherwise discountMs is
      // subtracted and the result is clamped at zero, so position 5000 with a discount of 8000
      // shows zero.
      if (position != -9223372036854775807L && position > 0L) {
         long remaining = position - discountMs;
         label = l1.v_2.C(timeBuilder, timeFormatter, remaining >= 0L ? remaining : 0L);
      } else {
         label = "";
      }

      tvTime.setText(label);
   }
}
