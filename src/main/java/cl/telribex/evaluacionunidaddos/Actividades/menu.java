/*
 * Handles the options menu in an activity that has no onCreate or layout of its own. It inflates
 * R.menu.menu, and for each entry it starts the target activity, shows a toast from string
 * resources and finishes itself. The switch matches inicio's and ListaMascotas's entry for entry,
 * apart from inicio's exit case. Those activities extend AppCompatActivity directly, so changes
 * here do not reach them.
 */
package cl.telribex.evaluacionunidaddos.Actividades;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import cl.telribex.evaluacionunidaddos.R;

public class menu extends AppCompatActivity {

    /**
     * Inside this method the parameter named menu shadows the class name, so menu means the Menu
     * object. In onOptionsItemSelected, menu.this refers to the activity.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Stays true for every recognised id; unknown ids get the superclass result from the
        // default branch.
        boolean resultado= true;

        switch(item.getItemId()){


            case R.id.mnBuscarDuenio:
                Intent menuIntento = new Intent(getApplicationContext(),BuscarDuenio.class);
                startActivity(menuIntento);
                Toast.makeText(getApplicationContext(),R.string.app_buscarDuenio, Toast.LENGTH_LONG).show();
                menu.this.finish();
                break;


            case R.id.mnBuscarMascota:
                Intent menuIntento2 = new Intent(getApplicationContext(),BuscarMascota.class);
                startActivity(menuIntento2);
                Toast.makeText(getApplicationContext(),R.string.app_buscarMascota, Toast.LENGTH_LONG).show();
                menu.this.finish();
                break;


            case R.id.mnIngresarMascota:
                Intent menuIntento3 = new Intent(getApplicationContext(),IngresoMascota.class);
                startActivity(menuIntento3);
                Toast.makeText(getApplicationContext(),R.string.app_registroMascota, Toast.LENGTH_LONG).show();
                menu.this.finish();
                break;


            case R.id.mnIngresoDuenio:
                Intent menuIntento4 = new Intent(getApplicationContext(),IngresoDuenio.class);
                startActivity(menuIntento4);
                Toast.makeText(getApplicationContext(),R.string.app_registroDuenio, Toast.LENGTH_LONG).show();
                menu.this.finish();
                break;


            case R.id.mnInicio:
                // Opens inicio and closes this activity, so Back from the start screen does not
                // return here.
                Intent menuIntento5 = new Intent(getApplicationContext(),inicio.class);
                startActivity(menuIntento5);
                Toast.makeText(getApplicationContext(),R.string.app_inicio, Toast.LENGTH_LONG).show();
               menu.this.finish();
                break;


            case R.id.mnListadoMascotas:
                Intent menuIntento6 = new Intent(getApplicationContext(),ListaMascotas.class);
                startActivity(menuIntento6);
                Toast.makeText(getApplicationContext(),R.string.app_ListarMascota, Toast.LENGTH_LONG).show();
               menu.this.finish();
                break;


            case R.id.mnListarDuenios:
                Intent menuIntento7 = new Intent(getApplicationContext(),ListaDuenos.class);
                startActivity(menuIntento7);
                Toast.makeText(getApplicationContext(),R.string.app_ListarDuenio, Toast.LENGTH_LONG).show();
                menu.this.finish();
                break;


            case R.id.mnSalir:
               // Unlike inicio's exit entry, this only finishes this activity and does not send
               // the user to the device home screen.
               menu.this.finish();
                break;

            default:
                resultado = super.onOptionsItemSelected(item);
                break;
        }

        return resultado;
    }

    //FIN DEL CODIGO PARA EL MENU

}
