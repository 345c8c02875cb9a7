package cl.telribex.evaluacionunidaddos.Utiles;

/**
 * RUT checks used by the owner screens: first the form, then the check digit.
 */
public class Utiles {

    /**
     * True when the RUT is digits, a hyphen and one check character, 0-9 or K, for example
     * 12345678-5.
     */
    public static boolean validarRut(String rut) {
        return rut.matches("[0-9]+-[0-9kK]");
    }

    /**
     * True when the check character is the modulo 11 digit of the number: weights 2 to 7 from the
     * right, 11 gives 0 and 10 gives K. Expects a RUT that validarRut accepts.
     */
    public static boolean validarDigitoVerificador(String rut) {
        String numero = rut.substring(0, rut.indexOf('-'));
        int suma = 0;
        int peso = 2;
        for (int i = numero.length() - 1; i >= 0; i--) {
            suma += (numero.charAt(i) - '0') * peso;
            peso = (peso == 7) ? 2 : peso + 1;
        }
        int resto = 11 - (suma % 11);
        char digito = (resto == 11) ? '0' : (resto == 10) ? 'K' : (char) ('0' + resto);
        return Character.toUpperCase(rut.charAt(rut.length() - 1)) == digito;
    }
}
