/*
 * Edits one pet. primeraCargaSpinner first fills the type, placeholder race, owner and colour
 * spinners, with owners read through AdministradorBD.listarDuenios. onCreate then preselects each
 * spinner from the intent extras, loading the race list for the matched type before matching the
 * race. onItemSelected keeps duenioSeleccionado current and swaps race lists when the type
 * changes, with tipoCargado marking which list is loaded. The update button runs validarCampos,
 * builds a Mascota, calls actualizaMascota and handles the RespuestaBD by exception, affected rows
 * or message.
 */
package cl.telribex.evaluacionunidaddos.Actividades;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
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
 * The activity is the item-selected listener for all four spinners and tells them apart by
 * parent.getId().
 */
public class ActualizarMascota extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    private Spinner srRaza;
    private Spinner srTipoMascota;
    private Spinner srDuenio;
    private Spinner srColor;
    private TextView edCollar;
    /**
     * Assigned only in onItemSelected when the owner spinner reports a selection; the update
     * button reads its rut.
     */
    private Duenio duenioSeleccionado;
    /**
     * Filled by listarDuenios. The status of that query is read from its first element's
     * getRespuesta(), and onItemSelected indexes it by spinner position.
     */
    private List<Duenio> listaDuenios;
    /** Type position, as text, whose breed list srRaza holds. */
    private String tipoCargado;
    private Button botonVolverr, botonActualizar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actualizar_mascota);
        // Must run before the preselect loops below, which search the adapters it sets and iterate
        // listaDuenios.
        primeraCargaSpinner();
        edCollar = (TextView) findViewById(R.id.edCollar);
        srColor = (Spinner) findViewById(R.id.srColor);
        srDuenio = (Spinner) findViewById(R.id.srDuenio);
        srRaza = (Spinner) findViewById(R.id.srRaza);
        srTipoMascota = (Spinner) findViewById(R.id.srTipoMascota);
        botonVolverr = (Button) findViewById(R.id.botonVolverr);
        botonActualizar = (Button) findViewById(R.id.botonActualizar);
        Bundle b = getIntent().getExtras();
        edCollar.setText(b.getString("collar"));
        WebView.setWebContentsDebuggingEnabled(false);
        int i =0;
        // Each matching loop keeps the last matching position. If the "color" extra matches no
        // entry, the selection stays at position 0, which validarCampos rejects.
        for (i = 0; i < srColor.getCount(); i++){
            if(srColor.getItemAtPosition(i).toString().equals(b.getString("color"))){
                srColor.setSelection(i);
            }
        }
        for (i = 0; i < srTipoMascota.getCount(); i++){
            if(srTipoMascota.getItemAtPosition(i).toString().equals(b.getString("tipo"))){
                srTipoMascota.setSelection(i);
                // The position is passed as text. A match at position 1 loads arrRazaPerro and
                // sets tipoCargado to "1", and the race loop that follows then searches that new
                // list.
                cargaRazaTipoMascota(Integer.toString(i));
            }
        }
        for (i = 0; i < srRaza.getCount(); i++){
            if(srRaza.getItemAtPosition(i).toString().equals(b.getString("raza"))){
                srRaza.setSelection(i);
            }
        }
        // The extra holds only the owner's rut. The rut is mapped to a name through listaDuenios,
        // and the name is then matched against each owner item's toString(). If no rut matches,
        // duenno stays empty and the owner spinner keeps its default selection.
        String duenno = "";
        for (Duenio duenio: listaDuenios){
            if(duenio.getRut().equals(b.getString("rutDuenio"))){
                duenno = duenio.getNombre();
            }
        }
        for (i = 0; i < srDuenio.getCount(); i++){
            if(srDuenio.getItemAtPosition(i).toString().equals(duenno)){
                srDuenio.setSelection(i);
            }
        }

        botonVolverr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the owner list without finishing this activity.
                Intent volverIntent = new Intent(ActualizarMascota.this, ListaDuenos.class);
                Toast.makeText(ActualizarMascota.this, "A Cancelado la Edici\u00f3n", Toast.LENGTH_SHORT).show();
                startActivity(volverIntent);
            }
        });

        botonActualizar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validarCampos returns true when any field is wrong, so this branch runs only
                // when every check passed.
                boolean isError = validarCampos();
                if (!isError) {
                    Mascota mascota = new Mascota();
                    /** Agregar los parametros a la entidad*/
                    mascota.setRutDuenio(duenioSeleccionado.getRut());
                    mascota.setTipoMascota(srTipoMascota.getSelectedItem().toString());
                    mascota.setRaza(srRaza.getSelectedItem().toString());
                    mascota.setColor(srColor.getSelectedItem().toString());
                    // validarCampos has checked that the collar parses as an int.
                    mascota.setCollar(Integer.parseInt(edCollar.getText().toString()));
                    /** Instancia a la BD*/
                    AdministradorBD conexion = new AdministradorBD(getApplicationContext());
                    /** Ejecutar con respuesta a la BD*/
                    RespuestaBD respuesta = conexion.actualizaMascota(mascota);
                    /** Valida si hubo errores a inicializar Conexion*/
                    if(respuesta.getExcepcion() != null){
                        Toast.makeText(getApplicationContext(), getString(R.string.ErrorDosPuntos) + respuesta.getExcepcion().getMessage(), Toast.LENGTH_LONG).show();
                    } else {
                        /** Valida si resultado de consulta fue exitoso*/
                        if(0 < respuesta.getFilasAfectadas()){
                            /** Muestra el mensaje y vuelve a la lista*/
                            Toast.makeText(getApplicationContext(), respuesta.getMensaje(), Toast.LENGTH_LONG).show();
                            // With at least one affected row the pet list opens; with 0 rows the
                            // database message is shown and the form stays.
                            Intent irLista = new Intent(ActualizarMascota.this, ListaMascotas.class);
                            startActivity(irLista);

                        } else {
                            /** Muestra el mensaje de la BD*/
                            Toast.makeText(getApplicationContext(), respuesta.getMensaje(), Toast.LENGTH_LONG).show();
                        }
                    }
                } else {
                    // validarCampos has already put the specific error on each bad field; this
                    // toast is the general notice.
                    Toast.makeText(getApplicationContext(),getString(R.string.IngresarDatosObligatorios), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Every check runs, even after one fails, so all bad fields are marked at once and the good
     * ones have earlier errors cleared. A spinner at position 0, its placeholder entry, counts as
     * missing. The casts of getSelectedView() need the spinner_item layout's root view to be a
     * TextView.
     */
    private boolean validarCampos(){
        boolean isError= false;
        //Valida el Tipo Masscota
        if(TextUtils.isEmpty(Integer.toString(srTipoMascota.getSelectedItemPosition())) ||
                srTipoMascota.getSelectedItemPosition() == 0){
            isError=true;
            ((TextView)srTipoMascota.getSelectedView()).setError(getString(R.string.TipoMascotaObligatorio));
        }else{

            ((TextView)srTipoMascota.getSelectedView()).setError(null);
        }
        //Valida la Raza
        if(TextUtils.isEmpty(Integer.toString(srRaza.getSelectedItemPosition())) ||
                srRaza.getSelectedItemPosition() == 0){
            isError=true;
            ((TextView)srRaza.getSelectedView()).setError(getString(R.string.RazaObligatorio));
        }else{
            ((TextView)srRaza.getSelectedView()).setError(null);
        }
        //Valida el Color
        if(TextUtils.isEmpty(Integer.toString(srColor.getSelectedItemPosition())) ||
                srColor.getSelectedItemPosition() == 0){
            isError=true;
            ((TextView)srColor.getSelectedView()).setError(getString(R.string.ColorObligatorio));
        }else{
            ((TextView)srColor.getSelectedView()).setError(null);
        }
        //Valida el Collar
        if(TextUtils.isEmpty(edCollar.getText().toString())){
            // The collar check has three outcomes: "" gets CollarObligatorio, "12a" gets
            // CollarNoValido, and "42" passes. "99999999999" also gets CollarNoValido, because it
            // overflows int and parseInt throws.
            isError=true;
            edCollar.setError(getString(R.string.CollarObligatorio));
        }else{
            try{
                Integer.parseInt(edCollar.getText().toString());
                edCollar.setError(null);
            }catch (NumberFormatException ex){
                isError=true;
                edCollar.setError(getString(R.string.CollarNoValido));
            }
        }
        //Valida el Duenio
        if(TextUtils.isEmpty(Integer.toString(srDuenio.getSelectedItemPosition())) ||
                srDuenio.getSelectedItemPosition() == 0){
            isError=true;
            ((TextView)srDuenio.getSelectedView()).setError(getString(R.string.DuenioObligatorio));
        }else{
            ((TextView)srDuenio.getSelectedView()).setError(null);
        }
        return isError;
    }
    /**
     * Picks srRaza's adapter from the type position: "0" loads the placeholder list, "1"
     * arrRazaPerro and "2" arrRazaGato. Any other value leaves srRaza unchanged. A new adapter
     * resets srRaza to its first entry, so a race chosen earlier is lost.
     */
    private void cargaRazaTipoMascota(String posicionSelec){
        // This is set before the switch, so onItemSelected compares against it even for positions
        // with no branch.
        tipoCargado = posicionSelec;

        switch (posicionSelec){
            case "0":
                ArrayAdapter<CharSequence> listChrRaza;
                listChrRaza = ArrayAdapter.createFromResource(getApplicationContext(), R.array.arrSeleccione, R.layout.spinner_item );
                listChrRaza.setDropDownViewResource(R.layout.spinner_item);
                srRaza.setAdapter(listChrRaza);
                // Listeners are registered again on all four spinners; they are the same ones set
                // in primeraCargaSpinner.
                srTipoMascota.setOnItemSelectedListener(this);
                srRaza.setOnItemSelectedListener(this);
                srDuenio.setOnItemSelectedListener(this);
                srColor.setOnItemSelectedListener(this);
                break;

            case "1":
                listChrRaza = ArrayAdapter.createFromResource(getApplicationContext(), R.array.arrRazaPerro, R.layout.spinner_item );
                listChrRaza.setDropDownViewResource(R.layout.spinner_item);
                srRaza.setAdapter(listChrRaza);
                srTipoMascota.setOnItemSelectedListener(this);
                srRaza.setOnItemSelectedListener(this);
                srDuenio.setOnItemSelectedListener(this);
                srColor.setOnItemSelectedListener(this);
                break;
            case "2":
                listChrRaza = ArrayAdapter.createFromResource(getApplicationContext(), R.array.arrRazaGato, R.layout.spinner_item );
                listChrRaza.setDropDownViewResource(R.layout.spinner_item);
                srRaza.setAdapter(listChrRaza);
                srTipoMascota.setOnItemSelectedListener(this);
                srRaza.setOnItemSelectedListener(this);
                srDuenio.setOnItemSelectedListener(this);
                srColor.setOnItemSelectedListener(this);
                break;
            default:

                break;
        }

    }

    /**
     * Looks up the four spinners and sets their adapters. The owner spinner gets real owners only
     * when the query has no exception and a positive row count; otherwise it gets the placeholder
     * list, or no adapter at all if there was an exception. Any exception is caught and its
     * message is toasted.
     */
    private void primeraCargaSpinner(){
        srTipoMascota=(Spinner)findViewById(R.id.srTipoMascota);
        srRaza=(Spinner)findViewById(R.id.srRaza);
        srDuenio=(Spinner)findViewById(R.id.srDuenio);
        srColor=(Spinner)findViewById(R.id.srColor);
        try{
            ArrayAdapter<CharSequence> listChrTipoMascota;
            listChrTipoMascota = ArrayAdapter.createFromResource(getApplicationContext(), R.array.arrTipoMascota, R.layout.spinner_item );
            listChrTipoMascota.setDropDownViewResource(R.layout.spinner_item);
            srTipoMascota.setAdapter(listChrTipoMascota);

            ArrayAdapter<CharSequence> listChrRaza;

            listChrRaza = ArrayAdapter.createFromResource(getApplicationContext(), R.array.arrSeleccione, R.layout.spinner_item );
            listChrRaza.setDropDownViewResource(R.layout.spinner_item);
            srRaza.setAdapter(listChrRaza);


            //Duennos par spinner
            boolean isError = false;
            AdministradorBD adminBD = new AdministradorBD(getApplicationContext());
            listaDuenios= adminBD.listarDuenios();
            // The query outcome travels on the first element's RespuestaBD, not on the list
            // itself.
            if(listaDuenios.get(0).getRespuesta().getExcepcion()!=null){
                Toast.makeText(getApplicationContext(),getString(R.string.ErrorDosPuntos)+ listaDuenios.get(0).getRespuesta().getExcepcion().getMessage(), Toast.LENGTH_LONG).show();

            }else{
                // With zero rows the owner spinner shows only the placeholder list, whose position
                // 0 validarCampos rejects, so an update cannot go through without an owner.
                if(listaDuenios.get(0).getRespuesta().getFilasAfectadas()<=0){
                    //No hay registros por lo que se debe pedir que ingrese un duenno
                    isError = true;
                    Toast.makeText(getApplicationContext(),getString(R.string.ErrorDosPuntos)+listaDuenios.get(0).getRespuesta().getMensaje(), Toast.LENGTH_LONG).show();
                }
                //aqui se carga el combo
                if(isError){
                    ArrayAdapter<CharSequence> listChrDuenioDefecto;
                    listChrDuenioDefecto = ArrayAdapter.createFromResource(getApplicationContext(), R.array.arrSeleccione, R.layout.spinner_item);
                    listChrDuenioDefecto.setDropDownViewResource(R.layout.spinner_item);
                    srDuenio.setAdapter(listChrDuenioDefecto);
                } else {
                    //LENAR DIRECTAMENTE LA LISTA DE DUENNOS
                    ArrayAdapter<Duenio> listChrDuenio = new ArrayAdapter<Duenio>(getApplicationContext(), R.layout.spinner_item, listaDuenios);
                    // Items are Duenio objects, so position n in this spinner corresponds to
                    // listaDuenios.get(n).
                    listChrDuenio.setDropDownViewResource(R.layout.spinner_item );
                    srDuenio.setAdapter(listChrDuenio);
                }
            }

            ArrayAdapter<CharSequence> listChrColor;

            listChrColor = ArrayAdapter.createFromResource(getApplicationContext(), R.array.arrColor, R.layout.spinner_item );
            listChrColor.setDropDownViewResource(R.layout.spinner_item);
            srColor.setAdapter(listChrColor);


        }catch (Exception e){
            Toast.makeText( getApplicationContext(), e.getMessage(),Toast.LENGTH_LONG).show();
        }

        // These calls are outside the try, so listeners are registered even if loading failed
        // partway.
        srTipoMascota.setOnItemSelectedListener(this);
        srRaza.setOnItemSelectedListener(this);
        srDuenio.setOnItemSelectedListener(this);
        srColor.setOnItemSelectedListener(this);

    }

    /**
     * Only the owner and type spinners are handled here; race and colour are read directly when
     * the update is pressed.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()){
            case R.id.srDuenio:
                // ArrayAdapter uses the position as the item id, so picking position 2 stores
                // listaDuenios.get(2).
                duenioSeleccionado = listaDuenios.get((int) parent.getItemIdAtPosition(position));
                break;
            case R.id.srTipoMascota:
                // Changing the type reloads the race list, so a race chosen before the change is
                // lost. The first call, once the spinner is laid out, reports the type preselected
                // in onCreate, whose races and chosen race are already loaded and stay.
                String tipo = Long.toString(parent.getItemIdAtPosition(position));
                // If onCreate loaded "1" and the user then picks position 2, "2" differs from "1"
                // and the cat races load. Picking the same type again does nothing.
                if (!tipo.equals(tipoCargado)) {
                    cargaRazaTipoMascota(tipo);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Empty, as the interface requires; duenioSeleccionado keeps its previous value.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
