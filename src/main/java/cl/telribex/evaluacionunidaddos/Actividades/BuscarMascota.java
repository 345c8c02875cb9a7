/*
 * Searches for one pet by its collar number and, when found, opens MascotaIngresada with the pet's
 * fields as intent extras. The search click parses the collar text as an int and asks
 * AdministradorBD for the matching Mascota. It then branches on the response object: the exception
 * message, a found record, or the response message when no row matched. The options menu repeats
 * the app-wide navigation, and each entry replaces this activity with the chosen screen.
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
import cl.telribex.evaluacionunidaddos.Entidades.Mascota;
import cl.telribex.evaluacionunidaddos.R;

public class BuscarMascota extends AppCompatActivity {

    /**
     * Assigned once in onCreate and used only to attach the search listener.
     */
    private Button btnBuscar;
    /**
     * Declared as TextView but cast to EditText when looked up inside the click listener.
     */
    private TextView edCollar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.buscar_mascota);

        btnBuscar = (Button) findViewById(R.id.btnBuscar);

        // Static switch that disables WebView contents debugging for the whole app process.
        WebView.setWebContentsDebuggingEnabled(false);

        btnBuscar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Target screen for a match; it is created on every click but started only when a
                // row is found.
                Intent intentoBuscar = new Intent(getApplicationContext(), MascotaIngresada.class);

                AdministradorBD adminBD = new AdministradorBD(getApplicationContext());

                // Looked up inside the listener, so the reference is current for each click.
                edCollar = (EditText) findViewById(R.id.edCollar);

                // The collar is passed as an int, so text such as "0042" and "42" both search for
                // collar 42; empty or non-int text is marked on the field and nothing is searched.
                Mascota mascota;
                try {
                    mascota = adminBD.buscarMascota(Integer.parseInt(edCollar.getText().toString()));
                } catch (NumberFormatException ex) {
                    edCollar.setError(getString(R.string.CollarNoValido));
                    return;
                }

                // Exception first: when the response holds one, only its message is shown and the
                // row count is not consulted.
                if (mascota.getRespuesta().getExcepcion() != null) {

                    Toast.makeText(getApplicationContext(), mascota.getRespuesta().getExcepcion().getMessage(), Toast.LENGTH_LONG).show();

                }else {

                    // Any count above zero counts as found, for example 1; a count of zero shows
                    // the response message from the else branch.
                    if (mascota.getRespuesta().getFilasAfectadas() > 0) {

                        // The keys are string resources that MascotaIngresada must read back with
                        // the same getString keys, and the value types put here decide which
                        // Bundle getter it needs.
                        intentoBuscar.putExtra(getString(R.string.srTipoMascota), mascota.getTipoMascota());
                        intentoBuscar.putExtra(getString(R.string.srRaza), mascota.getRaza());
                        intentoBuscar.putExtra(getString(R.string.srColor), mascota.getColor());
                        intentoBuscar.putExtra(getString(R.string.edCollar), mascota.getCollar());
                        // Only the owner's RUT is passed, not the owner record itself.
                        intentoBuscar.putExtra(getString(R.string.srDuenio), mascota.getRutDuenio());

                        startActivity(intentoBuscar);

                        // Application-context toasts stay visible over the detail screen just
                        // started.
                        Toast.makeText(getApplicationContext(), mascota.getRespuesta().getMensaje(), Toast.LENGTH_LONG).show();

                        Toast.makeText(getApplicationContext(), getString(R.string.detalleMascota), Toast.LENGTH_LONG).show();

                    }

                    else {

                        Toast.makeText(getApplicationContext(), mascota.getRespuesta().getMensaje(), Toast.LENGTH_LONG).show();

                    }
                }

            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu, menu);

        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Set to true for every handled item so the framework treats the selection as consumed.
        boolean resultado = false;

        switch (item.getItemId())
        {

            case R.id.mnInicio:

                // menuIntento is declared here and reused by the later cases, since all cases
                // share the switch block's scope.
                Intent menuIntento = new Intent(getApplicationContext(), inicio.class);
                startActivity(menuIntento);
                Toast.makeText(getApplicationContext(),R.string.app_inicio,Toast.LENGTH_LONG).show();
                // Finishing right after starting the target keeps this screen from staying under
                // the new one.
                finish();
                resultado = true;

                break;

            case R.id.mnBuscarDuenio:

                menuIntento = new Intent(getApplicationContext(), BuscarDuenio.class);
                startActivity(menuIntento);
                Toast.makeText(getApplicationContext(),R.string.app_buscarDuenio,Toast.LENGTH_LONG).show();
                finish();
                resultado = true;

                break;

            case R.id.mnBuscarMascota:

                // Choosing this screen again starts a fresh copy and finishes this one, which
                // clears the collar field.
                menuIntento = new Intent(getApplicationContext(), BuscarMascota.class);
                startActivity(menuIntento);
                Toast.makeText(getApplicationContext(),R.string.app_buscarMascota,Toast.LENGTH_LONG).show();
                finish();
                resultado = true;

                break;

            case R.id.mnIngresarMascota:

                menuIntento = new Intent(getApplicationContext(), IngresoMascota.class);
                startActivity(menuIntento);
                Toast.makeText(getApplicationContext(),R.string.app_registroMascota,Toast.LENGTH_LONG).show();
                finish();
                resultado = true;

                break;

            case R.id.mnIngresoDuenio:

                menuIntento = new Intent(getApplicationContext(), IngresoDuenio.class);
                startActivity(menuIntento);
                Toast.makeText(getApplicationContext(),R.string.app_registroDuenio,Toast.LENGTH_LONG).show();
                finish();
                resultado = true;

                break;

            case R.id.mnListarDuenios:

                menuIntento = new Intent(getApplicationContext(), ListaDuenos.class);
                startActivity(menuIntento);
                Toast.makeText(getApplicationContext(),R.string.app_ListarDuenio,Toast.LENGTH_LONG).show();
                finish();
                resultado = true;

                break;

            case R.id.mnListadoMascotas:

                menuIntento = new Intent(getApplicationContext(), ListaMascotas.class);
                startActivity(menuIntento);
                Toast.makeText(getApplicationContext(),R.string.app_ListarMascota,Toast.LENGTH_LONG).show();
                finish();
                resultado = true;

                break;

            case R.id.mnSalir:

                // Exit just finishes this activity without starting another.
                finish();
                resultado = true;

                break;

            default:

                // Items not handled here fall back to the superclass result.
                resultado = super.onOptionsItemSelected(item);

                break;
        }

        return resultado;

    }
}
