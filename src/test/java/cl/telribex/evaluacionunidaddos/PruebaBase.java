/*
 * Static helpers for Robolectric tests. Screens are built through their full lifecycle, and views
 * are filled, clicked and read by id. Every action that can post work then drains the main looper,
 * so callbacks have run before the test asserts. Owners and pets are written through an
 * AdministradorBD on the application context, so tests can seed rows before opening a screen.
 */
package cl.telribex.evaluacionunidaddos;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cl.telribex.evaluacionunidaddos.BD.AdministradorBD;
import cl.telribex.evaluacionunidaddos.Entidades.Duenio;
import cl.telribex.evaluacionunidaddos.Entidades.Mascota;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Drives the screens as a user would: each test starts with an empty database. */
@RunWith(RobolectricTestRunner.class)
public abstract class PruebaBase {

    static <T extends Activity> T abrir(Class<T> clase, Intent intento) {
        // setup() takes the activity through create, start and resume and makes it visible. Idling
        // afterwards lets work posted during startup finish before the activity is returned.
        T actividad = Robolectric.buildActivity(clase, intento).setup().get();
        esperar();
        return actividad;
    }

    static <T extends Activity> T abrir(Class<T> clase) {
        // Builds a plain explicit intent to the class, for screens that need no extras.
        return abrir(clase, new Intent(RuntimeEnvironment.getApplication(), clase));
    }

    /** Runs what the screen has posted, such as the spinners' selection callbacks. */
    static void esperar() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void escribir(Activity actividad, int id, String texto) {
        ((TextView) actividad.findViewById(id)).setText(texto);
    }

    static String texto(Activity actividad, int id) {
        return ((TextView) actividad.findViewById(id)).getText().toString();
    }

    static String error(Activity actividad, int id) {
        CharSequence error = ((TextView) actividad.findViewById(id)).getError();
        // Fails the test with an AssertionError when the field has no error set, rather than
        // letting toString throw a NullPointerException.
        assertNotNull(error);
        return error.toString();
    }

    static Spinner spinner(Activity actividad, int id) {
        return (Spinner) actividad.findViewById(id);
    }

    static void elegir(Activity actividad, int id, int posicion) {
        spinner(actividad, id).setSelection(posicion);
        esperar();
    }

    static void pulsar(Activity actividad, int id) {
        actividad.findViewById(id).performClick();
        esperar();
    }

    static Intent siguiente(Activity actividad) {
        // Takes the oldest started intent not yet consumed, or null when there is none, so
        // successive calls walk through the started screens in order.
        return shadowOf(actividad).getNextStartedActivity();
    }

    static AdministradorBD bd() {
        // Each call builds a new administrator on the application context.
        return new AdministradorBD(RuntimeEnvironment.getApplication());
    }

    static void agregarDuenio(String rut, String nombre, long telefono) {
        Duenio duenio = new Duenio();
        duenio.setRut(rut);
        duenio.setNombre(nombre);
        // The address is fixed because callers only choose the rut, name and phone.
        duenio.setDireccion("Av. Siempre Viva 742");
        duenio.setTelefono(telefono);
        bd().agregaDuenio(duenio);
    }

    static void agregarMascota(int collar, String tipo, String raza, String color, String rutDuenio) {
        Mascota mascota = new Mascota();
        mascota.setCollar(collar);
        mascota.setTipoMascota(tipo);
        mascota.setRaza(raza);
        mascota.setColor(color);
        mascota.setRutDuenio(rutDuenio);
        bd().agregaMascota(mascota);
    }
}
