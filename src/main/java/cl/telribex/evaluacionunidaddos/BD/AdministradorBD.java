/*
 * Wraps one writable SQLite connection to add, find, update and list owners (duenio rows) and pets
 * (mascota rows). Each outcome is reported through a RespuestaBD holding a row figure, a message
 * and any caught exception. The constructor opens the connection once into sqldb. Every public
 * method shares that connection and closes it before returning, except buscarDuenio when cerrarBD
 * is false, so a fresh instance is needed for each operation. Lookups and lists return entity
 * objects that carry their RespuestaBD rather than returning it directly, and exceptions raised
 * inside the try blocks are caught rather than thrown.
 */
package cl.telribex.evaluacionunidaddos.BD;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cl.telribex.evaluacionunidaddos.Entidades.Duenio;
import cl.telribex.evaluacionunidaddos.Entidades.DuenioListaEntidad;
import cl.telribex.evaluacionunidaddos.Entidades.Mascota;
import cl.telribex.evaluacionunidaddos.Entidades.MascotaListaEntidad;

import java.util.ArrayList;
import java.util.List;

public class AdministradorBD {

    //Variables
    private static SQLiteDatabase.CursorFactory factory = null;
    /**
     * Helper that creates or upgrades the schema, built with a null cursor factory so the default
     * cursors are used.
     */
    private BaseDato db;
    /**
     * Shared by all methods; opened once in the constructor and closed by the methods, which is
     * why each operation needs a new instance.
     */
    SQLiteDatabase sqldb;


    //Constructor
    public AdministradorBD(Context contexto){
        this.db = new BaseDato(contexto, factory);
        // Opening a writable database runs BaseDato.onCreate on first use, or onUpgrade when the
        // stored version is lower, so schema errors surface here, outside any catch.
        this.sqldb = db.getWritableDatabase();
    }

    //Metodos
    public RespuestaBD agregaDuenio(Duenio parDuenio){
        RespuestaBD respuesta = new RespuestaBD();

        try{
            if(sqldb != null ){
                // Passing false keeps sqldb open for the insert that follows; an existing owner
                // reports 1 and takes the duplicate branch.
                if (buscarDuenio(parDuenio.getRut(),false).getRespuesta().getFilasAfectadas() <= 0 ){

                    ContentValues valores = new ContentValues();

                    valores.put(BaseDato.COL_RUT, parDuenio.getRut());
                    valores.put(BaseDato.COL_NOMBRE, parDuenio.getNombre());
                    valores.put(BaseDato.COL_DIRECCION, parDuenio.getDireccion());
                    valores.put(BaseDato.COL_TELEFONO, parDuenio.getTelefono());

                    // insert returns the new row id rather than a count, or -1 when the insert
                    // fails, so the first owner stored may report 1 and a constraint failure
                    // reports -1.
                    respuesta.setFilasAfectadas(sqldb.insert(BaseDato.NOMBRE_TABLA_DUENIO, null, valores));
                    if (-1 < respuesta.getFilasAfectadas()) {
                        respuesta.setMensaje("Dueño grabado con exito");
                    }else{
                        respuesta.setMensaje("Error al grabar dueño");
                    }
                }else{
                    // -1 here marks a duplicate rut, the same value a failed insert gives, so only
                    // the message tells the two apart.
                    respuesta.setFilasAfectadas(-1);
                    respuesta.setMensaje("El dueño ya existe");
                }
            }else{
                respuesta.setFilasAfectadas(-1);
                respuesta.setMensaje("Escritura no concedida");
            }
        }catch(Exception ex){
            ex.printStackTrace();
            // Only the exception is recorded, and the row figure and message stay as RespuestaBD
            // left them.
            respuesta.setExcepcion(ex);
        }
        sqldb.close();
        return respuesta;
    }

    /**
     * Unlike agregaDuenio there is no prior lookup; a collar already in use violates the primary
     * key, so insert returns -1 and the error message is set.
     */
    public RespuestaBD agregaMascota(Mascota parMascota){
        RespuestaBD respuesta = new RespuestaBD();

        try{
            if(sqldb != null ){
                ContentValues valores = new ContentValues();

                valores.put(BaseDato.COL_RUT_DUENIO, parMascota.getRutDuenio());
                valores.put(BaseDato.COL_TIPO_MASCOTA, parMascota.getTipoMascota());
                valores.put(BaseDato.COL_RAZA, parMascota.getRaza());
                valores.put(BaseDato.COL_COLOR, parMascota.getColor());
                valores.put(BaseDato.COL_COLLAR, parMascota.getCollar());

                // Because collar is an integer primary key it is also the row id, so storing
                // collar 12 makes insert report 12.
                respuesta.setFilasAfectadas(sqldb.insert(BaseDato.NOMBRE_TABLA_MASCOTA, null, valores));
                if (-1 < respuesta.getFilasAfectadas()) {
                    respuesta.setMensaje("Mascota grabada con exito");
                }else{
                    respuesta.setMensaje("Error al grabar Mascota");
                }
            }else{
                respuesta.setFilasAfectadas(-1);
                respuesta.setMensaje("Escritura no concedida");
            }
        }catch(Exception ex){
            ex.printStackTrace();
            respuesta.setExcepcion(ex);
        }
        sqldb.close();
        return respuesta;
    }

    /**
     * Finds one owner by rut and returns a Duenio whose RespuestaBD reports 1 when found, and 0
     * when not found or when there is no connection; the other fields stay unset when nothing is
     * found. cerrarBD false keeps sqldb open for a caller that still needs it.
     */
    public Duenio buscarDuenio(String rut, boolean cerrarBD){
        Duenio duenio = new Duenio();
        RespuestaBD respuesta = new RespuestaBD();
        String[] columnas={BaseDato.COL_RUT, BaseDato.COL_NOMBRE, BaseDato.COL_DIRECCION, BaseDato.COL_TELEFONO};
        try{
            if(sqldb != null ){
                // The rut is bound as the ? argument; rut is the primary key, so at most one row
                // matches and only the first is read.
                Cursor cursorDuenio = sqldb.query(BaseDato.NOMBRE_TABLA_DUENIO,columnas, BaseDato.COL_RUT+"=?",
                        new String[]{rut}, null, null, null);
                if(cursorDuenio.moveToFirst()){

                    //se guarda en el objeto correspondiente
                    duenio.setRut(cursorDuenio.getString(0));
                    duenio.setNombre(cursorDuenio.getString(1));
                    duenio.setDireccion(cursorDuenio.getString(2));
                    // Cursor indexes follow the columnas order: 0 rut, 1 nombre, 2 direccion, 3
                    // telefono, which is read as a long.
                    duenio.setTelefono(cursorDuenio.getLong(3));

                    //se procede a crear el objeto respuesta
                    respuesta.setFilasAfectadas(1);
                    respuesta.setMensaje("Dueño encontrado");

                    duenio.setRespuesta(respuesta);
                }else{
                    respuesta.setFilasAfectadas(0);
                    respuesta.setMensaje("No se ha encontrado el dueño");
                    duenio.setRespuesta(respuesta);
                }
                cursorDuenio.close();
            }else{
                respuesta.setFilasAfectadas(0);
                respuesta.setMensaje("Lectura no concedida");
                duenio.setRespuesta(respuesta);
            }
        }catch(Exception ex){
            ex.printStackTrace();
            respuesta.setExcepcion(ex);
            duenio.setRespuesta(respuesta);
        }
        if (cerrarBD){
            sqldb.close();
        }
        return duenio;
    }

    /**
     * Same pattern as buscarDuenio but keyed by collar; it always closes sqldb, so no other call
     * on the same instance can follow it.
     */
    public Mascota buscarMascota(int collar){
        Mascota mascota = new Mascota();
        RespuestaBD respuesta = new RespuestaBD();
        String[] columnas={BaseDato.COL_RUT_DUENIO, BaseDato.COL_TIPO_MASCOTA, BaseDato.COL_RAZA, BaseDato.COL_COLOR, BaseDato.COL_COLLAR};
        try{
            if(sqldb != null ){
                // The int collar is turned into text so it can be bound as the ? argument.
                Cursor cursorMascota = sqldb.query(BaseDato.NOMBRE_TABLA_MASCOTA,columnas, BaseDato.COL_COLLAR+"=?",
                        new String[]{String.valueOf(collar)}, null, null, null);
                if(cursorMascota.moveToFirst()){

                    //se guarda en el objeto correspondiente
                    mascota.setRutDuenio(cursorMascota.getString(0));
                    mascota.setTipoMascota(cursorMascota.getString(1));
                    mascota.setRaza(cursorMascota.getString(2));
                    mascota.setColor(cursorMascota.getString(3));
                    mascota.setCollar(cursorMascota.getInt(4));

                    //se procede a crear el objeto respuesta
                    respuesta.setFilasAfectadas(1);
                    respuesta.setMensaje("Mascota encontrada");

                    mascota.setRespuesta(respuesta);
                }else{
                    respuesta.setFilasAfectadas(0);
                    respuesta.setMensaje("No se ha encontrado la mascota");
                    mascota.setRespuesta(respuesta);
                }
                cursorMascota.close();
            }else{
                respuesta.setFilasAfectadas(0);
                respuesta.setMensaje("Lectura no concedida");
                mascota.setRespuesta(respuesta);
            }
        }catch(Exception ex){
            ex.printStackTrace();
            respuesta.setExcepcion(ex);
            mascota.setRespuesta(respuesta);
        }
        sqldb.close();
        return mascota;
    }

    /**
     * Returns rut and nombre of all owners for a selection list. When rows exist, index 0 is a
     * placeholder with rut "0" and nombre "Seleccione..." that alone carries the RespuestaBD with
     * the row count, so three owners give four entries and a count of 3. With no rows, no
     * connection or an exception, the list holds a single Duenio with only its RespuestaBD set.
     */
    public List<Duenio> listarDuenios(){
        List<Duenio> listaDuenios = new ArrayList<>();
        RespuestaBD respuesta = new RespuestaBD();
        String[] columnas={BaseDato.COL_RUT, BaseDato.COL_NOMBRE};
        Duenio duenio ;

        try{
            if(sqldb != null ){
                Cursor cursorDuenio = sqldb.query(BaseDato.NOMBRE_TABLA_DUENIO,columnas, null, null, null, null, null);

                if(cursorDuenio.moveToFirst()){

                    //agrega elemento por defecto
                    duenio = new Duenio();
                    duenio.setRut("0");
                    duenio.setNombre("Seleccione...");

                    // The count is taken from the cursor before the loop, so it leaves out the
                    // placeholder.
                    respuesta.setFilasAfectadas(cursorDuenio.getCount());
                    duenio.setRespuesta(respuesta);
                    // Placed at position 0 so the real rows appended by the loop follow it.
                    listaDuenios.add(0,duenio);

                    //guarda datos de cursor en objeto dueño
                    do {
                        //se guarda en el objeto correspondiente
                        duenio = new Duenio();
                        duenio.setRut(cursorDuenio.getString(0));
                        duenio.setNombre(cursorDuenio.getString(1));

                        listaDuenios.add(duenio);

                    }while (cursorDuenio.moveToNext());
                }else{
                    respuesta.setFilasAfectadas(0);
                    respuesta.setMensaje("No se han encontrado dueños");
                    duenio = new Duenio();
                    duenio.setRespuesta(respuesta);
                    listaDuenios.add(duenio);
                }
                cursorDuenio.close();
            }else{
                respuesta.setFilasAfectadas(0);
                respuesta.setMensaje("Lectura no concedida");
                duenio = new Duenio();
                duenio.setRespuesta(respuesta);
                listaDuenios.add(duenio);
            }
        }catch(Exception ex){
            ex.printStackTrace();
            respuesta.setExcepcion(ex);
            duenio = new Duenio();
            duenio.setRespuesta(respuesta);
            listaDuenios.add(duenio);
        }
        sqldb.close();
        return listaDuenios;
    }

    /**
     * Returns all four owner columns with no placeholder. On success no entry carries a
     * RespuestaBD; only the single entry built for an empty table, a missing connection or an
     * exception has one.
     */
    public List<DuenioListaEntidad> listarDueniosListado(){
        List<DuenioListaEntidad> listaDuenios = new ArrayList<>();
        RespuestaBD respuesta = new RespuestaBD();
        String[] columnas={BaseDato.COL_RUT, BaseDato.COL_NOMBRE, BaseDato.COL_DIRECCION, BaseDato.COL_TELEFONO};
        DuenioListaEntidad duenio ;

        try{
            if(sqldb != null ){
                Cursor cursorDuenio = sqldb.query(BaseDato.NOMBRE_TABLA_DUENIO,columnas, null, null, null, null, null);

                if(cursorDuenio.moveToFirst()){

                    //guarda datos de cursor en objeto dueño
                    do {
                        //se guarda en el objeto correspondiente
                        duenio = new DuenioListaEntidad();
                        duenio.setRut(cursorDuenio.getString(0));
                        duenio.setNombre(cursorDuenio.getString(1));
                        duenio.setDireccion(cursorDuenio.getString(2));
                        // Same column indexes as the columnas array above, with telefono read as a
                        // long.
                        duenio.setTelefono(cursorDuenio.getLong(3));
                        listaDuenios.add(duenio);

                    }while (cursorDuenio.moveToNext());
                }else{
                    respuesta.setFilasAfectadas(0);
                    respuesta.setMensaje("No se han encontrado dueños");
                    duenio = new DuenioListaEntidad();
                    duenio.setRespuesta(respuesta);
                    listaDuenios.add(duenio);
                }
                cursorDuenio.close();
            }else{
                respuesta.setFilasAfectadas(0);
                respuesta.setMensaje("Lectura no concedida");
                duenio = new DuenioListaEntidad();
                duenio.setRespuesta(respuesta);
                listaDuenios.add(duenio);
            }
        }catch(Exception ex){
            ex.printStackTrace();
            respuesta.setExcepcion(ex);
            duenio = new DuenioListaEntidad();
            duenio.setRespuesta(respuesta);
            listaDuenios.add(duenio);
        }
        sqldb.close();
        return listaDuenios;
    }

    /**
     * Updates nombre, direccion and telefono of the owner whose rut matches; rut is not in
     * valores, so the key itself is never changed.
     */
    public RespuestaBD actualizaDuenio(Duenio parDuenio) {

        RespuestaBD respuesta = new RespuestaBD();

        try {
            if (sqldb != null) {

                ContentValues valores = new ContentValues();

                valores.put(BaseDato.COL_NOMBRE, parDuenio.getNombre());
                valores.put(BaseDato.COL_DIRECCION, parDuenio.getDireccion());
                valores.put(BaseDato.COL_TELEFONO, parDuenio.getTelefono());

                String rut = parDuenio.getRut();

                // update returns the number of rows changed, never -1, so an unknown rut gives 0
                // and takes the error message.
                respuesta.setFilasAfectadas(sqldb.update(BaseDato.NOMBRE_TABLA_DUENIO, valores, BaseDato.COL_RUT + "=?", new String[]{rut}));
                if (0 < respuesta.getFilasAfectadas()) {
                    respuesta.setMensaje("Dueño modificado con exito");
                } else {
                    respuesta.setMensaje("Error al modificar dueño");
                }
            }else{
                // A missing connection reports -1, which keeps it apart from the 0 an unknown rut
                // gives.
                respuesta.setFilasAfectadas(-1);
                respuesta.setMensaje("No se puede realizar Operación");
            }
        } catch (Exception ex){
            ex.printStackTrace();
            respuesta.setExcepcion(ex);
        }
        sqldb.close();
        return respuesta;
    }

    /**
     * Updates owner, type, breed and colour of the pet whose collar matches; collar is not in
     * valores, so a pet keeps its collar here.
     */
    public RespuestaBD actualizaMascota(Mascota parMascota) {
        RespuestaBD respuesta = new RespuestaBD();

        try {
            if (sqldb != null) {
                ContentValues valores = new ContentValues();

                valores.put(BaseDato.COL_RUT_DUENIO, parMascota.getRutDuenio());
                valores.put(BaseDato.COL_TIPO_MASCOTA, parMascota.getTipoMascota());
                valores.put(BaseDato.COL_RAZA, parMascota.getRaza());
                valores.put(BaseDato.COL_COLOR, parMascota.getColor());

                String collar = String.valueOf(parMascota.getCollar());
                // The collar is written into the where clause rather than bound; it comes from an
                // int, so collar 7 gives collar=7 with no argument array. update returns the rows
                // changed, so an unknown collar gives 0 and the error message.
                respuesta.setFilasAfectadas(sqldb.update(BaseDato.NOMBRE_TABLA_MASCOTA, valores, BaseDato.COL_COLLAR + "=" + collar, null));
                if (0 < respuesta.getFilasAfectadas()) {
                    respuesta.setMensaje("Macota modificado con exito");
                } else {
                    respuesta.setMensaje("Error al modificar Mascota");
                }
            }else{
                respuesta.setFilasAfectadas(-1);
                respuesta.setMensaje("No se puede realizar Operación");
            }
        } catch (Exception ex){
            ex.printStackTrace();
            respuesta.setExcepcion(ex);
        }
        sqldb.close();
        return respuesta;
    }

    /**
     * Returns every pet with all five columns and no placeholder; only the single entry for an
     * empty table, a missing connection or an exception carries a RespuestaBD.
     */
    public List<MascotaListaEntidad> listarMascotasListado(){
        List<MascotaListaEntidad> listaMascotas = new ArrayList<>();
        RespuestaBD respuesta = new RespuestaBD();
        String[] columnas={BaseDato.COL_COLLAR, BaseDato.COL_TIPO_MASCOTA, BaseDato.COL_COLOR, BaseDato.COL_RAZA, BaseDato.COL_RUT_DUENIO};
        MascotaListaEntidad mascota ;

        try{
            if(sqldb != null ){
                Cursor cursorMascota = sqldb.query(BaseDato.NOMBRE_TABLA_MASCOTA,columnas, null, null, null, null, null);

                if(cursorMascota.moveToFirst()){

                    //guarda datos de cursor en objeto mascota
                    do {
                        //se guarda en el objeto correspondiente
                        mascota = new MascotaListaEntidad();
                        // Indexes follow columnas, not the setter order: 0 collar, 1 TipoMascota,
                        // 2 color, 3 raza, 4 rutDuenio, so reordering columnas means changing
                        // these indexes.
                        mascota.setCollar(cursorMascota.getInt(0));
                        mascota.setColor(cursorMascota.getString(2));
                        mascota.setRaza(cursorMascota.getString(3));
                        mascota.setTipoMascota(cursorMascota.getString(1));
                        mascota.setRutDuenio(cursorMascota.getString(4));

                        listaMascotas.add(mascota);

                    }while (cursorMascota.moveToNext());
                }else{
                    respuesta.setFilasAfectadas(0);
                    respuesta.setMensaje("No se han encontrado Mascotas");
                    mascota = new MascotaListaEntidad();
                    mascota.setRespuesta(respuesta);
                    listaMascotas.add(mascota);
                }
                cursorMascota.close();
            }else{
                respuesta.setFilasAfectadas(0);
                respuesta.setMensaje("Lectura no concedida");
                mascota = new MascotaListaEntidad();
                mascota.setRespuesta(respuesta);
                listaMascotas.add(mascota);
            }
        }catch(Exception ex){
            ex.printStackTrace();
            respuesta.setExcepcion(ex);
            mascota = new MascotaListaEntidad();
            mascota.setRespuesta(respuesta);
            listaMascotas.add(mascota);
        }
        sqldb.close();
        return listaMascotas;
    }


}
