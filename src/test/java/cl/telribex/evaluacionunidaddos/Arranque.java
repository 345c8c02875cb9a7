/*
 * Starts the app in its host here, Robolectric: it launches the activity that the manifest marks
 * MAIN/LAUNCHER and prints what that screen shows, its title and its menu entries. The README's
 * start command runs it; the test run leaves it out, as its name does not end in Test.
 */
package cl.telribex.evaluacionunidaddos;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class Arranque {

    /** Starts the manifest's launcher activity with the intent a device launcher would send. */
    public static Activity lanzar() throws Exception {
        Context contexto = RuntimeEnvironment.getApplication();
        Intent intento = contexto.getPackageManager().getLaunchIntentForPackage(contexto.getPackageName());
        Class<? extends Activity> clase =
                Class.forName(intento.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(clase, intento).setup().get();
    }

    /** The menu the screen shows, as the action bar would inflate it. */
    public static RoboMenu menu(Activity actividad) {
        RoboMenu menu = new RoboMenu(actividad);
        actividad.onCreateOptionsMenu(menu);
        return menu;
    }

    @Test
    public void arrancar() throws Exception {
        Activity inicio = lanzar();
        RoboMenu menu = menu(inicio);
        System.out.println("Pantalla: " + inicio.getTitle() + " (" + inicio.getLocalClassName() + ")");
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("  Menú: " + menu.getItem(i).getTitle());
        }
    }
}
