/*
 * Checks the options menu the screens share: the launcher opens inicio with eight entries, and
 * from each screen in PANTALLAS every navigation entry starts its destination, shows its toast and
 * finishes the current screen. ENTRADAS, DESTINOS and AVISOS are parallel arrays read by one
 * index, so an entry added to one must go at the same place in the other two. Salir finishes each
 * screen, and only from inicio does it also start the home screen.
 */
package cl.telribex.evaluacionunidaddos;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

import cl.telribex.evaluacionunidaddos.Actividades.ActualizaDuenio;
import cl.telribex.evaluacionunidaddos.Actividades.BuscarDuenio;
import cl.telribex.evaluacionunidaddos.Actividades.BuscarMascota;
import cl.telribex.evaluacionunidaddos.Actividades.IngresoDuenio;
import cl.telribex.evaluacionunidaddos.Actividades.IngresoMascota;
import cl.telribex.evaluacionunidaddos.Actividades.ListaDuenos;
import cl.telribex.evaluacionunidaddos.Actividades.ListaMascotas;
import cl.telribex.evaluacionunidaddos.Actividades.inicio;
import cl.telribex.evaluacionunidaddos.Actividades.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MenuTest extends PruebaBase {

    private static final int[] ENTRADAS = {R.id.mnInicio, R.id.mnIngresoDuenio, R.id.mnIngresarMascota,
            R.id.mnBuscarDuenio, R.id.mnBuscarMascota, R.id.mnListarDuenios, R.id.mnListadoMascotas};
    private static final Class<?>[] DESTINOS = {inicio.class, IngresoDuenio.class, IngresoMascota.class,
            BuscarDuenio.class, BuscarMascota.class, ListaDuenos.class, ListaMascotas.class};
    private static final int[] AVISOS = {R.string.app_inicio, R.string.app_registroDuenio,
            R.string.app_registroMascota, R.string.app_buscarDuenio, R.string.app_buscarMascota,
            R.string.app_ListarDuenio, R.string.app_ListarMascota};
    /**
     * Every screen here must offer all seven navigation entries and Salir.
     */
    private static final Class<?>[] PANTALLAS = {inicio.class, IngresoDuenio.class, IngresoMascota.class,
            BuscarDuenio.class, BuscarMascota.class, ListaDuenos.class, ListaMascotas.class,
            ActualizaDuenio.class, menu.class};

    @Test
    public void elLanzadorAbreInicioConSuMenu() throws Exception {
        Activity inicio = Arranque.lanzar();
        assertEquals(inicio.class, inicio.getClass());
        assertNotNull(inicio.findViewById(android.R.id.content));
        RoboMenu menu = Arranque.menu(inicio);
        // Seven navigation entries plus Salir.
        assertEquals(8, menu.size());
        assertEquals("Inicio", menu.getItem(0).getTitle());
        assertEquals("Salir", menu.findItem(R.id.mnSalir).getTitle());
    }

    @Test
    public void cadaEntradaDelMenuAbreSuPantallaConAvisoYCierraLaActual() {
        for (Class<?> pantalla : PANTALLAS) {
            for (int i = 0; i < ENTRADAS.length; i++) {
                // A fresh screen per entry, because each click finishes the one before.
                Activity actividad = abrirPantalla(pantalla);
                // The entry must exist on this screen's menu before it is clicked.
                assertNotNull(Arranque.menu(actividad).findItem(ENTRADAS[i]));
                shadowOf(actividad).clickMenuItem(ENTRADAS[i]);
                // caso names the screen and destination, so a failing assertion shows which pair
                // failed.
                String caso = pantalla.getSimpleName() + " -> " + DESTINOS[i].getSimpleName();
                assertEquals(caso, DESTINOS[i].getName(), siguiente(actividad).getComponent().getClassName());
                assertEquals(caso, actividad.getString(AVISOS[i]), ShadowToast.getTextOfLatestToast());
                assertTrue(caso, actividad.isFinishing());
            }
            Activity actividad = abrirPantalla(pantalla);
            shadowOf(actividad).clickMenuItem(R.id.mnSalir);
            assertTrue(actividad.isFinishing());
            Intent salida = siguiente(actividad);
            // From inicio, Salir starts the home screen with ACTION_MAIN and CATEGORY_HOME; from
            // other screens it starts nothing.
            if (pantalla == inicio.class) {
                assertEquals(Intent.ACTION_MAIN, salida.getAction());
                assertTrue(salida.hasCategory(Intent.CATEGORY_HOME));
            } else {
                assertNull(pantalla.getSimpleName(), salida);
            }
        }
    }

    /**
     * Opens the screen with a fixed owner's extras; the phone goes as a string, as ListaDuenos
     * sends it.
     */
    @SuppressWarnings("unchecked")
    private static Activity abrirPantalla(Class<?> pantalla) {
        // ActualizaDuenio needs the owner that ListaDuenos hands on; the others ignore it.
        Intent intento = new Intent(RuntimeEnvironment.getApplication(), pantalla)
                .putExtra("rut", "12345678-5").putExtra("nombre", "Ana")
                .putExtra("direccion", "Calle 1").putExtra("telefono", "912345678");
        // Every class in PANTALLAS is an activity, so the unchecked cast holds for each call made
        // here.
        return abrir((Class<Activity>) pantalla, intento);
    }
}
