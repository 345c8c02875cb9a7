/*
 * Serves as the app's start screen: it only shows its layout and leaves all interaction to the
 * options menu. Each navigation entry opens another activity, shows a toast naming the destination
 * and finishes this one, so the chosen screen replaces the start screen in the back stack. The
 * exit entry instead sends the user to the device home screen and closes this activity.
 */
package cl.telribex.evaluacionunidaddos.Actividades;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.Toast;

import cl.telribex.evaluacionunidaddos.R;

public class inicio extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inicio);
        // Because this setting is static and process-wide, it also affects WebViews in every other
        // activity of the app.
        WebView.setWebContentsDebuggingEnabled(false);

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Set to true so every entry in the switch counts as handled; only the default branch asks
        // the superclass.
        boolean resultado= true;

        switch(item.getItemId()){


            // The new activity still appears even though this one finishes right after
            // startActivity. The toast uses the application context, so it stays visible after
            // this activity is gone.
            case R.id.mnBuscarDuenio:
                Intent menuIntento = new Intent(getApplicationContext(),BuscarDuenio.class);
                startActivity(menuIntento);
                Toast.makeText(getApplicationContext(),R.string.app_buscarDuenio, Toast.LENGTH_LONG).show();
              inicio.this.finish();
                break;


            case R.id.mnBuscarMascota:
                Intent menuIntento2 = new Intent(getApplicationContext(),BuscarMascota.class);
                startActivity(menuIntento2);
                Toast.makeText(getApplicationContext(),R.string.app_buscarMascota, Toast.LENGTH_LONG).show();
             inicio.this.finish();
                break;


            case R.id.mnIngresarMascota:
                Intent menuIntento3 = new Intent(getApplicationContext(),IngresoMascota.class);
                startActivity(menuIntento3);
                Toast.makeText(getApplicationContext(),R.string.app_registroMascota, Toast.LENGTH_LONG).show();
               inicio.this.finish();
                break;


            case R.id.mnIngresoDuenio:
                Intent menuIntento4 = new Intent(getApplicationContext(),IngresoDuenio.class);
                startActivity(menuIntento4);
                Toast.makeText(getApplicationContext(),R.string.app_registroDuenio, Toast.LENGTH_LONG).show();
                inicio.this.finish();
                break;


            case R.id.mnInicio:
                // Starts a fresh inicio and finishes the current one, which reloads the start
                // screen.
                Intent menuIntento5 = new Intent(getApplicationContext(),inicio.class);
                startActivity(menuIntento5);
                Toast.makeText(getApplicationContext(),R.string.app_inicio, Toast.LENGTH_LONG).show();
                inicio.this.finish();
                break;


            case R.id.mnListadoMascotas:
                Intent menuIntento6 = new Intent(getApplicationContext(),ListaMascotas.class);
                startActivity(menuIntento6);
                Toast.makeText(getApplicationContext(),R.string.app_ListarMascota, Toast.LENGTH_LONG).show();
                inicio.this.finish();
                break;


            case R.id.mnListarDuenios:
                Intent menuIntento7 = new Intent(getApplicationContext(),ListaDuenos.class);
                startActivity(menuIntento7);
                Toast.makeText(getApplicationContext(), R.string.app_ListarDuenio, Toast.LENGTH_LONG).show();
                inicio.this.finish();
                break;

            case R.id.mnSalir:

                //Vuelvo a la pantalla de inicio del sistema y cierro esta actividad
                Intent intent = new Intent(Intent.ACTION_MAIN);
                // ACTION_MAIN with CATEGORY_HOME resolves to the device launcher.
                // FLAG_ACTIVITY_NEW_TASK starts it in its own task, so the app moves to the
                // background instead of the launcher being pushed onto this app's stack.
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                // Finishing afterwards means this instance is not left in the task behind the
                // launcher.
                inicio.this.finish();
                break;

            default:
                resultado = super.onOptionsItemSelected(item);
                break;
        }

        return resultado;
    }

    //FIN DEL CODIGO PARA EL MENU

}
