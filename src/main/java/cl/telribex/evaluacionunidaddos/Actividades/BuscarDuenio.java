/*
 * Lets the user look up one owner by RUT and, when a match is found, opens the DuenioIngresado
 * detail screen with that owner's data. A click on the search button runs the typed RUT through
 * two Utiles checks in a fixed order. It queries AdministradorBD only when both checks pass. It
 * then picks one of three outcomes from the returned Duenio's response object: the exception
 * message, the found record passed on as intent extras, or the response message when no row
 * matched. The options menu offers the app-wide navigation, and each entry replaces this activity
 * with the chosen screen.
 */
package cl.telribex.evaluacionunidaddos.Actividades;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cl.telribex.evaluacionunidaddos.BD.AdministradorBD;
import cl.telribex.evaluacionunidaddos.Entidades.Duenio;
import cl.telribex.evaluacionunidaddos.R;
import cl.telribex.evaluacionunidaddos.Utiles.Utiles;

public class BuscarDuenio extends AppCompatActivity {

    /**
     * Kept as a field so the anonymous click listener can reach it; it is assigned once in
     * onCreate.
     */
    private Button btnBuscar;
    /**
     * Declared as TextView but looked up and cast to EditText on every click; only its text and
     * error marker are used.
     */
    private TextView edRut;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.buscar_duenio);

        // Static switch that turns off remote debugging of WebView contents for the whole app
        // process, not just this screen.
        WebView.setWebContentsDebuggingEnabled(false);

        btnBuscar = (Button) findViewById(R.id.btnBuscar);

        btnBuscar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Looked up inside the listener on each click, so the reference is set before the
                // checks below read it.
                edRut = (EditText) findViewById(R.id.edRut);

                // First gate: validarRut must accept the raw text. If it fails, the outer else
                // marks the field with the mensajeErrorRutSinGuion message and no database call is
                // made.
                if (Utiles.validarRut(edRut.getText().toString())) {

                    // Second gate, reached only after validarRut passes. Text rejected here gets
                    // mensajeRutIncorrecto instead of the format message.
                    if (Utiles.validarDigitoVerificador(edRut.getText().toString())) {

                        // Clears any error marker left on the field by an earlier failed attempt.
                        edRut.setError(null);

                        Intent intentoBuscar = new Intent(getApplicationContext(), DuenioIngresado.class);

                        AdministradorBD adminBD = new AdministradorBD(getApplicationContext());

                        // Looks up the exact text typed. getRespuesta() is read below without a
                        // null check, so buscarDuenio is relied on to attach a response even when
                        // nothing matches.
                        Duenio duenio = adminBD.buscarDuenio(edRut.getText().toString(), true);

                        // An exception in the response takes priority over the row count: only its
                        // message is shown and no screen is opened.
                        if (duenio.getRespuesta().getExcepcion() != null) {

                            Toast.makeText(getApplicationContext(), duenio.getRespuesta().getExcepcion().getMessage(), Toast.LENGTH_LONG).show();

                        }
                        else {

                            // A positive row count means a match; for example, 1 opens the detail
                            // screen, while 0 falls through to the response message.
                            if (duenio.getRespuesta().getFilasAfectadas() > 0) {

                                // The extra keys come from string resources, and DuenioIngresado
                                // reads them back with the same getString keys, so changing a key
                                // here needs the same change there.
                                intentoBuscar.putExtra(getString(R.string.edRut), duenio.getRut());
                                intentoBuscar.putExtra(getString(R.string.edNombre), duenio.getNombre());
                                intentoBuscar.putExtra(getString(R.string.edDireccion), duenio.getDireccion());
                                intentoBuscar.putExtra(getString(R.string.edTelefono), duenio.getTelefono());

                                startActivity(intentoBuscar);

                                // These toasts use the application context, so they still show
                                // after the detail activity comes to the front.
                                Toast.makeText(getApplicationContext(), duenio.getRespuesta().getMensaje(), Toast.LENGTH_LONG).show();

                                Toast.makeText(getApplicationContext(), getString(R.string.detalleDuenio), Toast.LENGTH_LONG).show();

                            }
                            else {

                                Toast.makeText(getApplicationContext(), duenio.getRespuesta().getMensaje(), Toast.LENGTH_LONG).show();

                            }
                        }
                    }
                    else
                    {
                        edRut.setError(getString(R.string.mensajeRutIncorrecto));
                        Toast.makeText(getApplicationContext(), getString(R.string.mensajeRutIncorrecto), Toast.LENGTH_LONG).show();

                    }

                }
                else
                {
                    edRut.setError(getString(R.string.mensajeErrorRutSinGuion));
                    Toast.makeText(getApplicationContext(), getString(R.string.mensajeErrorRutSinGuion), Toast.LENGTH_LONG).show();

                }

            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Uses the same shared menu resource as the other screens.
        getMenuInflater().inflate(R.menu.menu, menu);

        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Returned to the framework; true tells it this screen consumed the selection.
        boolean resultado = false;

        switch (item.getItemId())
        {

            case R.id.mnInicio:

                // menuIntento is declared in this first case and reused by the later ones, which
                // is legal because all cases share one switch scope.
                Intent menuIntento = new Intent(getApplicationContext(), inicio.class);

                startActivity(menuIntento);

                Toast.makeText(getApplicationContext(), R.string.app_inicio, Toast.LENGTH_LONG).show();

                // Finishing right after starting the target means the menu replaces screens
                // instead of stacking them.
                finish();

                resultado = true;

                break;

            case R.id.mnBuscarDuenio:

                // Choosing this screen's own entry starts a fresh instance and finishes the
                // current one, which resets the RUT field.
                menuIntento = new Intent(getApplicationContext(), BuscarDuenio.class);

                startActivity(menuIntento);

                Toast.makeText(getApplicationContext(), R.string.app_buscarDuenio, Toast.LENGTH_LONG).show();

                finish();

                resultado = true;

                break;

            case R.id.mnBuscarMascota:

                menuIntento = new Intent(getApplicationContext(), BuscarMascota.class);

                startActivity(menuIntento);

                Toast.makeText(getApplicationContext(), R.string.app_buscarMascota, Toast.LENGTH_LONG).show();

                finish();

                resultado = true;

                break;

            case R.id.mnIngresarMascota:

                menuIntento = new Intent(getApplicationContext(), IngresoMascota.class);

                startActivity(menuIntento);

                Toast.makeText(getApplicationContext(), R.string.app_registroMascota, Toast.LENGTH_LONG).show();

                finish();

                resultado = true;

                break;

            case R.id.mnIngresoDuenio:

                menuIntento = new Intent(getApplicationContext(), IngresoDuenio.class);

                startActivity(menuIntento);

                Toast.makeText(getApplicationContext(), R.string.app_registroDuenio, Toast.LENGTH_LONG).show();

                finish();

                resultado = true;

                break;

            case R.id.mnListarDuenios:

                menuIntento = new Intent(getApplicationContext(), ListaDuenos.class);

                startActivity(menuIntento);

                Toast.makeText(getApplicationContext(), R.string.app_ListarDuenio, Toast.LENGTH_LONG).show();

                finish();

                resultado = true;

                break;

            case R.id.mnListadoMascotas:

                menuIntento = new Intent(getApplicationContext(), ListaMascotas.class);

                startActivity(menuIntento);

                Toast.makeText(getApplicationContext(), R.string.app_ListarMascota, Toast.LENGTH_LONG).show();

                finish();

                resultado = true;

                break;

            case R.id.mnSalir:

                // Exit only finishes this activity and starts no other.
                finish();

                resultado = true;

                break;

            default:

                // Items not handled here go to the superclass, which also supplies the return
                // value.
                resultado = super.onOptionsItemSelected(item);

                break;

        }

        return resultado;

    }

}
