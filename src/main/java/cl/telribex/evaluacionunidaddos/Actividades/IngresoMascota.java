/*
 * Lets the user register a pet. Spinners for type, breed, colour and owner are filled from array
 * resources and from the owners that AdministradorBD lists, and the save button validates them
 * together with a collar field before the pet is stored. primeraCargaSpinner must run first,
 * because it binds the spinner fields and registers this activity as their selection listener.
 * onItemSelected then swaps the breed list when the type changes and records the chosen Duenio.
 * After a successful insert, grabarMascota forwards the saved values to MascotaIngresada as
 * extras, and the options menu moves to other screens and closes this one.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cl.telribex.evaluacionunidaddos.BD.AdministradorBD;
import cl.telribex.evaluacionunidaddos.BD.RespuestaBD;
import cl.telribex.evaluacionunidaddos.Entidades.Duenio;
import cl.telribex.evaluacionunidaddos.Entidades.Mascota;
import cl.telribex.evaluacionunidaddos.R;

import java.util.List;

/**
 * Serves as the one OnItemSelectedListener for all four spinners, and onItemSelected tells them
 * apart by view id.
 */
public class IngresoMascota extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    private Spinner srTipoMascota, srRaza, srColor, srDuenio;
    private EditText edCollar;
    private Button btnGuardar, btnLimpiar;
    /**
     * Filled in primeraCargaSpinner and indexed by owner spinner position in onItemSelected, so
     * its order must match the adapter built from it.
     */
    private List<Duenio> listaDuenios;
    /**
     * Set only when an owner is selected. grabarMascota reads its rut, so it stays null until the
     * owner spinner has reported a selection.
     */
    private Duenio duenioSeleccionado;

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Breed and colour selections match no case, so only changes to type and owner have an
        // effect.
        switch (parent.getId()) {
            case R.id.srTipoMascota:
                // For an ArrayAdapter the item id equals the position. Picking position 1 passes
                // "1" and loads arrRazaPerro, while positions above 2 leave the breed list
                // unchanged.
                cargaRazaTipoMascota(Long.toString(parent.getItemIdAtPosition(position)));
                break;
            case R.id.srDuenio:
                // The spinner position is used directly as an index into listaDuenios, which holds
                // because the owner adapter was built over that same list.
                duenioSeleccionado = listaDuenios.get(
                        (int) parent.getItemIdAtPosition(position)
                );
                break;

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This static call turns off remote debugging of WebView contents for the whole app
        // process, not just this screen.
        WebView.setWebContentsDebuggingEnabled(false);
        setContentView(R.layout.ingreso_mascota);
        // Runs before the button listeners exist and binds srRaza and the other spinner fields
        // that onItemSelected and cargaRazaTipoMascota use.
        primeraCargaSpinner();
        btnGuardar = (Button) findViewById(R.id.btnGuardar);
        btnGuardar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Views are looked up again on each click. edCollar is bound nowhere else, so
                // validarCampos and grabarMascota depend on these lookups running first.
                srTipoMascota = (Spinner) findViewById(R.id.srTipoMascota);
                srRaza = (Spinner) findViewById(R.id.srRaza);
                srColor = (Spinner) findViewById(R.id.srColor);
                edCollar = (EditText) findViewById(R.id.edCollar);
                srDuenio = (Spinner) findViewById(R.id.srDuenio);
                // validarCampos returns true when something is missing, so the pet is saved only
                // on false.
                boolean isError = validarCampos();
                if (!isError) {
                    grabarMascota();
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.IngresarDatosObligatorios),
                            Toast.LENGTH_LONG).show();
                }
            }
        });

        btnLimpiar = (Button) findViewById(R.id.btnLimpiar);
        btnLimpiar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                srTipoMascota = (Spinner) findViewById(R.id.srTipoMascota);
                srRaza = (Spinner) findViewById(R.id.srRaza);
                srColor = (Spinner) findViewById(R.id.srColor);
                edCollar = (EditText) findViewById(R.id.edCollar);
                srDuenio = (Spinner) findViewById(R.id.srDuenio);
                // A fresh adapter over arrSeleccione replaces whatever breed list the chosen type
                // had loaded, so the breed spinner starts again from its first entry.
                ArrayAdapter<CharSequence> listChrRaza=ArrayAdapter.createFromResource(getApplicationContext(),R.array.arrSeleccione,R.layout.spinner_item);
                listChrRaza.setDropDownViewResource(R.layout.spinner_item);
                srRaza.setAdapter(listChrRaza);
                // Position 0 is the entry validarCampos rejects, so after clearing, every spinner
                // must be chosen again before saving works.
                srTipoMascota.setSelection(0);
                srColor.setSelection(0);
                edCollar.setText(R.string.vacio);
                srDuenio.setSelection(0);
                Toast.makeText(getApplicationContext(),getString(R.string.DatosLimpiados),Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Expects validarCampos to have passed and duenioSeleccionado to be set. It builds a Mascota
     * from the selected spinner texts, inserts it through AdministradorBD and reports the
     * RespuestaBD outcome.
     */
    private void grabarMascota() {
        Intent intentoGuardar = new Intent(getApplicationContext(), MascotaIngresada.class);
        AdministradorBD adminBD=new AdministradorBD(getApplicationContext());
        Mascota mascota=new Mascota();
        mascota.setRutDuenio(duenioSeleccionado.getRut());
        mascota.setTipoMascota(srTipoMascota.getSelectedItem().toString());
        mascota.setRaza(srRaza.getSelectedItem().toString());
        mascota.setColor(srColor.getSelectedItem().toString());
        // validarCampos has checked that the collar text parses as a base-10 int.
        mascota.setCollar(Integer.parseInt(edCollar.getText().toString()));
        // Any affected-rows value above -1 counts as success, so both 0 and a row id of 5 open
        // MascotaIngresada, while -1 falls through to the exception or message branches.
        RespuestaBD respuesta=adminBD.agregaMascota(mascota);
        //si existe un error devolvera la excepcion con el mensaje
        if(-1<respuesta.getFilasAfectadas()){
            // Extra keys are the texts of string resources, so the receiving screen must read them
            // through the same resources. The collar goes in as an int.
            intentoGuardar.putExtra(getString(R.string.srTipoMascota), mascota.getTipoMascota());
            intentoGuardar.putExtra(getString(R.string.srRaza), mascota.getRaza());
            intentoGuardar.putExtra(getString(R.string.srColor), mascota.getColor());
            intentoGuardar.putExtra(getString(R.string.edCollar), mascota.getCollar());
            intentoGuardar.putExtra(getString(R.string.srDuenio), mascota.getRutDuenio());
            // The next screen starts before the toasts, and this activity is not finished, so
            // going back returns to the filled form.
            startActivity(intentoGuardar);
            Toast.makeText(getApplicationContext(),respuesta.getMensaje(),Toast.LENGTH_LONG).show();
            Toast.makeText(getApplicationContext(),getString(R.string.detalleMascota),Toast.LENGTH_LONG).show();
        }else if(respuesta.getExcepcion()!=null){
            // Reached when the insert did not count as success and carried an exception. The
            // exception message is appended to the ErrorDosPuntos prefix.
            Toast.makeText(getApplicationContext(),getString(R.string.ErrorDosPuntos)+respuesta.getExcepcion().getMessage(),Toast.LENGTH_LONG).show();
        }else{
            // A failure without an exception shows only the message that RespuestaBD carries.
            Toast.makeText(getApplicationContext(),respuesta.getMensaje(),Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Checks all five inputs without stopping at the first problem, so every missing field gets
     * its own error marker. Returns true when at least one is missing.
     */
    private boolean validarCampos() {
        boolean isError = false;

        // Integer.toString always yields at least one character, so the isEmpty part always passes
        // and each spinner check comes down to position != 0. The cast of the selected view relies
        // on spinner_item producing a TextView, and setError(null) clears an earlier marker.
        if (!TextUtils.isEmpty(Integer.toString(srTipoMascota.getSelectedItemPosition())) && srTipoMascota.getSelectedItemPosition() != 0) {
            ((TextView) srTipoMascota.getSelectedView()).setError(null);
        } else {
            isError = true;
            ((TextView) srTipoMascota.getSelectedView()).setError(getString(R.string.TipoMascotaObligatorio));
        }
        if (!TextUtils.isEmpty(Integer.toString(srRaza.getSelectedItemPosition())) && srRaza.getSelectedItemPosition() != 0) {
            ((TextView) srRaza.getSelectedView()).setError(null);
        } else {
            isError = true;
            ((TextView) srRaza.getSelectedView()).setError(getString(R.string.RazaObligatorio));
        }
        if (!TextUtils.isEmpty(Integer.toString(srColor.getSelectedItemPosition())) && srColor.getSelectedItemPosition() != 0) {
            ((TextView) srColor.getSelectedView()).setError(null);
        } else {
            isError = true;
            ((TextView) srColor.getSelectedView()).setError(getString(R.string.ColorObligatorio));
        }
        // The collar is the only free-text field: it must be present and parse as an int.
        if (TextUtils.isEmpty(edCollar.getText().toString())) {
            isError = true;
            edCollar.setError(getString(R.string.CollarObligatorio));
        } else {
            try {
                Integer.parseInt(edCollar.getText().toString());
                edCollar.setError(null);
            } catch (NumberFormatException ex) {
                isError = true;
                edCollar.setError(getString(R.string.CollarNoValido));
            }
        }
        if (!TextUtils.isEmpty(Integer.toString(srDuenio.getSelectedItemPosition())) && srDuenio.getSelectedItemPosition() != 0) {
            ((TextView) srDuenio.getSelectedView()).setError(null);
        } else {
            isError = true;
            ((TextView) srDuenio.getSelectedView()).setError(getString(R.string.DuenioObligatorio));
        }
        return isError;
    }


    /**
     * Replaces the breed adapter according to the type id passed as a string: "0" restores
     * arrSeleccione, "1" loads arrRazaPerro and "2" loads arrRazaGato. Each branch also registers
     * this activity again on all four spinners, which keeps the same listener in place.
     */
    private void cargaRazaTipoMascota(String posicionSelec) {
        switch (posicionSelec) {
            case "0": {
                ArrayAdapter<CharSequence> listChrRaza = ArrayAdapter.createFromResource(getApplicationContext(), R.array.arrSeleccione, R.layout.spinner_item);
                listChrRaza.setDropDownViewResource(R.layout.spinner_item);
                srRaza.setAdapter(listChrRaza);
                srTipoMascota.setOnItemSelectedListener(this);
                srRaza.setOnItemSelectedListener(this);
                srDuenio.setOnItemSelectedListener(this);
                srColor.setOnItemSelectedListener(this);
            }
            break;
            case "1": {
                ArrayAdapter<CharSequence> listChrRaza = ArrayAdapter.createFromResource(getApplicationContext(), R.array.arrRazaPerro, R.layout.spinner_item);
                listChrRaza.setDropDownViewResource(R.layout.spinner_item);
                srRaza.setAdapter(listChrRaza);
                srTipoMascota.setOnItemSelectedListener(this);
                srRaza.setOnItemSelectedListener(this);
                srDuenio.setOnItemSelectedListener(this);
                srColor.setOnItemSelectedListener(this);
            }
            break;
            case "2": {
                ArrayAdapter<CharSequence> listChrRaza = ArrayAdapter.createFromResource(getApplicationContext(), R.array.arrRazaGato, R.layout.spinner_item);
                listChrRaza.setDropDownViewResource(R.layout.spinner_item);
                srRaza.setAdapter(listChrRaza);
                srTipoMascota.setOnItemSelectedListener(this);
                srRaza.setOnItemSelectedListener(this);
                srDuenio.setOnItemSelectedListener(this);
                srColor.setOnItemSelectedListener(this);
            }
            break;
        }
    }

    /**
     * Binds the four spinner fields and fills them. Everything left in the try is skipped at the
     * first exception, whose message is toasted, but the listeners at the end are still
     * registered.
     */
    private void primeraCargaSpinner() {
        srTipoMascota = (Spinner) findViewById(R.id.srTipoMascota);
        srRaza = (Spinner) findViewById(R.id.srRaza);
        srDuenio = (Spinner) findViewById(R.id.srDuenio);
        srColor = (Spinner) findViewById(R.id.srColor);
        try {
            ArrayAdapter<CharSequence> listChrTipoMascota = ArrayAdapter.createFromResource(getApplicationContext(), R.array.arrTipoMascota, R.layout.spinner_item);
            listChrTipoMascota.setDropDownViewResource(R.layout.spinner_item);
            srTipoMascota.setAdapter(listChrTipoMascota);
            // Breed shows arrSeleccione until a type is chosen.
            ArrayAdapter<CharSequence> listChrRaza = ArrayAdapter.createFromResource(getApplicationContext(), R.array.arrSeleccione, R.layout.spinner_item);
            listChrRaza.setDropDownViewResource(R.layout.spinner_item);
            srRaza.setAdapter(listChrRaza);
            //lista de duenios
            boolean isError=false;
            AdministradorBD adminBD=new AdministradorBD(getApplicationContext());
            // The first element of the returned list carries the RespuestaBD status of the query.
            // An empty list would make get(0) throw and land in the catch, which leaves the colour
            // spinner without entries.
            listaDuenios=adminBD.listarDuenios();

            // When there is an exception the owner spinner gets no adapter at all, so it stays
            // empty.
            if(listaDuenios.get(0).getRespuesta().getExcepcion()!=null) {//si no es nulo hubo un error
                Toast.makeText(getApplicationContext(),getString(R.string.ErrorDosPuntos)+listaDuenios.get(0).getRespuesta().getExcepcion().getMessage(),Toast.LENGTH_LONG).show();
            }else {
                // A row count of zero or less means there are no owners, so the spinner falls back
                // to arrSeleccione. isError serves only to choose that fallback.
                if (listaDuenios.get(0).getRespuesta().getFilasAfectadas() <= 0) { //si es menor o igual a 0 no hay datos
                    isError = true;
                    Toast.makeText(getApplicationContext(), getString(R.string.ErrorDosPuntos)+listaDuenios.get(0).getRespuesta().getMensaje(), Toast.LENGTH_LONG).show();
                }
                if (isError) {
                    ArrayAdapter<CharSequence> listChrDuenioDefecto = ArrayAdapter.createFromResource(getApplicationContext(), R.array.arrSeleccione, R.layout.spinner_item);
                    listChrDuenioDefecto.setDropDownViewResource(R.layout.spinner_item);
                    srDuenio.setAdapter(listChrDuenioDefecto);
                } else {
                    //spinners
                    ArrayAdapter<Duenio> listChrDuenio =
                            new ArrayAdapter<Duenio>(getApplicationContext(), R.layout.spinner_item, listaDuenios);
                    // ArrayAdapter shows each Duenio through its toString, and its positions match
                    // the listaDuenios indexes that onItemSelected uses.
                    listChrDuenio.setDropDownViewResource(R.layout.spinner_item);
                    srDuenio.setAdapter(listChrDuenio);
                }
            }

            ArrayAdapter<CharSequence> listChrColor = ArrayAdapter.createFromResource(getApplicationContext(), R.array.arrColor, R.layout.spinner_item);
            listChrColor.setDropDownViewResource(R.layout.spinner_item);
            srColor.setAdapter(listChrColor);
        }catch (Exception ex){
            Toast.makeText(getApplicationContext(),ex.getMessage(),Toast.LENGTH_LONG).show();
        }
        // Listeners are attached after the adapters so that onItemSelected finds listaDuenios and
        // srRaza ready. They are set even when loading failed.
        srTipoMascota.setOnItemSelectedListener(this);
        srRaza.setOnItemSelectedListener(this);
        srDuenio.setOnItemSelectedListener(this);
        srColor.setOnItemSelectedListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    /**
     * Every known item starts its screen and finishes this one. mnIngresarMascota replaces this
     * form with a fresh instance, mnSalir only finishes, and unknown ids go to the superclass,
     * whose answer is returned.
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
