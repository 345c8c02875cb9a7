/*
 * Carries one owner between the database layer and the screens: getters and setters over RUT,
 * name, address and phone, plus a RespuestaBD that holds the outcome of the call that built the
 * object.
 */
package cl.telribex.evaluacionunidaddos.Entidades;

import cl.telribex.evaluacionunidaddos.BD.RespuestaBD;

/**
 * A pet owner. The owner spinners show it through toString, which gives the name.
 */
public class Duenio {

    //Variables
    private String rut;
    private String nombre;
    private String direccion;
    /**
     * A long keeps only the numeric value, so leading zeros, spaces or a plus sign cannot be
     * stored here.
     */
    private long telefono;
    /**
     * Null until a caller sets it.
     */
    private RespuestaBD respuesta;

    //Metodos
    public String getRut() {
        return rut;
    }

    public void setRut(String rut) {
        this.rut = rut;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getDireccion() {
        return direccion;
    }

    public void setDireccion(String direccion) {
        this.direccion = direccion;
    }

    public long getTelefono() {
        return telefono;
    }

    public void setTelefono(long telefono) {
        this.telefono = telefono;
    }

    public RespuestaBD getRespuesta() {
        return respuesta;
    }

    public void setRespuesta(RespuestaBD respuesta) {
        this.respuesta = respuesta;
    }

    @Override
    public String toString() {
        return nombre;
    }
}
