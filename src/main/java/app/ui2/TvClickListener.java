/*
 * Serves many views of the TV screen with one listener class: the actionId chosen at construction
 * picks the branch in onClick. Each branch acts on the shared TvActivity by switching tabs or
 * sections, moving D-pad focus, or toggling the overlay, search, guide and details panels. Other
 * branches share or request an invite link. Two branches build dialogs in code: a name editor with
 * an on-screen keyboard, and a channel filter. Branches talk to each other only through activity
 * fields such as currentProgram, searchText, nameEditor, profileName and liveGuide.
 */
package app.ui2;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorvaro.mirror.TvActivity;
import com.dorvaro.mirror.tele.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/** Clicks de la pantalla de TV; la acción se elige por actionId. */
public final class TvClickListener implements View.OnClickListener {
	/**
	 * Values 0 to 15 have their own branch; any other value goes to "inicio" and focuses row 0.
	 */
	public final int actionId;
	public final TvActivity activity;

	public TvClickListener(TvActivity activity, int actionId) {
		this.actionId = actionId;
		this.activity = activity;
	}

	@Override
	public final void onClick(View it) {
		switch (actionId) {
			case 0: {
				boolean running = TvActivity.running;
				activity.showTab(ChannelTab.EN_VIVO);
				return;
			}
			case 1: {
				boolean running = TvActivity.running;
				activity.showTab(ChannelTab.CANALES);
				return;
			}
			case 2: {
				boolean running = TvActivity.running;
				AccountManager accountManager = AccountManager.INSTANCE;
				// A stored invitation whose link passes the check is shared at once with the
				// activity's inviteText; otherwise control falls through to the background
				// request.
				Invitation invitation = AccountManager.resolve(activity).invitation;
				if (invitation != null) {
					String str = invitation.link;
					if (!c8.k_2.F0(str)) {
						activity.shareInvite(str, activity.inviteText);
						return;
					}
				}
				// Sin enlace guardado: se pide uno nuevo en segundo plano.
				d8.b0_2.q(androidx.lifecycle.j0_2.e(activity), null, new TvCoroutineTask(12, activity, null), 3);
				return;
			}
			case 3: {
				boolean running = TvActivity.running;
				// The overlay hides even when no program is selected, in which case nothing opens.
				activity.showOverlay(false);
				ProgramDetail programDetail = activity.currentProgram;
				if (programDetail != null) {
					activity.openProgram(programDetail, false);
					return;
				}
				return;
			}
			case 4: {
				boolean running = TvActivity.running;
				activity.showOverlay(false);
				// Acts as a step back: from search it returns to the guide, and otherwise it
				// closes the details panel.
				if (activity.isSearchOpen()) {
					activity.showSearch(false);
					activity.showGuide(true);
					return;
				} else {
					activity.showDetails(false);
					return;
				}
			}
			case 5: {
				TvActivity activity = this.activity;

				// Ignored while the activity is busy or has no program; case 13 does the same
				// without the busy check.
				if (activity.busy) return;
				if (activity.currentProgram == null) return;

				activity.searchText = "";
				activity.showDetails(true);
			}
				return;
			case 6: {
				boolean running = TvActivity.running;
				// Focuses the first key of tvTeclado; an empty keyboard leaves focus where it is.
				View childAt = ((ViewGroup) activity.findViewById(R.id.tvTeclado)).getChildAt(0);
				if (childAt != null) {
					childAt.requestFocus();
					return;
				}
				return;
			}
			case 7: {
				boolean running = TvActivity.running;
				activity.openMenu();
				return;
			}
			case 8: {
				boolean running = TvActivity.running;
				View findViewById = activity.findViewById(R.id.tvAjustesDetalle);
				// Only moves focus when the settings detail panel has a focusable view.
				View firstView = TvActivity.firstFocusable(findViewById);
				if (firstView != null) {
					firstView.requestFocus();
					return;
				}
				return;
			}
			case 9: {
				boolean running = TvActivity.running;
				activity.openProfile();
				return;
			}
			case 10: {
				TvActivity host = this.activity;

				// Solo un editor de nombre abierto a la vez.
				if (host.nameEditor != null) return;

				String cur = RelayRouter.getProfileName(host);

				// The default "Mi perfil" counts as no name, so the editor opens empty and shows
				// the "Tu nombre" hint.
				if (cur.equals("Mi perfil")) {
					cur = null;
				}

				// profileName holds the text being edited and starts from the stored name.
				host.profileName = cur != null ? cur : "";
				Dialog dialog = new Dialog(host, android.R.style.Theme_Translucent_NoTitleBar);
				ImageView iconView = new ImageView(host);
				TextView inputView = new TextView(host);
				inputView.setHint("Tu nombre");
				inputView.setHintTextColor(host.getColor(R.color.muted));
				inputView.setTextColor(host.getColor(R.color.text));
				inputView.setTextSize(18f);
				inputView.setMaxLines(1);
				inputView.setEllipsize(TextUtils.TruncateAt.START);
				inputView.setGravity(Gravity.CENTER_VERTICAL);
				inputView.setPadding(host.dp(18), 0, host.dp(18), 0);
				inputView.setBackgroundResource(R.drawable.tele_capsula);
				GridLayout teclado = new GridLayout(host);
				// The keyboard grid has 7 keys per row.
				teclado.setColumnCount(7);
				teclado.setBackgroundResource(R.drawable.tele_teclado);
				teclado.setPadding(host.dp(10), host.dp(10), host.dp(10), host.dp(10));
				// The reference object names TvActivity.escribirNombre(String) as the text
				// handler, alongside a TvActionCallback with code 11.
				host.buildKeyboard(teclado, -1, new TvActionCallback(host, 11),
						new d8.b1_2(1, host, TvActivity.class, "escribirNombre",
						"escribirNombre(Ljava/lang/String;)V", 0, 0, 28));

				Strings strings = Strings.INSTANCE;
				// The "Listo" button closes the dialog through DismissAction.
				View listoView = host.makeButton(Strings.get("tele.listo", "Listo"), new DismissAction(dialog, 3));
				LinearLayout.LayoutParams listoLp = new LinearLayout.LayoutParams(-1, host.dp(44));
				listoLp.topMargin = host.dp(16);
				listoView.setLayoutParams(listoLp);

				LinearLayout col2root = new LinearLayout(host);
				col2root.setOrientation(LinearLayout.VERTICAL);
				col2root.setBackgroundResource(R.drawable.tele_fila);
				col2root.setPadding(host.dp(24), host.dp(24), host.dp(24), host.dp(24));

				LinearLayout col = new LinearLayout(col2root.getContext());
				col.setGravity(Gravity.CENTER_VERTICAL);
				ViewGroup.MarginLayoutParams photoLp = new LinearLayout.LayoutParams(host.dp(44), host.dp(44));
				photoLp.setMarginEnd(host.dp(12));
				col.addView(iconView, photoLp);
				col.addView(inputView, new LinearLayout.LayoutParams(0, host.dp(44), 1f));

				LinearLayout.LayoutParams colLp = new LinearLayout.LayoutParams(-1, -2);
				colLp.bottomMargin = host.dp(16);
				col2root.addView(col, colLp);
				col2root.addView(teclado);
				col2root.addView(listoView);

				FrameLayout flRoot = new FrameLayout(host);
				flRoot.setBackgroundColor(-704313584);
				// Wraps its content and uses gravity 17, which is CENTER, so the panel sits in the
				// middle of the screen.
				FrameLayout.LayoutParams flLp = new FrameLayout.LayoutParams(-2, -2, 17);
				flRoot.addView(col2root, flLp);
				dialog.setContentView(flRoot);

				dialog.setOnKeyListener(new DialogKeyHandler(2, host));
				dialog.setOnDismissListener(new DialogDismissHandler(3, host));

				// Setting nameEditor here also arms the guard above against a second editor, and
				// updateNameEditor runs only after it is set.
				host.nameEditor = new g7.d_2(iconView, inputView);

				host.updateNameEditor();
				dialog.show();

				// Focus moves to the first key after show, so the D-pad starts on the keyboard.
				View f0View = teclado.getChildAt(0);
				if (f0View != null) {
					f0View.requestFocus();
				}
				return;
			}
			case 11: {
				boolean running = TvActivity.running;
				// The section is selected before rendering, so renderSection draws the new one.
				activity.selectSection("ajustes");
				activity.renderSection();
				return;
			}
			case 12: {
				boolean running = TvActivity.running;
				activity.selectSection("peliculas");
				activity.renderSection();
				return;
			}
			case 13: {
				if (activity.currentProgram != null) {
					activity.searchText = "";
					activity.showDetails(true);
				}
			}
				return;
			case 14: {
				boolean running = TvActivity.running;
				activity.selectSection("series");
				activity.renderSection();
				return;
			}
			case 15: {
				TvActivity activity = this.activity;

				var guide = activity.liveGuide;
				// Without a guide or with no visible channels, no dialog opens.
				if (guide == null) return;

				var mode = guide.section;
				var list = TvActivity.visibleChannels(guide.channels);
				if (list.isEmpty()) return;

				var context = activity;

				// The copies are mutable, keep their stored order and drop duplicates; the dialog
				// edits these, and only the apply handler receives them back.
				var sports = new LinkedHashSet<>(ChannelSorter.loadFilterSet(context, "filtro_deportes"));
				var leagues = new LinkedHashSet<>(ChannelSorter.loadFilterSet(context, "filtro_ligas"));
				// One mutable holder for the selected key, read and written by the mode buttons,
				// the builder, and the clear and apply handlers.
				kotlin.jvm.internal.Ref.ObjectRef selected = new kotlin.jvm.internal.Ref.ObjectRef();
				selected.element = ChannelSorter.selectedKey(context, mode);

				Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);

				var scrim = new FrameLayout(context);
				scrim.setBackgroundColor(-1207761904);

				var column = new LinearLayout(context);
				column.setOrientation(LinearLayout.VERTICAL);
				column.setPadding(context.dp(27), context.dp(22), context.dp(27), context.dp(16));

				var columnDrawable = new GradientDrawable();
				columnDrawable.setColor(-14802907);
				columnDrawable.setCornerRadius(context.dp(18));
				columnDrawable.setStroke(context.dp(1), 0x17FFFFFF);
				column.setBackground(columnDrawable);

				var headerRow = new LinearLayout(context);
				headerRow.setOrientation(LinearLayout.HORIZONTAL);
				headerRow.setGravity(Gravity.CENTER_VERTICAL);
				TextView textView = new TextView(context);
				Strings strings = Strings.INSTANCE;
				textView.setText(Strings.get("filtro.titulo_tele", "Qu\u00e9 ver"));
				textView.setTextColor(Color.WHITE);
				textView.setTextSize(20);
				textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
				headerRow.addView(textView, new LinearLayout.LayoutParams(0, -2, 1));

				var modesColumn = new LinearLayout(context);
				modesColumn.setOrientation(LinearLayout.VERTICAL);

				kotlin.jvm.internal.Ref.ObjectRef lastSelected = new kotlin.jvm.internal.Ref.ObjectRef();
				// The mode buttons get this holder before the builder exists; it is filled after
				// the loop, once the builder is created.
				kotlin.jvm.internal.Ref.ObjectRef builderRef = new kotlin.jvm.internal.Ref.ObjectRef();
				var modesViews = new ArrayList<View>();

				// Los botones de modo solo se muestran si hay una sección activa.
				if (mode != null) {
					g7.d_2[] modes = new g7.d_2[2];
					String featuredName = Strings.get("filtro.modo_destacados", "Destacados");
					modes[0] = new g7.d_2("destacados", featuredName);
					String allName = Strings.get("filtro.modo_todos", "Todos");
					modes[1] = new g7.d_2("todos", allName);
					for (g7.d_2 mode9 : (List<g7.d_2>) h7.j_2.Z(modes)) {
						String modeSlug = (String) mode9.n;
						String modeName = (String) mode9.o;
						int size = ChannelSorter.countMatching(modeSlug, list).size();
						TextView view = new TextView(context);
						view.setText(modeName + "  " + size);
						view.setTextColor(Color.WHITE);
						view.setTextSize(12);
						view.setTypeface(view.getTypeface(), Typeface.BOLD);
						view.setGravity(Gravity.CENTER);
						view.setFocusable(true);
						view.setClickable(true);
						view.setPadding(context.dp(15), 0, context.dp(15), 0);
						view.setTag(modeSlug);
						// The selected mode gets the highlight colour, and its view is kept in
						// lastSelected for the first focus.
						int x = modeSlug.equals(selected.element) ? -12952577 : -13881805;
						modeSlug.equals(selected.element);
						view.setBackground(TvActivity.roundedBackground(context, 16, x));
						view.setOnClickListener(new ClickDispatcher2(selected, modeSlug, modesViews, builderRef, context, 2));
						modesViews.add(view);
						ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(-2, context.dp(32));
						layoutParams.setMarginStart(context.dp(8));
						headerRow.addView(view, layoutParams);
						if (modeSlug.equals(selected.element)) {
							lastSelected.element = view;
						}
					}
				}

				column.addView(headerRow);

				// The builder fills modesColumn from the channel list, the selected key and both
				// filter sets, and is invoked once here to draw the starting state.
				FilterSectionBuilder builder = new FilterSectionBuilder(modesColumn, list, selected, context, sports, leagues);
				builderRef.element = builder;
				builder.invoke();

				var scroll = new ScrollView(context);
				scroll.setVerticalScrollBarEnabled(false);
				scroll.setPadding(0, context.dp(10), 0, context.dp(10));
				scroll.setClipToPadding(true);
				scroll.setVerticalFadingEdgeEnabled(true);
				scroll.setFadingEdgeLength(context.dp(24));
				scroll.addView(modesColumn);
				column.addView(scroll, new LinearLayout.LayoutParams(-2, -2));

				// La lista no pasa del 56 % del alto de la pantalla.
				var sh = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.56);
				// Example: a screen 1920 px tall gives a cap of 1075 px (1075.2 truncated).
				scroll.getViewTreeObserver().addOnPreDrawListener(new ScrollHeightClamp(scroll, sh));

				var divider = new View(context);
				divider.setBackgroundColor(352321535);
				LinearLayout.LayoutParams dividerLp = new LinearLayout.LayoutParams(-1, context.dp(1));
				dividerLp.topMargin = context.dp(12);
				column.addView(divider, dividerLp);

				var footer = new LinearLayout(context);
				footer.setOrientation(LinearLayout.HORIZONTAL);
				footer.setGravity(Gravity.CENTER_VERTICAL);
				footer.setPadding(0, context.dp(10), 0, 0);

				var clear = new TextView(context);
				clear.setText(Strings.get("filtro.quitar_filtros", "Quitar filtros"));
				clear.setTextColor(-5000264);
				clear.setTextSize(12.5f);
				clear.setTypeface(clear.getTypeface(), Typeface.BOLD);
				clear.setGravity(Gravity.CENTER);
				clear.setFocusable(true);
				clear.setClickable(true);
				clear.setPadding(context.dp(20), 0, context.dp(20), 0);
				clear.setBackground(TvActivity.roundedBackground(context, 10, Color.TRANSPARENT));
				// The clear handler gets the dialog, the activity and the selected key holder.
				clear.setOnClickListener(new DialogClickAction(dialog, context, selected, 10));
				footer.addView(clear, new LinearLayout.LayoutParams(-2, context.dp(38)));

				footer.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1f));

				var apply = new TextView(context);
				apply.setText("Ver");
				apply.setTextColor(-15461356);
				apply.setTextSize(13);
				apply.setTypeface(apply.getTypeface(), Typeface.BOLD);
				apply.setGravity(Gravity.CENTER);
				apply.setFocusable(true);
				apply.setClickable(true);
				apply.setPadding(context.dp(42), 0, context.dp(42), 0);
				var applyBg = new StateListDrawable();
				// The focused state is added first because a StateListDrawable uses the first
				// matching entry, and the empty state set matches every state.
				applyBg.addState(new int[]{android.R.attr.state_focused}, TvActivity.primaryBackground(context, true));
				applyBg.addState(new int[]{}, TvActivity.primaryBackground(context, false));
				apply.setBackground(applyBg);
				apply.setOnClickListener(new ClickDispatcher2(dialog, context, sports, leagues, selected, 3));
				footer.addView(apply, new LinearLayout.LayoutParams(-2, context.dp(38)));
				column.addView(footer);
				// The panel is 630 dp wide and centred on the scrim.
				FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(context.dp(630), -2, 17);
				scrim.addView(column, layoutParams);
				dialog.setContentView(scrim);

				// Initial focus is set once the dialog is shown, using the remembered mode view
				// and the filter column.
				dialog.setOnShowListener(new FocusOnShowListener(lastSelected, modesColumn, 1));
				dialog.show();
				return;
			}
			default: {
				boolean running = TvActivity.running;
				// Catch-all branch, reached for 16 and any unhandled value.
				activity.selectSection("inicio");
				activity.focusRow(0);
				return;
			}
		}
	}
}
