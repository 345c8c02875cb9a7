package cl.telribex.evaluacionunidaddos.BD;

/**
 * Result of an AdministradorBD operation: the row id or row count, a message for the user and the
 * exception caught, if any. With no count set it reports -1, so it never passes for a success.
 */
public class RespuestaBD {

    //Variables
    private long filasAfectadas = -1;
    private String mensaje;
    private Exception excepcion;

    //Metodos
    public long getFilasAfectadas() {
        return filasAfectadas;
    }

    public void setFilasAfectadas(long filasAfectadas) {
        this.filasAfectadas = filasAfectadas;
    }

    public String getMensaje() {
        return mensaje;
    }

    public void setMensaje(String mensaje) {
        this.mensaje = mensaje;
    }

    public Exception getExcepcion() {
        return excepcion;
    }

    public void setExcepcion(Exception excepcion) {
        this.excepcion = excepcion;
    }
}
