// Stand-in for androidx.media3.ui.PlayerControlView.SettingsAdapter (R8 name t3.k_2): e is its sub-texts.
package t3;

public class k_2 {
    public String[] e;
}
