package app.ui2;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.player.ui.PlayerUiUtils;

import com.dorvaro.mirror.MainActivity;
import com.dorvaro.mirror.PlayerActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * Click actions. Kind 1: the featured box's play button. When none of the program's options can
 * play inside the box, the full player opens with all of them as its plan; otherwise the box tries
 * its current option again. Kind 7: the close action of a sheet that is not built yet (nothing to
 * close).
 */
public final class ActionClickListener implements View.OnClickListener, t7.a_2 {
    public final int kind;
    public final boolean openPlayer;
    public final MainActivity activity;
    public final ProgramDetail detail;

    public ActionClickListener(int kind) {
        this(false, null, null, kind);
    }

    public ActionClickListener(boolean openPlayer, MainActivity activity, ProgramDetail detail, int kind) {
        this.kind = kind;
        this.openPlayer = openPlayer;
        this.activity = activity;
        this.detail = detail;
    }

    @Override
    public Object b() {
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public void onClick(View view) {
        if (kind != 1 || activity == null || detail == null || detail.match == null) return;
        List<ChannelOption> options = activity.cachedItems != null ? activity.cachedItems : StreamHelpers.buildCardItems(detail);
        if (openPlayer) {
            try {
                JSONArray plan = new JSONArray();
                for (ChannelOption option : options) {
                    plan.put(new JSONObject().put("f", option.source).put("m", option.kind).put("u", option.url).put("r", option.recipeKey));
                }
                activity.startActivity(new Intent(activity, PlayerActivity.class)
                        .putExtra("name", detail.match.name)
                        .putExtra("titulo", detail.match.displayTitle())
                        .putExtra("mode", "match")
                        .putExtra("plan", plan.toString()));
            } catch (Exception e) {
                Toast.makeText(activity, "No se pudo abrir el reproductor.", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        StreamController controller = activity.adapter;
        if (controller == null || options.isEmpty()) return;
        int position = Math.max(0, Math.min(activity.getCurrentPosition(), options.size() - 1));
        controller.startSession(options.get(position).url, "caja-toque", "reintentó", PlayerUiUtils.windowAndJoin(position, options));
    }
}
