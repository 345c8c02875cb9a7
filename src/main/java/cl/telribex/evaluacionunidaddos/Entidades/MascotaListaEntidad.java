package cl.telribex.evaluacionunidaddos.Entidades;

/**
 * One row of the pet list; toString gives the text the ListView shows.
 */
public class MascotaListaEntidad extends Mascota {

    @Override
    public String toString() {
        return "Collar: " + getCollar() + "\nTipo: " + getTipoMascota() + "\nRaza: " + getRaza()
                + "\nColor: " + getColor() + "\nRUT dueño: " + getRutDuenio();
    }
}
