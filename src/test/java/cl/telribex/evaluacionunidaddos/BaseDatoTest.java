/*
 * Opens BaseDato's readable database and queries sqlite_master for the two table-name constants,
 * checking that both tables exist and are named duenio and mascota.
 */
package cl.telribex.evaluacionunidaddos;

import android.database.Cursor;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cl.telribex.evaluacionunidaddos.BD.BaseDato;

import static org.junit.Assert.assertEquals;

public class BaseDatoTest extends PruebaBase {

    @Test
    public void creaLasTablasDeDueniosYMascotas() {
        Cursor tablas = new BaseDato(RuntimeEnvironment.getApplication(), null).getReadableDatabase()
                .rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name IN (?, ?) ORDER BY name",
                        new String[]{BaseDato.NOMBRE_TABLA_DUENIO, BaseDato.NOMBRE_TABLA_MASCOTA});

        // A count of 2 means both names matched a table.
        assertEquals(2, tablas.getCount());
        // ORDER BY name puts duenio before mascota, so the cursor order is fixed.
        tablas.moveToFirst();
        assertEquals("duenio", tablas.getString(0));
        tablas.moveToNext();
        assertEquals("mascota", tablas.getString(0));
        tablas.close();
    }
}
