/*
 * Edits one owner. onCreate fills the four text fields from the launching intent's extras "rut",
 * "nombre", "direccion" and "telefono", so that intent must carry extras. The update button builds
 * a Duenio from the current field texts, passes it to AdministradorBD.actualizaDuenio, and
 * branches on the returned RespuestaBD: an exception, at least one affected row, or a database
 * message. The back button and the options menu leave the screen for other activities.
 */
package cl.telribex.evaluacionunidaddos.Actividades;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cl.telribex.evaluacionunidaddos.BD.AdministradorBD;
import cl.telribex.evaluacionunidaddos.BD.RespuestaBD;
import cl.telribex.evaluacionunidaddos.Entidades.Duenio;
import cl.telribex.evaluacionunidaddos.R;

public class ActualizaDuenio extends AppCompatActivity {

    /** Atributos */
    private TextView txtRut, txtNombre, txtDireccion, txtTelefono;
    /**
     * Both buttons get their listeners in onCreate, right after setContentView and the view
     * lookups.
     */
    private Button botonVolverr, botonActualizar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they find no views.
        setContentView(R.layout.actualiza_duenio);
        /** Inicialices del tipo View con Instancias*/
        txtRut = (TextView) findViewById(R.id.txtRut);
        txtNombre = (TextView) findViewById(R.id.txtNombre);
        txtDireccion = (TextView) findViewById(R.id.txtDireccion);
        txtTelefono = (TextView) findViewById(R.id.txtTelefono);

        botonVolverr = (Button) findViewById(R.id.botonVolverr);
        botonActualizar = (Button) findViewById(R.id.botonActualizar);
        // This is a static, process-wide WebView switch that turns off remote debugging of web
        // contents; it is not tied to this screen's views.
        WebView.setWebContentsDebuggingEnabled(false);
        // The "rut" extra is written into the editable field and later read back from that field,
        // so an edited rut is what gets sent to actualizaDuenio.
        Bundle b = getIntent().getExtras();
        txtRut.setText(b.getString("rut"));
        txtNombre.setText(b.getString("nombre"));
        txtDireccion.setText(b.getString("direccion"));
        txtTelefono.setText(b.getString("telefono"));
        botonVolverr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the owner list without calling finish(), so this form stays on the back
                // stack beneath it.
                Intent volverIntent = new Intent(ActualizaDuenio.this, ListaDuenos.class);
                Toast.makeText(ActualizaDuenio.this, "A Cancelado la Edici\u00f3n", Toast.LENGTH_SHORT).show();
                startActivity(volverIntent);
            }
        });

        /** Click del boton Actualizar*/
        botonActualizar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four fields are copied into the entity, not just the edited ones, so the
                // update carries the whole record as it now appears on screen.
                Duenio duenio = new Duenio();
                /** Agregar los parametros a la entidad*/
                duenio.setRut(txtRut.getText().toString());
                duenio.setNombre( txtNombre.getText().toString());
                duenio.setDireccion(txtDireccion.getText().toString());
                // Long.parseLong throws NumberFormatException on an empty field or one with
                // non-digit characters such as spaces or a leading plus sign; the field is then
                // marked and nothing is saved.
                try {
                    duenio.setTelefono(Long.parseLong(txtTelefono.getText().toString()));
                } catch (NumberFormatException ex) {
                    txtTelefono.setError(getString(R.string.TelefonoNoValido));
                    return;
                }
                /** Instancia a la BD*/
                AdministradorBD conexion = new AdministradorBD(getApplicationContext());
                /** Ejecutar con respuesta a la BD*/
               RespuestaBD respuesta = conexion.actualizaDuenio(duenio);
                /** Valida si hubo errores a inicializar Conexion*/
                if(respuesta.getExcepcion() != null){
                    // The toast puts the ErrorDosPuntos text before the exception message; the
                    // form stays open with the entered values.
                    Toast.makeText(getApplicationContext(), getString(R.string.ErrorDosPuntos) + respuesta.getExcepcion().getMessage(), Toast.LENGTH_LONG).show();
                } else {
                    /** Valida si resultado de consulta fue exitoso*/
                    if(0 < respuesta.getFilasAfectadas()){
                        /** Muestra el mensaje y vuelve a la lista*/
                        Toast.makeText(getApplicationContext(), respuesta.getMensaje(), Toast.LENGTH_LONG).show();
                        // Only a positive affected-row count leaves for the list. With 1 row the
                        // list opens; with 0 rows the database message is shown and the user can
                        // correct the fields and press update again.
                        Intent irLista = new Intent(ActualizaDuenio.this, ListaDuenos.class);
                        startActivity(irLista);

                    } else {
                        /** Muestra el mensaje de la BD*/
                        Toast.makeText(getApplicationContext(), respuesta.getMensaje(), Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    /**
     * Returning true makes the inflated menu visible.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // infla el menu
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    /**
     * Each known item starts its screen, shows a toast naming it and calls finish(). mnSalir only
     * finishes, and unknown ids go to the superclass, whose result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Que sucede cuando se aprieta un elemento en el menu.
        boolean retorno = false;
        switch (item.getItemId()) {
            case R.id.mnInicio:
                retorno = true;
                Intent menuIntento = new Intent(this.getApplicationContext(), inicio.class);
                startActivity(menuIntento);
                Toast.makeText(this.getApplicationContext(), R.string.app_inicio, Toast.LENGTH_LONG).show();
                // finish() after startActivity removes this form from the back stack, so Back from
                // the new screen skips it.
                finish();

                break;
            case R.id.mnIngresarMascota:
                retorno = true;
                Intent menuIntento1 = new Intent(this.getApplicationContext(), IngresoMascota.class);
                startActivity(menuIntento1);
                Toast.makeText(this.getApplicationContext(), R.string.app_registroMascota, Toast.LENGTH_LONG).show();
                finish();
                break;
            case R.id.mnIngresoDuenio:
                retorno = true;
                Intent menuIntento2 = new Intent(this.getApplicationContext(), IngresoDuenio.class);
                startActivity(menuIntento2);
                Toast.makeText(this.getApplicationContext(), R.string.app_registroDuenio, Toast.LENGTH_LONG).show();
                finish();
                break;
            case R.id.mnBuscarMascota:
                retorno = true;
                Intent menuIntento3 = new Intent(this.getApplicationContext(), BuscarMascota.class);
                startActivity(menuIntento3);
                Toast.makeText(this.getApplicationContext(), R.string.app_buscarMascota, Toast.LENGTH_LONG).show();
                finish();
                break;
            case R.id.mnBuscarDuenio:
                retorno = true;
                Intent menuIntento4 = new Intent(this.getApplicationContext(), BuscarDuenio.class);
                startActivity(menuIntento4);
                Toast.makeText(this.getApplicationContext(), R.string.app_buscarDuenio, Toast.LENGTH_LONG).show();
                finish();
                break;
            case R.id.mnListadoMascotas:
                retorno = true;
                Intent menuIntento5 = new Intent(this.getApplicationContext(), ListaMascotas.class);
                startActivity(menuIntento5);
                Toast.makeText(this.getApplicationContext(), R.string.app_ListarMascota, Toast.LENGTH_LONG).show();
                finish();
                break;
            case R.id.mnListarDuenios:
                retorno = true;
                Intent menuIntento6 = new Intent(this.getApplicationContext(), ListaDuenos.class);
                startActivity(menuIntento6);
                Toast.makeText(this.getApplicationContext(), R.string.app_ListarDuenio, Toast.LENGTH_LONG).show();
                finish();
                break;
            case R.id.mnSalir:
                retorno = true;
                // No other activity is started here, so closing returns to whatever screen is
                // below on the back stack.
                finish();
                break;
            default:
                retorno = super.onOptionsItemSelected(item);
                break;
        }
        return retorno;
    }

}
