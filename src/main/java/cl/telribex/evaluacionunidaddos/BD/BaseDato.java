/*
 * Defines the SQLite schema of two tables: owners keyed by a text rut, and pets keyed by an
 * integer collar whose rutDuenio refers to an owner's rut. It also exposes the table and column
 * names that other classes build queries with. SQLiteOpenHelper calls onCreate when the database
 * is first opened and onUpgrade when the stored version is below VERSION.
 */
package cl.telribex.evaluacionunidaddos.BD;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class BaseDato extends SQLiteOpenHelper {

    //DATOS NECESARIOS
    private static final String NOMBRE_DB = "UnidadDos";
    /**
     * Raising this number makes existing installs run onUpgrade on their next open.
     */
    private static final int VERSION = 2;

    //Nombres de tablas
    public static final String NOMBRE_TABLA_DUENIO="duenio";
    public static final String NOMBRE_TABLA_MASCOTA="mascota";

    //Nombres de columnas
    //Tabla Dueño:
    public static final String COL_RUT="rut";
    public static final String COL_NOMBRE="nombre";
    public static final String COL_DIRECCION="direccion";
    public static final String COL_TELEFONO="telefono";

    //Tabla Mascota:
    public static final String COL_RUT_DUENIO="rutDuenio";
    public static final String COL_TIPO_MASCOTA="TipoMascota";
    public static final String COL_RAZA="raza";
    public static final String COL_COLOR="color";
    public static final String COL_COLLAR="collar";

    //generar tablas
    private String sqlTablaDuenio="CREATE TABLE "+NOMBRE_TABLA_DUENIO+" (" +
            COL_RUT+" text primary key not null, " +
            COL_NOMBRE+" text not null, "+
            COL_DIRECCION+" text not null, "+
            COL_TELEFONO+" integer not null"+
            ");";
    /**
     * Declaring collar as an integer primary key makes it the row id, so each collar is unique and
     * inserts report it as the row id.
     */
    private String sqlTablaMascota="CREATE TABLE "+NOMBRE_TABLA_MASCOTA+" (" +
            COL_COLLAR+" integer primary key not null, " +
            COL_TIPO_MASCOTA+" text not null,"+
            COL_RAZA+" text not null, "+
            COL_COLOR+" text not null, "+
            COL_RUT_DUENIO+" text not null,  "+
            "FOREIGN KEY ("+COL_RUT_DUENIO+") REFERENCES "+NOMBRE_TABLA_DUENIO+"("+COL_RUT+")"+
            ");";




    public BaseDato(Context context, SQLiteDatabase.CursorFactory factory){
        super(context, NOMBRE_DB, factory, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The owner table is created first, then the pet table that references it.
        db.execSQL(sqlTablaDuenio);
        db.execSQL(sqlTablaMascota);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops both tables and rebuilds them empty, so every stored owner and pet is
        // lost on any version increase.
        db.execSQL("DROP TABLE IF EXISTS "+NOMBRE_TABLA_DUENIO);
        db.execSQL("DROP TABLE IF EXISTS "+NOMBRE_TABLA_MASCOTA);

        db.execSQL(sqlTablaDuenio);
        db.execSQL(sqlTablaMascota);
    }
}
