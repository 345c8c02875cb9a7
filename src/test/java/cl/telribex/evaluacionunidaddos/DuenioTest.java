/*
 * Drives the owner screens under Robolectric through PruebaBase's helpers: type into fields, press
 * a button, then check the intent the screen started, the latest toast, the field errors and what
 * bd() reads back. Registration, search, the list, editing and cancelling each get a passing case
 * and their rejection cases; a rejected action shows as siguiente returning null, as no screen was
 * started. Each test stores the owners it needs with agregarDuenio or registrar before acting.
 */
package cl.telribex.evaluacionunidaddos;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cl.telribex.evaluacionunidaddos.Actividades.ActualizaDuenio;
import cl.telribex.evaluacionunidaddos.Actividades.BuscarDuenio;
import cl.telribex.evaluacionunidaddos.Actividades.DuenioIngresado;
import cl.telribex.evaluacionunidaddos.Actividades.IngresoDuenio;
import cl.telribex.evaluacionunidaddos.Actividades.ListaDuenos;
import cl.telribex.evaluacionunidaddos.Actividades.inicio;
import cl.telribex.evaluacionunidaddos.Entidades.Duenio;
import cl.telribex.evaluacionunidaddos.Utiles.Utiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class DuenioTest extends PruebaBase {

    /** Fills IngresoDuenio and presses Guardar; returns the screen. */
    private static IngresoDuenio registrar(String rut, String nombre, String telefono) {
        // The address is always Los Aromos 123, so tests that check it expect that value.
        IngresoDuenio ingreso = abrir(IngresoDuenio.class);
        escribir(ingreso, R.id.edRut, rut);
        escribir(ingreso, R.id.edNombre, nombre);
        escribir(ingreso, R.id.edDireccion, "Los Aromos 123");
        escribir(ingreso, R.id.edTelefono, telefono);
        pulsar(ingreso, R.id.btnGuardar);
        return ingreso;
    }

    @Test
    public void registrarDuenioLoGuardaYAbreSuDetalle() {
        // 12345678-5 passes the check digit: weights 2,3,4,5,6,7,2,3 from the right give a sum of
        // 138, 138 mod 11 is 6, and 11 - 6 = 5.
        Intent detalle = siguiente(registrar("12345678-5", "Ana Pérez", "912345678"));

        assertEquals(DuenioIngresado.class.getName(), detalle.getComponent().getClassName());
        assertEquals("12345678-5", detalle.getStringExtra("rut"));
        // The phone typed as text reaches the detail screen as a long extra.
        assertEquals(912345678L, detalle.getLongExtra("telefono", 0));
        // showedToast matches any toast shown so far, not only the latest one.
        assertTrue(ShadowToast.showedToast("Dueño grabado con exito"));
        // Reading the row back covers the address, which the intent checks above leave out.
        Duenio guardado = bd().buscarDuenio("12345678-5", true);
        assertEquals("Ana Pérez", guardado.getNombre());
        assertEquals("Los Aromos 123", guardado.getDireccion());
    }

    @Test
    public void detalleDelDuenioMuestraLoRegistradoYVuelve() {
        // The detail screen is opened with the very intent the save started, so it shows what the
        // form handed on.
        DuenioIngresado detalle = abrir(DuenioIngresado.class,
                siguiente(registrar("12345678-5", "Ana Pérez", "912345678")));

        assertEquals("12345678-5", texto(detalle, R.id.tvRutValor));
        assertEquals("Ana Pérez", texto(detalle, R.id.tvNombreValor));
        assertEquals("Los Aromos 123", texto(detalle, R.id.tvDireccionValor));
        assertEquals("912345678", texto(detalle, R.id.tvTelefonoValor));
        pulsar(detalle, R.id.btnVolver);
        assertTrue(detalle.isFinishing());
    }

    @Test
    public void unRutRepetidoSeRechazaSinAbrirElDetalle() {
        // The owner is stored directly, so the form's save is a second insert of the same RUT.
        agregarDuenio("12345678-5", "Ana Pérez", 912345678L);

        IngresoDuenio ingreso = registrar("12345678-5", "Otro Nombre", "922222222");

        assertNull(siguiente(ingreso));
        assertEquals("El dueño ya existe", ShadowToast.getTextOfLatestToast());
        // The stored name is still the first one, so the duplicate left the row untouched.
        assertEquals("Ana Pérez", bd().buscarDuenio("12345678-5", true).getNombre());
    }

    @Test
    public void camposVaciosSeMarcanYNoSeGuarda() {
        // The RUT is valid and registrar fills the address, so only name and phone are empty.
        IngresoDuenio ingreso = registrar("12345678-5", "", "");

        assertNull(siguiente(ingreso));
        assertEquals(ingreso.getString(R.string.IngresarDatosObligatorios), ShadowToast.getTextOfLatestToast());
        assertNull(((TextView) ingreso.findViewById(R.id.edRut)).getError());
        assertEquals(ingreso.getString(R.string.NombreObligatorio), error(ingreso, R.id.edNombre));
        assertEquals(ingreso.getString(R.string.TelefonoObligatorio), error(ingreso, R.id.edTelefono));
        // With no owner stored, the test expects listarDuenios to return a first entry whose
        // response reports 0 rows.
        assertEquals(0, bd().listarDuenios().get(0).getRespuesta().getFilasAfectadas());
    }

    @Test
    public void rutSinGuionODigitoErroneoSeRechazaAlRegistrarYAlBuscar() {
        // Without a hyphen the form check fails before any check digit is computed, so the
        // missing-hyphen message appears.
        IngresoDuenio sinGuion = registrar("123456785", "Ana", "912345678");
        assertNull(siguiente(sinGuion));
        assertEquals(sinGuion.getString(R.string.mensajeErrorRutSinGuion), error(sinGuion, R.id.edRut));

        // The form is right, but 12345678 needs check digit 5, so 4 gets the wrong-RUT message.
        IngresoDuenio digitoErroneo = registrar("12345678-4", "Ana", "912345678");
        assertNull(siguiente(digitoErroneo));
        assertEquals(digitoErroneo.getString(R.string.mensajeRutIncorrecto), error(digitoErroneo, R.id.edRut));

        BuscarDuenio busqueda = abrir(BuscarDuenio.class);
        // The check character is upper-cased before comparing, yet 12345678 needs 5, so k is wrong
        // too.
        escribir(busqueda, R.id.edRut, "12345678-k");
        pulsar(busqueda, R.id.btnBuscar);
        assertEquals(busqueda.getString(R.string.mensajeRutIncorrecto), error(busqueda, R.id.edRut));
        // Dots break the digits-hyphen-character pattern, so search shows the missing-hyphen
        // message even though a hyphen is there.
        escribir(busqueda, R.id.edRut, "12.345.678-5");
        pulsar(busqueda, R.id.btnBuscar);
        assertEquals(busqueda.getString(R.string.mensajeErrorRutSinGuion), error(busqueda, R.id.edRut));
        assertNull(siguiente(busqueda));

        // Remainders 10 and 11 give the check characters K and 0.
        assertTrue(Utiles.validarDigitoVerificador("1000005-k"));
        // For 1000013 the weighted sum is 3x2 + 1x3 + 1x2 = 11, remainder 0, and 11 - 0 = 11 maps
        // to 0.
        assertTrue(Utiles.validarDigitoVerificador("1000013-0"));
        // The same number with K fails, since the only accepted character is 0.
        assertFalse(Utiles.validarDigitoVerificador("1000013-K"));
    }

    @Test
    public void limpiarVaciaLosCuatroCampos() {
        IngresoDuenio ingreso = abrir(IngresoDuenio.class);
        escribir(ingreso, R.id.edRut, "12345678-5");
        escribir(ingreso, R.id.edNombre, "Ana");
        escribir(ingreso, R.id.edDireccion, "Calle 1");
        escribir(ingreso, R.id.edTelefono, "912345678");

        pulsar(ingreso, R.id.btnLimpiar);

        for (int id : new int[]{R.id.edRut, R.id.edNombre, R.id.edDireccion, R.id.edTelefono}) {
            assertEquals("", texto(ingreso, id));
        }
        assertEquals(ingreso.getString(R.string.DatosLimpiados), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void buscarDuenioPorRutAbreSuDetalleONoLoEncuentra() {
        // 56912345678 is above Integer.MAX_VALUE, so the detail intent must carry the phone as a
        // long to match.
        agregarDuenio("12345678-5", "Ana Pérez", 56912345678L);
        BuscarDuenio busqueda = abrir(BuscarDuenio.class);

        // 11111111-1 has a correct check digit (sum 32, remainder 10, 11 - 10 = 1) but no stored
        // owner, so the search reaches the not-found case.
        escribir(busqueda, R.id.edRut, "11111111-1");
        pulsar(busqueda, R.id.btnBuscar);
        assertNull(siguiente(busqueda));
        assertEquals("No se ha encontrado el dueño", ShadowToast.getTextOfLatestToast());

        escribir(busqueda, R.id.edRut, "12345678-5");
        pulsar(busqueda, R.id.btnBuscar);
        Intent detalle = siguiente(busqueda);
        assertEquals(DuenioIngresado.class.getName(), detalle.getComponent().getClassName());
        assertEquals("Ana Pérez", detalle.getStringExtra("nombre"));
        // agregarDuenio is given no address; the test expects this one back from it.
        assertEquals("Av. Siempre Viva 742", detalle.getStringExtra("direccion"));
        assertEquals(56912345678L, detalle.getLongExtra("telefono", 0));
    }

    @Test
    public void listaDeDueniosMuestraUnaFilaPorDuenioYAbreSuEdicion() {
        agregarDuenio("12345678-5", "Ana Pérez", 912345678L);
        agregarDuenio("11111111-1", "Luis Soto", 922222222L);
        ListaDuenos lista = abrir(ListaDuenos.class);
        ListView filas = lista.findViewById(R.id.lista);

        assertEquals(2, filas.getAdapter().getCount());
        // The test expects rows in the order the owners were added, so position 1 is Luis.
        String fila = filas.getAdapter().getItem(1).toString();
        assertTrue(fila, fila.contains("11111111-1") && fila.contains("Luis Soto") && fila.contains("922222222"));

        // Clicking position 1 must open the edit screen for that same row.
        filas.performItemClick(null, 1, 1);
        Intent edicion = siguiente(lista);
        assertEquals(ActualizaDuenio.class.getName(), edicion.getComponent().getClassName());
        assertEquals("11111111-1", edicion.getStringExtra("rut"));
        // The edit intent carries the phone as a string extra, unlike the long extra of the detail
        // intent.
        assertEquals("922222222", edicion.getStringExtra("telefono"));

        pulsar(lista, R.id.botonVolver);
        assertEquals(inicio.class.getName(), siguiente(lista).getComponent().getClassName());
    }

    @Test
    public void listaDeDueniosVaciaLoAvisa() {
        ListaDuenos lista = abrir(ListaDuenos.class);

        // With no owners the list gets no adapter at all, so getAdapter is null rather than empty.
        assertNull(((ListView) lista.findViewById(R.id.lista)).getAdapter());
        assertEquals("No se han encontrado dueños", ShadowToast.getTextOfLatestToast());
    }

    /** Opens ActualizaDuenio for Ana, as a tap on her row of ListaDuenos does. */
    private static ActualizaDuenio editarAna() {
        agregarDuenio("12345678-5", "Ana Pérez", 912345678L);
        ListaDuenos lista = abrir(ListaDuenos.class);
        ((ListView) lista.findViewById(R.id.lista)).performItemClick(null, 0, 0);
        // The edit screen is opened with the intent the list started, so it receives Ana's extras.
        return abrir(ActualizaDuenio.class, siguiente(lista));
    }

    @Test
    public void editarDuenioGuardaLosCambiosYVuelveALaLista() {
        ActualizaDuenio edicion = editarAna();
        assertEquals("Ana Pérez", texto(edicion, R.id.txtNombre));
        assertEquals("912345678", texto(edicion, R.id.txtTelefono));

        escribir(edicion, R.id.txtDireccion, "Nueva 456");
        escribir(edicion, R.id.txtTelefono, "933333333");
        // The RUT field keeps Ana's RUT; the next test shows that an edited RUT matching no stored
        // owner makes the update fail.
        pulsar(edicion, R.id.botonActualizar);

        assertEquals(ListaDuenos.class.getName(), siguiente(edicion).getComponent().getClassName());
        assertEquals("Dueño modificado con exito", ShadowToast.getTextOfLatestToast());
        Duenio guardado = bd().buscarDuenio("12345678-5", true);
        assertEquals("Nueva 456", guardado.getDireccion());
        assertEquals(933333333L, guardado.getTelefono());
    }

    @Test
    public void editarUnRutQueNoExisteAvisaElErrorYSeQuedaEnElFormulario() {
        ActualizaDuenio edicion = editarAna();

        // 11111111-1 has a correct check digit, 1, and no owner with it is stored, so the update
        // has no owner to change.
        escribir(edicion, R.id.txtRut, "11111111-1");
        pulsar(edicion, R.id.botonActualizar);

        assertNull(siguiente(edicion));
        assertEquals("Error al modificar dueño", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unTelefonoNoNumericoSeMarcaAlRegistrarYAlEditarSinGuardar() {
        // The plus sign and the space make the phone non-numeric.
        IngresoDuenio ingreso = registrar("12345678-5", "Ana Pérez", "+56 912345678");
        assertNull(siguiente(ingreso));
        assertEquals(ingreso.getString(R.string.TelefonoNoValido), error(ingreso, R.id.edTelefono));
        // The test expects buscarDuenio to report 0 rows for this RUT, meaning nothing was saved.
        assertEquals(0, bd().buscarDuenio("12345678-5", true).getRespuesta().getFilasAfectadas());

        // Ana can be added now because the rejected registration stored no row with her RUT.
        ActualizaDuenio edicion = editarAna();
        escribir(edicion, R.id.txtTelefono, "+56 933333333");
        pulsar(edicion, R.id.botonActualizar);
        assertNull(siguiente(edicion));
        assertEquals(edicion.getString(R.string.TelefonoNoValido), error(edicion, R.id.txtTelefono));
        assertEquals(912345678L, bd().buscarDuenio("12345678-5", true).getTelefono());
    }

    @Test
    public void cancelarLaEdicionDelDuenioVuelveALaListaSinGuardar() {
        ActualizaDuenio edicion = editarAna();

        // The name change must not reach the database, since botonVolverr cancels.
        escribir(edicion, R.id.txtNombre, "Cambiado");
        pulsar(edicion, R.id.botonVolverr);

        // Cancelling also returns to ListaDuenos, with its own toast.
        assertEquals(ListaDuenos.class.getName(), siguiente(edicion).getComponent().getClassName());
        assertEquals("A Cancelado la Edición", ShadowToast.getTextOfLatestToast());
        assertEquals("Ana Pérez", bd().buscarDuenio("12345678-5", true).getNombre());
    }
}
