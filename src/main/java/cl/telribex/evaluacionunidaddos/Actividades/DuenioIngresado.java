/*
 * Shows one owner's data, received as intent extras from the owner search or registration screens,
 * and closes when its button is pressed. The views are filled only when extras are present.
 * Otherwise the layout keeps its default values and the button gets no listener.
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

public class DuenioIngresado extends AppCompatActivity {

    private Button btnVolver;
    private TextView tvRutValor;
    private TextView tvNombreValor;
    private TextView tvDireccionValor;
    private TextView tvTelefonoValor;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.duenio_ingresado);

        WebView.setWebContentsDebuggingEnabled(false);

        Intent intento = getIntent();
        Bundle parametros = intento.getExtras();

        // Without extras nothing is bound, including the back button's listener.
        if(parametros!=null) {

            tvRutValor = (TextView)findViewById(R.id.tvRutValor);
            tvNombreValor = (TextView)findViewById(R.id.tvNombreValor);
            tvDireccionValor = (TextView)findViewById(R.id.tvDireccionValor);
            tvTelefonoValor = (TextView)findViewById(R.id.tvTelefonoValor);

            // Each key must match the getString key the sending screen used in putExtra.
            tvRutValor.setText(parametros.getString(getString(R.string.edRut)));
            tvNombreValor.setText(parametros.getString(getString(R.string.edNombre)));
            tvDireccionValor.setText(parametros.getString(getString(R.string.edDireccion)));
            // Read with getLong, so the sender must put a long under this key; Bundle returns 0
            // when the key is missing or holds another type, and the screen would then show 0.
            tvTelefonoValor.setText(String.valueOf(parametros.getLong(getString(R.string.edTelefono))));

            btnVolver = (Button)findViewById(R.id.btnVolver);

            btnVolver.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v){
                    onBackPressed();
                    finish();
                }
            });

        }

    }

}
