/*
 * Displays the fields of a just-registered pet, which arrive as Intent extras, one TextView per
 * field, and offers a button that leaves the screen.
 */
package cl.telribex.evaluacionunidaddos.Actividades;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import cl.telribex.evaluacionunidaddos.R;

public class MascotaIngresada extends AppCompatActivity {
    //elementos que muestran los datos recibidos en el bundle

    private TextView tvCollar;
    private TextView tvTipoMascota;
    private TextView tvRaza;
    private TextView tvColor;
    private TextView tvDuenio;
    private Button btnVolver;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mascota_ingresada);
        WebView.setWebContentsDebuggingEnabled(false);

        // carga del intento previamente seteado con los parametos
        final Intent intento = getIntent();
        // creación del bundle con los valores del intento (parametros)
        final Bundle parametros = intento.getExtras();
        //manejo de los bundle para colocarlos en los textviews.
        if (parametros != null){
            // Views are looked up and the button listener is set only when extras exist. Without
            // extras the layout keeps its defaults and btnVolver does nothing.
            tvTipoMascota = (TextView) findViewById(R.id.tvTipoMascotaValor);
            tvRaza = (TextView) findViewById(R.id.tvRazaValor);
            tvColor = (TextView) findViewById(R.id.tvColorValor);
            tvCollar = (TextView) findViewById(R.id.tvCollarValor);
            tvDuenio = (TextView) findViewById(R.id.tvDuenioValor);

            // Keys come from string resources, so the sender must build its Bundle with the same
            // resource strings. A missing key yields null, which leaves the TextView empty.
            tvTipoMascota.setText(parametros.getString(getString(R.string.srTipoMascota)));
            tvRaza.setText(parametros.getString(getString(R.string.srRaza)));
            tvColor.setText(parametros.getString(getString(R.string.srColor)));
            // Unlike the string fields, collar is read with getInt. If the key is missing or was
            // stored as another type, getInt returns 0 and the view shows "0".
            tvCollar.setText(String.valueOf(parametros.getInt(getString(R.string.edCollar))));
            tvDuenio.setText(parametros.getString(getString(R.string.srDuenio)));

            btnVolver = (Button) findViewById(R.id.btnVolver);
            btnVolver.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Goes back as the Back key would, then finish() makes sure this screen is
                    // closed.
                    onBackPressed();
                    finish();
                }
            });
        }
    }
}
