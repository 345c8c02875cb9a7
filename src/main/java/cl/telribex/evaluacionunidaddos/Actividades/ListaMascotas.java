/*
 * Shows every pet row returned by AdministradorBD in a ListView. Tapping a row opens it for
 * editing, and the back button and options menu go to other screens. onCreate loads the rows once
 * and checks for the single sentinel row that carries an error or empty result before it builds
 * the adapter. The click listener reads items back from that same adapter, so the rows shown and
 * the rows clicked always match. A tapped row's fields are packed as strings into a Bundle and
 * sent to ActualizarMascota.
 */
package cl.telribex.evaluacionunidaddos.Actividades;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import cl.telribex.evaluacionunidaddos.BD.AdministradorBD;
import cl.telribex.evaluacionunidaddos.Entidades.MascotaListaEntidad;
import cl.telribex.evaluacionunidaddos.R;

import java.util.ArrayList;
import java.util.List;

public class ListaMascotas extends AppCompatActivity {

    ListView lista;
    Button botonVolver;
    /**
     * Left null when the database returns the sentinel row; setAdapter then receives null, so the
     * list shows no rows and the click listener never fires.
     */
    ArrayAdapter adapter;
    /**
     * The empty list created here is discarded once onCreate assigns the database result.
     */
    List<MascotaListaEntidad> listaMascotas = new ArrayList<MascotaListaEntidad>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lista_mascotas);
        // This is a static, process-wide switch: it turns off debugging of WebView contents for
        // the whole app, not just this screen.
        WebView.setWebContentsDebuggingEnabled(false);
        botonVolver=(Button)findViewById(R.id.botonVolver);
        lista = (ListView) findViewById(R.id.lista);


        //llamar al administrador BD
        AdministradorBD conexion = new AdministradorBD(getApplicationContext());

        //se obtiene el listado de mascotas desde la BD
        listaMascotas = conexion.listarMascotasListado();

        //un unico elemento con collar 0 indica un error o que no hay datos
        if (listaMascotas.size() == 1 && listaMascotas.get(0).getCollar() == 0) {
            // An exception on the sentinel takes priority, so its message is shown and the
            // zero-rows check is skipped. If there is no exception and filasAfectadas is positive,
            // no toast appears and the list stays empty.
            if (listaMascotas.get(0).getRespuesta().getExcepcion() != null) {
                Toast.makeText(getApplicationContext(), listaMascotas.get(0).getRespuesta().getExcepcion().getMessage(),
                        Toast.LENGTH_LONG).show();

            } else if (listaMascotas.get(0).getRespuesta().getFilasAfectadas() <= 0) {
                Toast.makeText(getApplicationContext(), listaMascotas.get(0).getRespuesta().getMensaje(),
                        Toast.LENGTH_LONG).show();

            }

        } else {
            // ArrayAdapter fills each row's TextView with the element's toString(), so the text
            // shown for a pet comes from MascotaListaEntidad.toString().
            adapter = new ArrayAdapter(this, R.layout.support_simple_spinner_dropdown_item, listaMascotas);
        }

        //se asignan datos a la lista.
        lista.setAdapter(adapter);

        lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The position indexes straight into the adapter's list, which is listaMascotas in
                // the order the database returned it.
                MascotaListaEntidad currentItem = (MascotaListaEntidad) adapter.getItem(position);

                //se crea el intento para enviar el bundle de datos a ActualizarMascota

                Intent idActualizar = new Intent(ListaMascotas.this, ActualizarMascota.class);

                //Creacion del objeto tipo bundle para transaccion de datos hacia la actividad de ActualizarMascota

                Bundle bun = new Bundle();

                //se llena el bundle con los datos del objeto currentItem.

                bun.putString("collar", String.valueOf(currentItem.getCollar()));
                // Every value travels as a string, including collar, which String.valueOf turns
                // from 42 into "42". The receiving activity must read these exact keys with
                // getString.
                bun.putString("tipo", currentItem.getTipoMascota());
                bun.putString("raza", currentItem.getRaza());
                bun.putString("color", currentItem.getColor());
                bun.putString("rutDuenio", currentItem.getRutDuenio());

                //el paquete de tipo bundle se coloca en los extras del intento.
                idActualizar.putExtras(bun);
                //se ejecuta el intento
                startActivity(idActualizar);

            }
        });


        //Vuelve al inicio una vez que se presiona el boton
        botonVolver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts inicio without finishing this activity, so the list stays in the back
                // stack beneath it and each press stacks another inicio.
                Intent volverIntent=new Intent(ListaMascotas.this,inicio.class);
                startActivity(volverIntent);
            }
        });
    }


    //CODIGO PARA EL MENU



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Stays true for every handled entry to tell Android the selection was consumed; only
        // unknown ids reach the default branch.
        boolean resultado= true;

        switch(item.getItemId()){


            // Every navigation entry follows the same order: start the target, show its toast,
            // then finish this activity so list screens do not pile up in the back stack.
            case R.id.mnBuscarDuenio:
                Intent menuIntento = new Intent(getApplicationContext(),BuscarDuenio.class);
                startActivity(menuIntento);
                Toast.makeText(getApplicationContext(),R.string.app_buscarDuenio, Toast.LENGTH_LONG).show();
                ListaMascotas.this.finish();
                break;


            case R.id.mnBuscarMascota:
                Intent menuIntento2 = new Intent(getApplicationContext(),BuscarMascota.class);
                startActivity(menuIntento2);
                Toast.makeText(getApplicationContext(),R.string.app_buscarMascota, Toast.LENGTH_LONG).show();
                ListaMascotas.this.finish();
                break;


            case R.id.mnIngresarMascota:
                Intent menuIntento3 = new Intent(getApplicationContext(),IngresoMascota.class);
                startActivity(menuIntento3);
                Toast.makeText(getApplicationContext(),R.string.app_registroMascota, Toast.LENGTH_LONG).show();
                ListaMascotas.this.finish();
                break;


            case R.id.mnIngresoDuenio:
                Intent menuIntento4 = new Intent(getApplicationContext(),IngresoDuenio.class);
                startActivity(menuIntento4);
                Toast.makeText(getApplicationContext(),R.string.app_registroDuenio, Toast.LENGTH_LONG).show();
                ListaMascotas.this.finish();
                break;


            case R.id.mnInicio:
                Intent menuIntento5 = new Intent(getApplicationContext(),inicio.class);
                startActivity(menuIntento5);
                Toast.makeText(getApplicationContext(),R.string.app_inicio, Toast.LENGTH_LONG).show();
                ListaMascotas.this.finish();
                 break;


            case R.id.mnListadoMascotas:
                // Restarting this same class runs onCreate again and reloads the rows from the
                // database, after which the old instance finishes.
                Intent menuIntento6 = new Intent(getApplicationContext(),ListaMascotas.class);
                startActivity(menuIntento6);
                Toast.makeText(getApplicationContext(),R.string.app_ListarMascota, Toast.LENGTH_LONG).show();
                ListaMascotas.this.finish();
                break;


            case R.id.mnListarDuenios:
                Intent menuIntento7 = new Intent(getApplicationContext(),ListaDuenos.class);
                startActivity(menuIntento7);
                Toast.makeText(getApplicationContext(),R.string.app_ListarDuenio, Toast.LENGTH_LONG).show();
                ListaMascotas.this.finish();
                break;


            // Only closes this screen, returning to whatever activity lies beneath it in the back
            // stack.
            case R.id.mnSalir:
                ListaMascotas.this.finish();
                break;

            default:
                resultado = super.onOptionsItemSelected(item);
                break;
        }

        return resultado;
    }

    //FIN DEL CODIGO PARA EL MENU
}
