package cl.telribex.evaluacionunidaddos.Entidades;

/**
 * One row of the owner list; toString gives the text the ListView shows.
 */
public class DuenioListaEntidad extends Duenio {

    @Override
    public String toString() {
        return "RUT: " + getRut() + "\nNombre: " + getNombre() + "\nDirección: " + getDireccion()
                + "\nTeléfono: " + getTelefono();
    }
}
