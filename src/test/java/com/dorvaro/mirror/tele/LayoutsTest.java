package com.dorvaro.mirror.tele;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import androidx.appcompat.widget.Toolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The screens' layouts, menus and colours: each layout the code inflates holds every id the code looks up, of the class it casts to. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutsTest {

    // layout: id=Class[:gone|:invisible][^ParentClass][@Margin|@FrameLayout] … ("." is the root)
    private static final String TABLE = """
        activity_main: root=LinearLayout toolbar=com.google.android.material.appbar.MaterialToolbar tiraEnVivo=FrameLayout:gone
          searchBar=View:gone searchInput=EditText searchClear=ImageView destacadoBox=ViewGroup:gone
          destacadoVideo=androidx.media3.ui.PlayerView destacadoPosterFondo=ImageView destacadoLogo=View
          destacadoNombreGrande=TextView destacadoNombreRelleno=TextView destacadoEscudos=View destacadoEscudoL=ImageView
          destacadoEscudoV=ImageView destacadoEscudoLRelleno=ImageView destacadoEscudoVRelleno=ImageView destacadoBotones=View
          destacadoTocar=TextView destacadoPlay=View destacadoFull=View destacadoVentanita=View destacadoMute=ImageView
          destacadoPropia=TextView:gone destacadoVivo=TextView destacadoVivoBarra=com.dorvaro.mirror.BarraVivo vivoAtras=View
          vivoAdelante=View destacadoVelo=View destacadoAbajo=View destacadoAtras=View:gone opcionesCaja=View:gone
          opcionesFila=LinearLayout^HorizontalScrollView chipsGrupo=View:gone botonFiltro=View chips=View chipAhora=TextView
          chipPronto=TextView chipAgenda=TextView chipJugados=TextView chipsCanales=View:gone chipPais=View chipFavoritos=View
          chipTodos=View pastillaPlay=View:gone@Margin pastillaPeliculas=View pastillaSeries=View
          pastillaCategorias=TextView:gone@Margin cuerpo=View contentFrame=ViewGroup
          swipeRefresh=androidx.swiperefreshlayout.widget.SwipeRefreshLayout recycler=androidx.recyclerview.widget.RecyclerView
          emptyBox=View:gone emptyIcon=ImageView emptyText=TextView perfilStub=ViewStub navGlass=com.dorvaro.mirror.GlassBar@Margin
          bottomNav=com.google.android.material.bottomnavigation.BottomNavigationView
        activity_canal: raiz=LinearLayout cajaVideo=View video=androidx.media3.ui.PlayerView cargando=View estadoCarga=TextView
          logoCargando=ImageView logoCargandoRelleno=ImageView rotulo=View:gone rotuloNombre=TextView canalAtras=View@Margin
          cabeceraFija=ViewGroup lista=androidx.recyclerview.widget.RecyclerView
        item_canal_cabecera: nombreCanal=TextView logoCanal=ImageView estrella=ImageView senalPropia=TextView:gone
          opcionesCaja=View:gone opcionesFila=LinearLayout^HorizontalScrollView pastillaPais=TextView pastillaFavoritos=View
          pastillaTodos=View paisesCaja=View:gone paises=LinearLayout vacio=TextView
        controles_vivo_canal: .=FrameLayout canalBotones=View@FrameLayout canalVivoBarra=com.dorvaro.mirror.BarraVivo@FrameLayout
          canalAbajo=View@FrameLayout vivoAtras=View vivoAdelante=View@Margin canalVivo=TextView canalTitulo=TextView:gone
          canalPropia=TextView:gone canalVentanita=View canalCompleta=View
        item_chip_pais: .=TextView
        activity_cine: raiz=View barra=androidx.appcompat.widget.Toolbar buscadorCineTexto=EditText buscadorCineBorrar=ImageView
          lista=androidx.recyclerview.widget.RecyclerView resultados=androidx.recyclerview.widget.RecyclerView:gone estado=TextView:gone
        activity_cine_ficha: raiz=View fichaArriba=View fichaBarra=View fichaBarraNombre=TextView fichaAtras=View
          fichaScroll=androidx.core.widget.NestedScrollView fichaFondo=ImageView fichaDifuso=ImageView fichaLogo=ImageView:gone
          fichaNombre=TextView fichaPuesto=TextView fichaEstado=TextView fichaTemporada=TextView fichaCapitulos=LinearLayout
          fichaBotones=View:gone fichaVer=View:gone fichaVerTexto=TextView fichaMiLista=ImageView fichaAviso=TextView:gone
        activity_tele_ficha: fichaScroll=ScrollView fichaFondo=ImageView fichaLogo=ImageView:gone fichaNombre=TextView
          fichaDatos=TextView fichaAudios=TextView fichaSinopsisCaja=View fichaSinopsis=TextView fichaEstado=TextView:gone
          fichaVer=TextView:gone fichaCapitulosBoton=TextView fichaMiLista=TextView:gone@Margin fichaParecidosCaja=View:gone
          fichaParecidos=androidx.recyclerview.widget.RecyclerView fichaEpisodios=View:gone episodiosNombre=TextView
          episodiosLogo=ImageView episodiosDatos=TextView episodiosTemporadas=LinearLayout episodiosTitulo=TextView
          episodiosScroll=ScrollView episodiosLista=LinearLayout^ScrollView
        activity_grabado: raiz=View video=androidx.media3.ui.PlayerView debajo=View titulo=TextView ligaLogo=ImageView
          ligaNombre=TextView ligaPais=TextView partes=LinearLayout:gone tituloLista=View:gone
          desliza=androidx.core.widget.NestedScrollView lista=LinearLayout
        item_grabado_fila: equipos=TextView logo=ImageView logoTexto=TextView sub=TextView datosFila=View
        item_channel: .=com.google.android.material.card.MaterialCardView name=TextView folderChip=TextView:gone
          logoFondo=View@Margin logoCaja=View logoImg=ImageView nombreGrande=TextView:gone star=ImageView
        item_channel_header: headerText=TextView
        item_channel_carrusel: carruselTitulo=TextView^ViewGroup carruselMas=ImageView carruselVacio=TextView
          carruselTira=androidx.recyclerview.widget.RecyclerView@Margin
        item_cine_fila: cineFilaTitulo=TextView cineFilaCarteles=androidx.recyclerview.widget.RecyclerView
        item_cine_cartel: cineFoto=ImageView cineSinFoto=TextView cineNombre=TextView cineDatos=TextView
        item_cine_resultado: resFoto=ImageView resNombre=TextView resDatos=TextView
        item_cine_seguir: seguirFoto=ImageView seguirSinFoto=TextView seguirAvance=View seguirNombre=TextView seguirDatos=TextView
        item_cine_top: topNumero=com.dorvaro.mirror.NumeroTop topFoto=ImageView topSinFoto=TextView topNombre=TextView topDatos=TextView
        item_grabado: fondo=ImageView franja=View ligaLogo=ImageView ligaTexto=TextView escudo1=ImageView:gone escudo2=ImageView:gone
          partes=TextView fecha=TextView titulo=TextView liga=TextView
        item_cine_carrusel_tarjeta: carruselTarjeta=View carruselFoto=ImageView carruselVelo=View carruselLogo=ImageView:gone
          carruselNombre=TextView carruselDatos=TextView carruselVer=TextView carruselInfo=TextView
        item_buscar_titulo: tituloBusqueda=TextView
        tele_inicio_heroe: inicioVer=View inicioOtro=View
        dialog_consent: consentTarjeta=View consentCaja=View consentScroll=ScrollView consentAnillo=View:invisible
          consentCuerpo=LinearLayout consentFila=View consentCasilla=ImageView checkboxAge=TextView consentAviso=TextView:gone
          consentFilaCompartir=View:gone consentCasillaCompartir=ImageView checkboxCompartir=TextView btnAccept=TextView
          btnDecline=TextView
        """;

    private final Context ctx = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_App);

    private static Class<?> cls(String name) throws ClassNotFoundException {
        if (name.contains(".")) return Class.forName(name);
        for (String pkg : new String[] {"android.widget.", "android.view."}) {
            try {
                return Class.forName(pkg + name);
            } catch (ClassNotFoundException e) {
                // next package
            }
        }
        throw new ClassNotFoundException(name);
    }

    @Test
    public void everyLayoutHoldsTheIdsTheCodeLooksUp() throws Exception {
        for (String block : TABLE.strip().split("\\n(?=\\S)")) {
            String layout = block.substring(0, block.indexOf(':')).trim();
            int layoutId = R.layout.class.getField(layout).getInt(null);
            View root = LayoutInflater.from(ctx).inflate(layoutId, new FrameLayout(ctx), false);
            for (String entry : block.substring(block.indexOf(':') + 1).trim().split("\\s+")) {
                String[] m = entry.split("(?=[=:^@])");
                String where = layout + "/" + m[0];
                View v = m[0].equals(".") ? root : root.findViewById(R.id.class.getField(m[0]).getInt(null));
                assertNotNull(where + " missing", v);
                for (int i = 1; i < m.length; i++) {
                    String arg = m[i].substring(1);
                    switch (m[i].charAt(0)) {
                        case '=' -> assertTrue(where + " is " + v.getClass().getName(), cls(arg).isInstance(v));
                        case ':' -> assertEquals(where + " visibility", arg.equals("gone") ? View.GONE : View.INVISIBLE, v.getVisibility());
                        case '^' -> {
                            ViewParent p = v.getParent();
                            assertTrue(where + " parent is " + p, cls(arg).isInstance(p));
                        }
                        default -> assertTrue(where + " params " + v.getLayoutParams(), (arg.equals("Margin")
                                ? ViewGroup.MarginLayoutParams.class : FrameLayout.LayoutParams.class).isInstance(v.getLayoutParams()));
                    }
                }
            }
        }
    }

    @Test
    public void menusHoldTheTabAndToolbarIds() {
        BottomNavigationView nav = new BottomNavigationView(ctx);
        nav.inflateMenu(R.menu.barra_navegacion);
        for (int id : new int[] {R.id.tab_live, R.id.tab_play, R.id.tab_search, R.id.tab_channels, R.id.tab_profile}) {
            assertNotNull(nav.getMenu().findItem(id));
        }
        assertEquals(R.id.tab_live, nav.getSelectedItemId());
        Toolbar bar = new Toolbar(ctx);
        bar.inflateMenu(R.menu.main_menu);
        assertTrue(!bar.getMenu().findItem(R.id.action_filtro_cocina).isVisible());
    }

    @Test
    public void colourSelectorsTellTheirStatesApart() {
        int[][] cases = {
            {R.color.chip_filtro_texto, android.R.attr.state_selected}, {R.color.texto_toque_lima, android.R.attr.state_pressed},
            {R.color.numero_toque_lima, android.R.attr.state_pressed}, {R.color.tele_boton_texto, android.R.attr.state_focused},
            {R.color.tele_boton_texto_secundario, android.R.attr.state_focused}, {R.color.tele_lista_texto, android.R.attr.state_focused},
            {R.color.tele_lista_texto, android.R.attr.state_selected}, {R.color.tele_lista_texto_suave, android.R.attr.state_focused},
            {R.color.tele_rep_icono, android.R.attr.state_focused}};
        for (int[] c : cases) {
            ColorStateList list = ctx.getColorStateList(c[0]);
            assertNotEquals(ctx.getResources().getResourceEntryName(c[0]),
                    list.getDefaultColor(), list.getColorForState(new int[] {c[1]}, 0));
        }
    }
}
