/*
 * Registers a new owner from four input fields and, when the insert reports no exception, shows
 * the saved data on the DuenioIngresado screen. The save click looks up the fields and runs
 * validarCampos, which returns true when something is wrong. It calls grabarDuenio only when
 * validarCampos returns false. Both methods read the same field references, so the lookups must
 * happen first. The clear button resets all four fields, and the options menu offers the app-wide
 * navigation, replacing this activity with the chosen screen.
 */
package cl.telribex.evaluacionunidaddos.Actividades;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cl.telribex.evaluacionunidaddos.BD.AdministradorBD;
import cl.telribex.evaluacionunidaddos.BD.RespuestaBD;
import cl.telribex.evaluacionunidaddos.Entidades.Duenio;
import cl.telribex.evaluacionunidaddos.R;
import cl.telribex.evaluacionunidaddos.Utiles.Utiles;

public class IngresoDuenio extends AppCompatActivity {

    private Button btnGuardar;
    private Button btnLimpiar;
    /**
     * These four field references are assigned in the click listeners, not in onCreate;
     * validarCampos and grabarDuenio read them and need them set first.
     */
    private EditText edRut;
    private EditText edNombre;
    private EditText edDireccion;
    private EditText edTelefono;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ingreso_duenio);

        // Static switch that disables WebView contents debugging for the whole app process.
        WebView.setWebContentsDebuggingEnabled(false);

        btnGuardar = (Button) findViewById(R.id.btnGuardar);

        btnGuardar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The lookups run on every click and must come before validarCampos, which
                // dereferences all four fields.
                edRut = (EditText) findViewById(R.id.edRut);
                edNombre = (EditText) findViewById(R.id.edNombre);
                edDireccion = (EditText) findViewById(R.id.edDireccion);
                edTelefono = (EditText) findViewById(R.id.edTelefono);

                // validarCampos returns true on failure, so the save goes ahead only when it
                // returns false.
                boolean isError = validarCampos();

                if (!isError) {

                    grabarDuenio();

                }

            }
        });

        btnLimpiar = (Button) findViewById(R.id.btnLimpiar);

        btnLimpiar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Repeating the lookups here lets the clear button work even if save was never
                // clicked.
                edRut = (EditText) findViewById(R.id.edRut);
                edNombre = (EditText) findViewById(R.id.edNombre);
                edDireccion = (EditText) findViewById(R.id.edDireccion);
                edTelefono = (EditText) findViewById(R.id.edTelefono);

                // Each field is set to the vacio string resource.
                edRut.setText(R.string.vacio);
                edNombre.setText(R.string.vacio);
                edDireccion.setText(R.string.vacio);
                edTelefono.setText(R.string.vacio);

                Toast.makeText(getApplicationContext(),getString(R.string.DatosLimpiados),Toast.LENGTH_LONG).show();

            }
        });

    }

    /**
     * Builds a Duenio from the current field text and inserts it through AdministradorBD. It then
     * routes the user by the response: exception text prefixed with ErrorDosPuntos, the detail
     * screen, or the plain response message.
     */
    private void grabarDuenio() {

        Intent intentoGuardar = new Intent(getApplicationContext(), DuenioIngresado.class);

        AdministradorBD adminBD = new AdministradorBD(getApplicationContext());

        Duenio duenio = new Duenio();

        duenio.setRut(edRut.getText().toString());
        duenio.setNombre(edNombre.getText().toString());
        duenio.setDireccion(edDireccion.getText().toString());
        // Parsed to a long; DuenioIngresado reads this extra back with getLong, so the two types
        // must stay in step.
        duenio.setTelefono(Long.parseLong(edTelefono.getText().toString()));

        RespuestaBD respuesta = adminBD.agregaDuenio(duenio);

        // An exception wins over the row count; its message is shown after the ErrorDosPuntos
        // prefix.
        if (respuesta.getExcepcion() != null) {
            Toast.makeText(getApplicationContext(), getString(R.string.ErrorDosPuntos) + respuesta.getExcepcion().getMessage(), Toast.LENGTH_LONG).show();
        } else {
            // The row count reported by agregaDuenio chooses between opening the detail screen and
            // showing only the response message: -1 is a refused repeated RUT or a failed insert.
            if (-1 < respuesta.getFilasAfectadas()) {
                // Same resource keys as BuscarDuenio, so DuenioIngresado shows a newly saved owner
                // the same way it shows a found one.
                intentoGuardar.putExtra(getString(R.string.edRut), duenio.getRut());
                intentoGuardar.putExtra(getString(R.string.edNombre), duenio.getNombre());
                intentoGuardar.putExtra(getString(R.string.edDireccion), duenio.getDireccion());
                intentoGuardar.putExtra(getString(R.string.edTelefono), duenio.getTelefono());

                startActivity(intentoGuardar);

                // Application-context toasts remain visible over the detail screen just started.
                Toast.makeText(getApplicationContext(), respuesta.getMensaje(), Toast.LENGTH_LONG).show();

                Toast.makeText(getApplicationContext(), getString(R.string.detalleDuenio), Toast.LENGTH_LONG).show();

            }
            else
            {
                Toast.makeText(getApplicationContext(), respuesta.getMensaje(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Checks run in two stages. First, all four fields are tested for emptiness without stopping
     * early, so every empty field gets its own error marker in one pass. Only when none is empty
     * does the RUT go through validarRut and then validarDigitoVerificador. Returns true when any
     * check fails.
     */
    private boolean validarCampos() {

        boolean isError = false;

        if(TextUtils.isEmpty(edRut.getText().toString()))
        {
            isError = true;
            edRut.setError(getString(R.string.RutObligatorio));

        }
        else
        {
            // Clearing on success removes markers left by a previous attempt.
            edRut.setError(null);
        }

        if(TextUtils.isEmpty(edNombre.getText().toString()))
        {
            isError = true;
            edNombre.setError(getString(R.string.NombreObligatorio));
        }
        else
        {
            edNombre.setError(null);
        }

        if(TextUtils.isEmpty(edDireccion.getText().toString()))
        {
            isError = true;
            edDireccion.setError(getString(R.string.DireccionObligatorio));
        }
        else
        {
            edDireccion.setError(null);
        }

        if(TextUtils.isEmpty(edTelefono.getText().toString()))
        {
            isError = true;
            edTelefono.setError(getString(R.string.TelefonoObligatorio));
        }
        else
        {
            // grabarDuenio parses the phone as a long, so spaces or a plus sign are refused here.
            try
            {
                Long.parseLong(edTelefono.getText().toString());
                edTelefono.setError(null);
            }
            catch (NumberFormatException ex)
            {
                isError = true;
                edTelefono.setError(getString(R.string.TelefonoNoValido));
            }
        }

        // Any empty field or non-numeric phone produces one summary toast, so the RUT checks never
        // run on incomplete input.
        if(isError)
        {
            Toast.makeText(getApplicationContext(), getString(R.string.IngresarDatosObligatorios),Toast.LENGTH_LONG).show();
        }
        else
        {

            // Same two-step order as the owner search: format first, then the check digit, each
            // with its own message.
            if (Utiles.validarRut(edRut.getText().toString())) {

                // For example, text accepted by validarRut but rejected here sets isError and
                // shows mensajeRutIncorrecto.
                if (!Utiles.validarDigitoVerificador(edRut.getText().toString())) {

                    isError = true;
                    edRut.setError(getString(R.string.mensajeRutIncorrecto));
                    Toast.makeText(getApplicationContext(), getString(R.string.mensajeRutIncorrecto), Toast.LENGTH_LONG).show();

                }

            }
            else
            {
                // Failing validarRut skips the check-digit test entirely.
                isError = true;
                edRut.setError(getString(R.string.mensajeErrorRutSinGuion));
                Toast.makeText(getApplicationContext(), getString(R.string.mensajeErrorRutSinGuion), Toast.LENGTH_LONG).show();

            }

        }

        return isError;

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Uses the same shared menu resource as the other screens.
        getMenuInflater().inflate(R.menu.menu, menu);

        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Set to true for each handled item so the framework treats the selection as consumed.
        boolean resultado = false;

        switch (item.getItemId())
        {

            case R.id.mnInicio:

                // menuIntento is declared in this first case and reused by the later ones, since
                // all cases share one switch scope.
                Intent menuIntento = new Intent(getApplicationContext(), inicio.class);

                startActivity(menuIntento);

                Toast.makeText(getApplicationContext(), R.string.app_inicio, Toast.LENGTH_LONG).show();

                // Finishing after startActivity keeps this form from staying under the new screen,
                // so unsaved input is discarded.
                finish();

                resultado = true;

                break;

            case R.id.mnBuscarDuenio:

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

                // Choosing this form again starts an empty copy and finishes this one.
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

                // Items not handled here defer to the superclass for both handling and the return
                // value.
                resultado = super.onOptionsItemSelected(item);

                break;

        }

        return resultado;

    }
}
