package app.ui2;

/** Marks an activity whose first resume may open the "pausa.al_abrir" page (LifecycleTracker). */
public interface PausableActivity {
}
