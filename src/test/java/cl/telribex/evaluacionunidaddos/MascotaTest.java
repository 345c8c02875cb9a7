/*
 * Exercises the pet screens the same way as the owner tests: spinners are set by position with
 * elegir, text with escribir, buttons with pulsar, and each outcome is read from the started
 * intent, the latest toast, the errors on fields or spinner views, and bd().buscarMascota.
 * Position 0 of the breed and owner spinners is not a real choice, so registrarGato's positions
 * mean type 2 Gato, breed 2 Persa, color 4 Gris and owner 1 the first owner stored. Tests that
 * save a pet first store an owner with agregarDuenio.
 */
package cl.telribex.evaluacionunidaddos;

import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cl.telribex.evaluacionunidaddos.Actividades.ActualizarMascota;
import cl.telribex.evaluacionunidaddos.Actividades.BuscarMascota;
import cl.telribex.evaluacionunidaddos.Actividades.IngresoMascota;
import cl.telribex.evaluacionunidaddos.Actividades.ListaMascotas;
import cl.telribex.evaluacionunidaddos.Actividades.MascotaIngresada;
import cl.telribex.evaluacionunidaddos.Actividades.inicio;
import cl.telribex.evaluacionunidaddos.Entidades.Mascota;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MascotaTest extends PruebaBase {

    /**
     * A RUT with a correct check digit, 5, used by the owner and by the pets linked to it.
     */
    private static final String RUT = "12345678-5";

    /** Registers a grey Persian cat with collar 7 for Ana through IngresoMascota. */
    private static IngresoMascota registrarGato() {
        // The owner is stored before the screen opens, as the owner spinner is filled when the
        // screen starts.
        agregarDuenio(RUT, "Ana Pérez", 912345678L);
        IngresoMascota ingreso = abrir(IngresoMascota.class);
        elegir(ingreso, R.id.srTipoMascota, 2);
        elegir(ingreso, R.id.srRaza, 2);
        elegir(ingreso, R.id.srColor, 4);
        elegir(ingreso, R.id.srDuenio, 1);
        // Collar 7 is the key the assertions read back with buscarMascota(7).
        escribir(ingreso, R.id.edCollar, "7");
        pulsar(ingreso, R.id.btnGuardar);
        return ingreso;
    }

    @Test
    public void registrarMascotaLaGuardaYAbreSuDetalle() {
        IngresoMascota ingreso = registrarGato();
        // The owner spinner shows the owner's name, from Duenio.toString.
        assertEquals("Ana Pérez", spinner(ingreso, R.id.srDuenio).getSelectedItem().toString());

        Intent detalle = siguiente(ingreso);
        assertEquals(MascotaIngresada.class.getName(), detalle.getComponent().getClassName());
        // The collar reaches the detail screen as an int extra.
        assertEquals(7, detalle.getIntExtra("collar", 0));
        assertEquals("Persa", detalle.getStringExtra("raza"));
        assertTrue(ShadowToast.showedToast("Mascota grabada con exito"));
        Mascota guardada = bd().buscarMascota(7);
        assertEquals("Gato", guardada.getTipoMascota());
        assertEquals("Gris", guardada.getColor());
        // The pet keeps the owner's RUT, not the name the spinner shows.
        assertEquals(RUT, guardada.getRutDuenio());
    }

    @Test
    public void detalleDeLaMascotaMuestraLoRegistradoYVuelve() {
        // The detail screen is opened with the intent the save started.
        MascotaIngresada detalle = abrir(MascotaIngresada.class, siguiente(registrarGato()));

        assertEquals("Gato", texto(detalle, R.id.tvTipoMascotaValor));
        assertEquals("Persa", texto(detalle, R.id.tvRazaValor));
        assertEquals("Gris", texto(detalle, R.id.tvColorValor));
        assertEquals("7", texto(detalle, R.id.tvCollarValor));
        assertEquals(RUT, texto(detalle, R.id.tvDuenioValor));
        pulsar(detalle, R.id.btnVolver);
        assertTrue(detalle.isFinishing());
    }

    @Test
    public void laListaDeRazasSigueAlTipoYLimpiarLaRepone() {
        IngresoMascota ingreso = abrir(IngresoMascota.class);
        Spinner raza = spinner(ingreso, R.id.srRaza);
        // With no type chosen the breed spinner holds only its position-0 entry.
        assertEquals(1, raza.getCount());

        // Choosing a type refills the breeds: type 1 puts Labrador at position 1, type 2 puts
        // Siamés there.
        elegir(ingreso, R.id.srTipoMascota, 1);
        assertEquals("Labrador", raza.getItemAtPosition(1).toString());
        elegir(ingreso, R.id.srTipoMascota, 2);
        assertEquals("Siamés", raza.getItemAtPosition(1).toString());

        elegir(ingreso, R.id.srColor, 2);
        escribir(ingreso, R.id.edCollar, "9");
        // Limpiar puts type and color back at position 0, shrinks breeds to one entry and empties
        // the collar.
        pulsar(ingreso, R.id.btnLimpiar);
        assertEquals(0, spinner(ingreso, R.id.srTipoMascota).getSelectedItemPosition());
        assertEquals(0, spinner(ingreso, R.id.srColor).getSelectedItemPosition());
        assertEquals(1, spinner(ingreso, R.id.srRaza).getCount());
        assertEquals("", texto(ingreso, R.id.edCollar));
    }

    @Test
    public void sinElegirNadaSeMarcanLosCamposYNoSeGuarda() {
        agregarDuenio(RUT, "Ana Pérez", 912345678L);
        IngresoMascota ingreso = abrir(IngresoMascota.class);
        // Only the type is chosen, so its spinner shows no error while breed, owner and collar do.
        elegir(ingreso, R.id.srTipoMascota, 1);

        pulsar(ingreso, R.id.btnGuardar);

        assertNull(siguiente(ingreso));
        assertEquals(ingreso.getString(R.string.IngresarDatosObligatorios), ShadowToast.getTextOfLatestToast());
        // Spinner errors sit on the selected view, a TextView, and getError returns a
        // CharSequence, hence the toString calls below.
        assertNull(((TextView) spinner(ingreso, R.id.srTipoMascota).getSelectedView()).getError());
        assertEquals(ingreso.getString(R.string.RazaObligatorio),
                ((TextView) spinner(ingreso, R.id.srRaza).getSelectedView()).getError().toString());
        assertEquals(ingreso.getString(R.string.DuenioObligatorio),
                ((TextView) spinner(ingreso, R.id.srDuenio).getSelectedView()).getError().toString());
        assertEquals(ingreso.getString(R.string.CollarObligatorio),
                ((TextView) ingreso.findViewById(R.id.edCollar)).getError().toString());
    }

    @Test
    public void sinDueniosElSpinnerSoloOfreceElAvisoYLoDice() {
        IngresoMascota ingreso = abrir(IngresoMascota.class);

        // With no owners only the position-0 entry is left.
        assertEquals(1, spinner(ingreso, R.id.srDuenio).getCount());
        // The missing owners are announced as soon as the screen opens.
        assertTrue(ShadowToast.showedToast("Error: No se han encontrado dueños"));
    }

    @Test
    public void unCollarRepetidoNoSeGuarda() {
        // Luis's poodle already holds collar 7, so saving the cat reuses a taken collar.
        agregarDuenio("11111111-1", "Luis Soto", 922222222L);
        agregarMascota(7, "Perro", "Poodle", "Blanco", "11111111-1");

        IngresoMascota ingreso = registrarGato();

        assertNull(siguiente(ingreso));
        assertEquals("Error al grabar Mascota", ShadowToast.getTextOfLatestToast());
        // The first pet is untouched: its breed is still Poodle.
        assertEquals("Poodle", bd().buscarMascota(7).getRaza());
    }

    @Test
    public void buscarMascotaPorCollarAbreSuDetalleONoLaEncuentra() {
        agregarDuenio(RUT, "Ana Pérez", 912345678L);
        agregarMascota(7, "Gato", "Persa", "Gris", RUT);
        BuscarMascota busqueda = abrir(BuscarMascota.class);

        // Collar 8 matches no stored pet.
        escribir(busqueda, R.id.edCollar, "8");
        pulsar(busqueda, R.id.btnBuscar);
        assertNull(siguiente(busqueda));
        assertEquals("No se ha encontrado la mascota", ShadowToast.getTextOfLatestToast());

        escribir(busqueda, R.id.edCollar, "7");
        pulsar(busqueda, R.id.btnBuscar);
        Intent detalle = siguiente(busqueda);
        assertEquals(MascotaIngresada.class.getName(), detalle.getComponent().getClassName());
        assertEquals(7, detalle.getIntExtra("collar", 0));
        assertEquals("Gris", detalle.getStringExtra("color"));
        // The search intent also carries the color and the owner's RUT.
        assertEquals(RUT, detalle.getStringExtra("rutDuenio"));
    }

    @Test
    public void listaDeMascotasMuestraUnaFilaPorMascotaYAbreSuEdicion() {
        agregarDuenio(RUT, "Ana Pérez", 912345678L);
        agregarMascota(7, "Gato", "Persa", "Gris", RUT);
        agregarMascota(8, "Perro", "Poodle", "Blanco", RUT);
        ListaMascotas lista = abrir(ListaMascotas.class);
        ListView filas = lista.findViewById(R.id.lista);

        assertEquals(2, filas.getAdapter().getCount());
        // The test expects collar 7, added first, at position 0.
        String fila = filas.getAdapter().getItem(0).toString();
        assertTrue(fila, fila.contains("7") && fila.contains("Gato") && fila.contains("Persa")
                && fila.contains("Gris") && fila.contains(RUT));

        // Position 1 opens the edit screen for collar 8.
        filas.performItemClick(null, 1, 1);
        Intent edicion = siguiente(lista);
        assertEquals(ActualizarMascota.class.getName(), edicion.getComponent().getClassName());
        // The edit intent carries the collar as a string, unlike the int extra of the detail
        // intent.
        assertEquals("8", edicion.getStringExtra("collar"));
        assertEquals("Perro", edicion.getStringExtra("tipo"));
        assertEquals("Poodle", edicion.getStringExtra("raza"));

        pulsar(lista, R.id.botonVolver);
        // Volver on the list starts inicio.
        assertEquals(inicio.class.getName(), siguiente(lista).getComponent().getClassName());
    }

    @Test
    public void listaDeMascotasVaciaLoAvisa() {
        ListaMascotas lista = abrir(ListaMascotas.class);

        // With no pets the list gets no adapter, so getAdapter is null.
        assertNull(((ListView) lista.findViewById(R.id.lista)).getAdapter());
        assertEquals("No se han encontrado Mascotas", ShadowToast.getTextOfLatestToast());
    }

    /** Opens ActualizarMascota for the cat, as a tap on its row of ListaMascotas does. */
    private static ActualizarMascota editarGato() {
        // Luis is stored first so that owner position 1 is him and Ana comes after, letting the
        // edit move the cat to another owner.
        agregarDuenio("11111111-1", "Luis Soto", 922222222L);
        agregarDuenio(RUT, "Ana Pérez", 912345678L);
        agregarMascota(7, "Gato", "Persa", "Gris", RUT);
        ListaMascotas lista = abrir(ListaMascotas.class);
        ((ListView) lista.findViewById(R.id.lista)).performItemClick(null, 0, 0);
        return abrir(ActualizarMascota.class, siguiente(lista));
    }

    @Test
    public void editarMascotaPreseleccionaSusDatosYGuardaLosCambios() {
        ActualizarMascota edicion = editarGato();
        assertEquals("7", texto(edicion, R.id.edCollar));
        // The edit form pre-selects every spinner from the pet's stored values, the owner shown by
        // name.
        assertEquals("Gato", spinner(edicion, R.id.srTipoMascota).getSelectedItem().toString());
        assertEquals("Persa", spinner(edicion, R.id.srRaza).getSelectedItem().toString());
        assertEquals("Gris", spinner(edicion, R.id.srColor).getSelectedItem().toString());
        assertEquals("Ana Pérez", spinner(edicion, R.id.srDuenio).getSelectedItem().toString());

        // Color 1 is Negro and owner 1 is Luis, the first owner stored.
        elegir(edicion, R.id.srColor, 1);
        elegir(edicion, R.id.srDuenio, 1);
        pulsar(edicion, R.id.botonActualizar);

        assertEquals(ListaMascotas.class.getName(), siguiente(edicion).getComponent().getClassName());
        Mascota guardada = bd().buscarMascota(7);
        assertEquals("Negro", guardada.getColor());
        // The breed stays Persa because the type was not changed.
        assertEquals("Persa", guardada.getRaza());
        assertEquals("11111111-1", guardada.getRutDuenio());
    }

    @Test
    public void unCollarVacioONoEnteroSeMarcaAlBuscarAlRegistrarYAlEditar() {
        BuscarMascota busqueda = abrir(BuscarMascota.class);
        // An empty collar gets the same not-valid message as a non-integer one.
        pulsar(busqueda, R.id.btnBuscar);
        assertNull(siguiente(busqueda));
        assertEquals(busqueda.getString(R.string.CollarNoValido), error(busqueda, R.id.edCollar));

        IngresoMascota ingreso = registrarGato();
        // Takes the first save's intent so the assertNull below concerns only the second press.
        siguiente(ingreso);
        // 99999999999 exceeds Integer.MAX_VALUE, 2147483647, so it cannot become the int collar.
        escribir(ingreso, R.id.edCollar, "99999999999");
        pulsar(ingreso, R.id.btnGuardar);
        assertNull(siguiente(ingreso));
        assertEquals(ingreso.getString(R.string.CollarNoValido), error(ingreso, R.id.edCollar));

        ActualizarMascota edicion = editarGato();
        // The edit form applies the same limit.
        escribir(edicion, R.id.edCollar, "99999999999");
        pulsar(edicion, R.id.botonActualizar);
        assertNull(siguiente(edicion));
        assertEquals(edicion.getString(R.string.CollarNoValido), error(edicion, R.id.edCollar));
    }

    @Test
    public void cancelarLaEdicionDeLaMascotaNoGuarda() {
        ActualizarMascota edicion = editarGato();

        elegir(edicion, R.id.srColor, 1);
        // botonVolverr cancels after the color change, so the stored color stays Gris.
        pulsar(edicion, R.id.botonVolverr);

        assertEquals("A Cancelado la Edición", ShadowToast.getTextOfLatestToast());
        assertEquals("Gris", bd().buscarMascota(7).getColor());
    }
}
