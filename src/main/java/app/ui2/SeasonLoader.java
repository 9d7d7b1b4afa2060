package app.ui2;

import com.dorvaro.mirror.TeleFichaActivity;

import kotlin.Pair;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * Suspend block of the TV ficha: loads a season that is not cached yet (on the IO dispatcher),
 * caches it, updates its tab's episode count and, if that season is still the one selected,
 * draws its episodes. A failed load shows the status line.
 */
public final class SeasonLoader extends m7.i_2 implements t7.p_2 {
    public final TeleFichaActivity activity;
    public final String seasonId;
    public final boolean focus;
    public final boolean toWatch;
    int label;

    public SeasonLoader(TeleFichaActivity activity, String seasonId, boolean focus, boolean toWatch, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.seasonId = seasonId;
        this.focus = focus;
        this.toWatch = toWatch;
    }

    @Override
    public final Object h(Object scope, Object continuation) {
        return ((SeasonLoader) i(scope, (Continuation) continuation)).k(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Continuation i(Object value, Continuation completion) {
        return new SeasonLoader(activity, seasonId, focus, toWatch, completion);
    }

    @Override
    public final Object k(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        if (label == 0) {
            label = 1;
            result = CineCatalog.INSTANCE.fetchDetail(RelayRouter.resolveServerHost(activity), seasonId, this);
            if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) return result;
        }
        if (activity.isFinishing() || activity.isDestroyed()) return kotlin.Unit.INSTANCE;
        SeriesDetail season = ((Pair<String, SeriesDetail>) result).getSecond();
        if (season == null) {
            if (seasonId.equals(activity.seasonSeleccionada)) {
                activity.showStatus(Strings.get("cine.error_temporada", "No se pudo cargar esta temporada."));
            }
            return kotlin.Unit.INSTANCE;
        }
        activity.titulosCache.put(seasonId, season);
        activity.updateSeasonCount(seasonId);
        // The user may have moved to another season meanwhile: then only the cache is filled.
        if (seasonId.equals(activity.seasonSeleccionada)) {
            TeleFichaActivity.renderEpisodes(activity, season, focus, toWatch, 0, 8);
        }
        return kotlin.Unit.INSTANCE;
    }
}
