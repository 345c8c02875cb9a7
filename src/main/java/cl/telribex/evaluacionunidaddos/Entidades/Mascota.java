/*
 * Carries one pet between the database layer and the screens: getters and setters for type, breed
 * and color as text, the collar number, the owner's RUT that links it to a Duenio, and a
 * RespuestaBD with the outcome of the call that built it.
 */
package cl.telribex.evaluacionunidaddos.Entidades;

import cl.telribex.evaluacionunidaddos.BD.RespuestaBD;

/**
 * A pet, identified by its collar number and tied to its owner's RUT.
 */
public class Mascota {

    //Variables
    private String rutDuenio;
    private String tipoMascota;
    private String raza;
    private String color;
    /**
     * An int, so a collar number above 2147483647 cannot be held.
     */
    private int collar;
    /**
     * Null until a caller sets it.
     */
    private RespuestaBD respuesta;

    //Metodos
    public String getRutDuenio() {
        return rutDuenio;
    }

    public void setRutDuenio(String rutDuenio) {
        this.rutDuenio = rutDuenio;
    }

    public String getTipoMascota() {
        return tipoMascota;
    }

    public void setTipoMascota(String tipoMascota) {
        this.tipoMascota = tipoMascota;
    }

    public String getRaza() {
        return raza;
    }

    public void setRaza(String raza) {
        this.raza = raza;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getCollar() {
        return collar;
    }

    public void setCollar(int collar) {
        this.collar = collar;
    }

    public RespuestaBD getRespuesta() {
        return respuesta;
    }

    public void setRespuesta(RespuestaBD respuesta) {
        this.respuesta = respuesta;
    }
}
