/*
 * Shows owners in a ListView from the entries that AdministradorBD.listarDueniosListado returns,
 * and opens ActualizaDuenio for the tapped owner. A first entry with no rut is read as a status
 * carrier: its RespuestaBD exception or message is toasted, no adapter is set, and the list stays
 * empty. The back button starts inicio, and the options menu gives the same navigation as the
 * other screens.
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
import cl.telribex.evaluacionunidaddos.Entidades.DuenioListaEntidad;
import cl.telribex.evaluacionunidaddos.R;

import java.util.ArrayList;
import java.util.List;

public class ListaDuenos extends AppCompatActivity{

    ListView lista;
    Button botonVolver;
    /**
     * The initial empty list is replaced in onCreate by the query result.
     */
    List<DuenioListaEntidad> listaDuenios = new ArrayList<>();
    /**
     * Stays null when the query reports a problem. onItemClick then never runs, because the list
     * has no rows to tap.
     */
    ArrayAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lista_duenios);
        botonVolver=(Button)findViewById(R.id.botonVolver);
        lista =(ListView)findViewById(R.id.lista);
        // A static, process-wide switch that turns off remote debugging of WebView contents.
        WebView.setWebContentsDebuggingEnabled(false);

        AdministradorBD conexion = new AdministradorBD(getApplicationContext());

        //Obtengo los duenios desde la base de datos y los muestro en el ListView


        listaDuenios = conexion.listarDueniosListado();

        // An empty result skips this test and gets an empty adapter. A first entry whose rut is
        // null marks a query with no usable owners, so nothing is listed. If that entry has no
        // exception and a row count above 0, no toast appears either.
        if(!listaDuenios.isEmpty() && listaDuenios.get(0).getRut()==null){

            if (listaDuenios.get(0).getRespuesta().getExcepcion()!= null){
                Toast.makeText(getApplicationContext(), listaDuenios.get(0).getRespuesta().getExcepcion().getMessage(), Toast.LENGTH_LONG).show();
            }else if (listaDuenios.get(0).getRespuesta().getFilasAfectadas() <= 0){
                Toast.makeText(getApplicationContext(), listaDuenios.get(0).getRespuesta().getMensaje(), Toast.LENGTH_LONG).show();
            }

        }else{
            // Each row shows the entity's toString in the support dropdown item layout.
            adapter = new ArrayAdapter<DuenioListaEntidad>(this,R.layout.support_simple_spinner_dropdown_item, listaDuenios);
        }

        // May pass null, which leaves the ListView with no rows.
        lista.setAdapter(adapter);

        lista.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id){
                // The tapped position maps directly to the adapter item, so the bundle receives
                // that owner's fields.
                DuenioListaEntidad currentItem =(DuenioListaEntidad) adapter.getItem(position);
                Intent idActualizar =new Intent(ListaDuenos.this, ActualizaDuenio.class);
                Bundle bun = new Bundle();
                // Values go under the literal keys rut, nombre, direccion and telefono, which
                // ActualizaDuenio must read under the same names. telefono is converted to text
                // first.
                bun.putString("rut",currentItem.getRut());
                bun.putString("nombre",currentItem.getNombre());
                bun.putString("direccion",currentItem.getDireccion());
                bun.putString("telefono",String.valueOf(currentItem.getTelefono()));
                idActualizar.putExtras(bun);
                startActivity(idActualizar);
            }
        });

        botonVolver.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // inicio is started without finish(), so this list stays on the back stack.
                Intent volverIntent = new Intent(ListaDuenos.this, inicio.class );
                startActivity(volverIntent);
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    /**
     * Same handling as the pet form: each entry opens its screen and finishes this one.
     * mnListarDuenios reloads this list as a new instance, mnSalir only finishes, and unknown ids
     * go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isRealizado=true;
        Intent menuIntento;
        switch(item.getItemId()) {
            case R.id.mnInicio:
                menuIntento= new Intent(getApplicationContext(),inicio.class);
                startActivity(menuIntento);
                Toast.makeText(getApplicationContext(), R.string.app_inicio,Toast.LENGTH_LONG).show();
                finish();
                break;
            case R.id.mnIngresoDuenio:
                menuIntento= new Intent(getApplicationContext(),IngresoDuenio.class);
                startActivity(menuIntento);
                Toast.makeText(getApplicationContext(), R.string.app_registroDuenio,Toast.LENGTH_LONG).show();
                finish();
                break;
            case R.id.mnIngresarMascota:
                menuIntento= new Intent(getApplicationContext(),IngresoMascota.class);
                startActivity(menuIntento);
                Toast.makeText(getApplicationContext(), R.string.app_registroMascota,Toast.LENGTH_LONG).show();
                finish();
                break;
            case R.id.mnListarDuenios:
                menuIntento= new Intent(getApplicationContext(),ListaDuenos.class);
                startActivity(menuIntento);
                Toast.makeText(getApplicationContext(), R.string.app_ListarDuenio,Toast.LENGTH_LONG).show();
                finish();
                break;
            case R.id.mnListadoMascotas:
                menuIntento= new Intent(getApplicationContext(),ListaMascotas.class);
                startActivity(menuIntento);
                Toast.makeText(getApplicationContext(), R.string.app_ListarMascota,Toast.LENGTH_LONG).show();
                finish();
                break;
            case R.id.mnBuscarDuenio:
                menuIntento= new Intent(getApplicationContext(),BuscarDuenio.class);
                startActivity(menuIntento);
                Toast.makeText(getApplicationContext(), R.string.app_buscarDuenio,Toast.LENGTH_LONG).show();
                finish();
                break;
            case R.id.mnBuscarMascota:
                menuIntento= new Intent(getApplicationContext(),BuscarMascota.class);
                startActivity(menuIntento);
                Toast.makeText(getApplicationContext(), R.string.app_buscarMascota,Toast.LENGTH_LONG).show();
                finish();
                break;
            case R.id.mnSalir:
                finish();
                break;
            default:isRealizado=super.onOptionsItemSelected(item);
        }
        return isRealizado;
    }

}
