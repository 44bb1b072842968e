/*
 * Stand-in for the declaration-validation host that loads these validators (package dec):
 * the summary of a declaration that the validator fills in finalizareDocument.
 */
package dec;

import java.util.LinkedHashMap;
import java.util.Map;

public class Info {
	public String _tipPerioada;
	public String _luna;
	public String _perioada;
	public String _an;
	public String _cif;
	public String _denumire;
	public String _adresa;
	public String _telefon;
	public String _numeDeclar;
	public String _prenumeDeclar;
	public String _functieDeclar;
	public String _sumaControl;
	public int _indexOfPair;
	public long _decId;
	/** The values given to setValue, in the order they were first set. */
	public final Map<String, String> _valori = new LinkedHashMap<>();

	public void setValue(String name, String value) {
		_valori.put(name, value);
	}
}
